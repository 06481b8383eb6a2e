package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

/**
 * Agent details lookup. Results and errors arrive only through bizListener.
 */
public interface IAgentsInfoBiz {
	
	/**
	 * 获取代理信息
	 * @param ticket
	 * @param userPhone
	 * @param bizListener
	 */
	public void GetAgentsInfo(String ticket , String userPhone, OnBizListener bizListener);
}
