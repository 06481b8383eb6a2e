/*
 * Binding requests for the user's devices: bind, rename, unbind and list. Each method builds a map
 * of form fields, posts it through HttpManager with a fixed tag per operation and a new
 * DevListModel, and forwards success or failure to the given OnBizListener. The singleton keeps
 * the Context from its first getInstance call.
 */
package com.alnevio.evalink.biz;

import android.content.Context;

import com.alnevio.evalink.biz.ibiz.IDeviceListBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.DevListModel;
import com.alnevio.evanetwork.manager.network.RequestUrl;
import com.alnevio.evanetwork.manager.network.http.HttpManager;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

public class DeviceListBiz implements IDeviceListBiz {
	
	
	private static DeviceListBiz instance;
	private Context context;
	private DeviceListBiz(Context context){
		this.context = context;
	}
	/**
	 * Contexts passed after the first call are ignored, because the instance already exists.
	 */
	public static DeviceListBiz getInstance(Context context) {

		if (instance == null) {
			instance = new DeviceListBiz(context);
		}
		return instance;
	}

	/**
	 * The Name parameter is sent under the key Label, the same key SetBindLabel uses for a new
	 * label, together with the Mac, owner LoginId, AgentsId and Ticket.
	 */
	@Override
	public void Bind(String Mac, String Name,String AgentsId, String userPhone,String ticket, final OnBizListener bizListener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Mac", Mac);
		map.put("Label", Name);
		map.put("LoginId", userPhone);
		map.put("AgentsId", AgentsId);
		map.put("Ticket", ticket);
		
		DevListModel devListModel = new DevListModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getBingUrl(), "BindRequest", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, devListModel);
	}

	/**
	 * Sends the same five fields as Bind, but to the set-label address with its own tag.
	 */
	@Override
	public void SetBindLabel(String Mac, String Label, String AgentsId,String userPhone,String ticket,
			final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Mac", Mac);
		map.put("Label", Label);
		map.put("AgentsId", AgentsId);
		map.put("LoginId", userPhone);
		map.put("Ticket", ticket);
		DevListModel devListModel = new DevListModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getSetBindLabelUrl(), "SetBindLabelRequest", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, devListModel);
	}

	/**
	 * Like Bind without any label field: only Mac, AgentsId, LoginId and Ticket are posted.
	 */
	@Override
	public void UnBind(String Mac, String AgentsId, String userPhone,String ticket,
			final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Mac", Mac);
		map.put("AgentsId", AgentsId);
		map.put("LoginId", userPhone);
		map.put("Ticket", ticket);
		
		DevListModel devListModel = new DevListModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getUnBindUrl(), "UnBindRequest", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, devListModel);
	
	}

	/**
	 * Identifies the user only by LoginId and Ticket; no device MAC is sent, because the request
	 * covers every binding of that user.
	 */
	@Override
	public void GetBindList(String userPhone, String ticket,
			final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("LoginId", userPhone);
		map.put("Ticket", ticket);
		
		DevListModel devListModel = new DevListModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getGetBindListUrl(), "GetBindListRequest", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						// Every method here forwards the raw success arguments and maps onFail to
						// onFailed, so callers read the result from the array HttpManager
						// supplies.
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, devListModel);
	}

}
