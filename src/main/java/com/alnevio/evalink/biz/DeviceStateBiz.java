/*
 * Device control and status requests: charge, power on and off, wash on and off, read water info,
 * and change a filter. Each method posts the Mac and Ticket, plus any extra fields, through
 * HttpManager with a new WaterInfoModel, and forwards the callback to the caller's OnBizListener.
 * Most tags are fixed strings, but GetWaterInfo and ChangeFilter build theirs from an argument, so
 * their tag varies from call to call. The singleton keeps the Context from its first getInstance
 * call.
 */
package com.alnevio.evalink.biz;

import android.content.Context;

import com.alnevio.evalink.biz.ibiz.IDeviceStateBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.WaterInfoModel;
import com.alnevio.evanetwork.manager.network.RequestUrl;
import com.alnevio.evanetwork.manager.network.http.HttpManager;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;
import com.alnevio.utils.EvaLog;

import java.util.HashMap;
import java.util.Map;

public class DeviceStateBiz implements IDeviceStateBiz {

	private static DeviceStateBiz instance;
	private Context context;

	private DeviceStateBiz(Context context) {
		this.context = context;
	}

	public static DeviceStateBiz getInstance(Context context) {

		if (instance == null) {
			instance = new DeviceStateBiz(context);
		}
		return instance;
	}

	/**
	 * Besides Mac and Ticket, posts ProductId and EvaCode taken from product_id and eva_code as
	 * given, with no checks.
	 */
	@Override
	public void charge(String mac, String product_id, String eva_code, String ticket,
			final OnBizListener bizListener) {

		// Http参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("Mac", mac);
		map.put("ProductId", product_id);
		map.put("EvaCode", eva_code);
		map.put("Ticket", ticket);
		// 提交
		WaterInfoModel waterinfoModel = new WaterInfoModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getChargeUrl(), "ChargeRequest", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, waterinfoModel);
	}

	@Override
	public void PowerOn(String mac, String ticket, final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Mac", mac);
		map.put("Ticket", ticket);
		// Logs the MAC with EvaLog before posting; PowerOff does the same with its own message.
		EvaLog.d("开机请求：Mac=" + mac);
		WaterInfoModel waterInfoModel = new WaterInfoModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getPowerOnUrl(), "PowerOnRequest", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, waterInfoModel);
	}

	@Override
	public void PowerOff(String mac, String ticket, final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Mac", mac);
		map.put("Ticket", ticket);
		EvaLog.d("关机请求：Mac=" + mac);
		WaterInfoModel waterInfoModel = new WaterInfoModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getPowerOffUrl(), "PowerOffRequest", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, waterInfoModel);
	}

	/**
	 * The wash requests have the same two-field shape as the power requests, differing only in
	 * address and tag.
	 */
	@Override
	public void WashOn(String mac, String ticket, final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Mac", mac);
		map.put("Ticket", ticket);
		WaterInfoModel waterInfoModel = new WaterInfoModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getWashOnUrl(), "WashOnRequest", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, waterInfoModel);
	}

	@Override
	public void WashOff(String mac, String ticket, final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Mac", mac);
		map.put("Ticket", ticket);
		
		WaterInfoModel waterInfoModel = new WaterInfoModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getWashOffUrl(), "WashOffRequest", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, waterInfoModel);
	}

	@Override
	public void GetWaterInfo(String Mac, String ticket,
			final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Mac", Mac);
		map.put("Ticket", ticket);
		
		WaterInfoModel waterInfoModel = new WaterInfoModel();
		// The tag ends with the listener's runtime class name. For example, an anonymous listener
		// declared first in a class named Foo gives "GetWaterInfoRequestFoo$1", so listeners of
		// different classes pass different tags.
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getGetWaterInfoUrl(), "GetWaterInfoRequest" + bizListener.getClass().getName(), map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, waterInfoModel);
	}

	/**
	 * Level is sent as a form field and also added to the tag.
	 */
	@Override
	public void ChangeFilter(String Mac, String Level, String EvaCode, String ticket,
			final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Mac", Mac);
		map.put("Level", Level);
		map.put("EvaCode", EvaCode);
		map.put("Ticket", ticket);
		WaterInfoModel waterInfoModel = new WaterInfoModel();
		// For example, Level "2" yields the tag "ChangeFilterRequest2", so filter changes at
		// different levels pass different tags.
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getChangeFilterUrl(), "ChangeFilterRequest" + Level, map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						// Every callback here forwards the arguments untouched and maps onFail to
						// onFailed.
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, waterInfoModel);
	}

}
