package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

/**
 * Device binding calls. None returns a value; each reports through its listener.
 */
public interface IDeviceListBiz {
	
	public void GetBindList( String ticket , String userPhone, OnBizListener bizListener);
	
	public void Bind( String ticket , String userPhone, String cdkey, String name, String type,OnBizListener bizListener);
	
	/**
	 * The device to unbind is named by both deviceId and cdkey.
	 */
	public void UnBind( String ticket , String userPhone, String deviceId, String cdkey, OnBizListener bizListener);
	
	public void SetBindLabel( String ticket , String userPhone, String bindId, String deviceId, String label, OnBizListener bizListener);
}
