/*
 * Declares the device binding calls; each sends the user phone and ticket and reports back through
 * an OnBizListener. Bind, UnBind and SetBindLabel also name the device by Mac and AgentsId.
 */
package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

public interface IDeviceListBiz {
	
	public void GetBindList( String userPhone , String ticket, OnBizListener bizListener);
	
	public void Bind( String Mac , String Name, String AgentsId, String userPhone, String ticket,OnBizListener bizListener);
	
	/**
	 * The device to unbind is named by both Mac and AgentsId.
	 */
	public void UnBind( String Mac , String AgentsId, String userPhone, String ticket, OnBizListener bizListener);
	
	public void SetBindLabel( String Mac , String Label, String AgentsId, String userPhone, String ticket, OnBizListener bizListener);
}
