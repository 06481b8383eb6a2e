/*
 * Declares a consumption lookup whose result returns through an OnBizListener.
 */
package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

public interface IConsumtionBiz {
	
	public void GetConsumtion(String mac, String userPhone, String ticket, final OnBizListener bizListener);
	
}
