package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

/**
 * Device commands and readings. Each call reports through its listener rather than returning a
 * value.
 */
public interface IDeviceStateBiz {
	
	public void GetWaterInfo(String ticket , String deviceId, OnBizListener bizListener);
	
	public void ChangeFilter(String ticket , String userPhone, String deviceId, String cdkey, OnBizListener bizListener);
	
	/**
	 * Power and wash each have separate on and off calls, and each takes only ticket and deviceId.
	 */
	public void PowerOn(String ticket , String deviceId,  OnBizListener bizListener);
	
	public void PowerOff(String ticket , String deviceId,  OnBizListener bizListener);
	
	public void WashOn(String ticket , String deviceId,  OnBizListener bizListener);
	
	public void WashOff(String ticket , String deviceId,  OnBizListener bizListener);

	/**
	 * 收费
	 * @param ticket
	 * @param userPhone
	 * @param cdkey
	 * @param productId
	 * @param bzListener
	 */
	public void charge(String ticket,String userPhone,String cdkey,String productId,OnBizListener bzListener);
}
