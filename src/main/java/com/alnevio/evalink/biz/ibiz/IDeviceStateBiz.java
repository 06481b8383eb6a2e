package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

/**
 * Device commands and readings. Each call reports through its listener rather than returning a
 * value.
 */
public interface IDeviceStateBiz {
	
	public void GetWaterInfo(String Mac , String ticket, OnBizListener bizListener);
	
	public void ChangeFilter(String Mac , String Level, String EvaCode, String ticket, OnBizListener bizListener);
	
	/**
	 * Power and wash each have separate on and off calls, and each takes only mac and ticket.
	 */
	public void PowerOn(String mac , String ticket,  OnBizListener bizListener);
	
	public void PowerOff(String mac , String ticket,  OnBizListener bizListener);
	
	public void WashOn(String mac , String ticket,  OnBizListener bizListener);
	
	public void WashOff(String mac , String ticket,  OnBizListener bizListener);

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
