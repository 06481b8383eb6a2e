/*
 * Application subclass that keeps app-wide state in static fields: the Volley queue, the login
 * ticket and phone, the selected device, device lists, Wi-Fi names, and the agent and consumption
 * data for the selected device. onCreate stores the instance that replaceWifiName, toast, exit and
 * setCurDevice all read, so those calls depend on it having run. Selecting a device with
 * setCurDevice starts two asynchronous requests whose results later replace agentInfo and
 * consumtion. Until those results arrive, the getters return the previous values.
 */
package com.alnevio.evalink;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alnevio.evalink.biz.AgentsInfoBiz;
import com.alnevio.evalink.biz.ConsumtionBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.AgentsInfoModel;
import com.alnevio.evalink.model.ConsumtionModel;
import com.alnevio.evalink.model.entity.AgentInfo;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.evalink.model.entity.Consumtion;
import com.alnevio.evalink.model.entity.DevInfoParser;
import com.alnevio.evalink.model.entity.DeviceState;
import com.alnevio.evanetwork.manager.network.socket.SocketManager;

import java.util.ArrayList;
import java.util.List;

public class EvaApplication extends Application {

	public static RequestQueue queues;
	public static DeviceState deviceState = new DeviceState();
	private static EvaApplication mInstance;
	private static String Ticket = "";
	private static String userPhone;
	public static List<BindInfo> list = new ArrayList<BindInfo>();
	private static BindInfo curDevice;
	public static DevInfoParser devInfoParser;
	// 路由器名和密码
	public static String myWifiName = "";
	public static String myWifiPassWord = "";
	public static String curWifiName = "";

	public static String newAgentsId = "";

	public static List<BindInfo> myDevices = new ArrayList<BindInfo>();

	public static boolean isFirstIn = true;

	private static AgentInfo agentInfo = new AgentInfo();

	private static Consumtion consumtion = new Consumtion();
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Only the first instance is kept; a later onCreate does not replace it.
		if (mInstance == null) {
			mInstance = this;
		}
		queues = Volley.newRequestQueue(getApplicationContext());
		// Placeholder with empty fields and offline, so getCurDevice and getMacString return a
		// usable object before any device is selected; getMacString gives "" here.
		curDevice = new BindInfo();
		curDevice.setAgentsId("");
		curDevice.setLabel("");
		curDevice.setMac("");
		curDevice.setOnline(false);
		replaceWifiName();
	}

	/**
	 * Reads the current SSID and removes its double quotes, so a reported "\"Home\"" becomes Home.
	 * The name is copied into myWifiName only when it lacks the device AP prefix. While the phone
	 * is joined to a device hotspot, curWifiName changes but myWifiName keeps the last router
	 * name.
	 */
	public static void replaceWifiName() {
		// 获取WifiManager
		WifiManager wifiMgr = (WifiManager) mInstance.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiMgr.getConnectionInfo();
		// With no connection info, curWifiName becomes null and myWifiName is left unchanged.
		curWifiName = info != null ? info.getSSID() : null;
		// 如果wifi名称存在则把双引号替换为空字符串
		if (curWifiName != null && !curWifiName.equals("")) {
			curWifiName = curWifiName.replace("\"", "");
		}
		if (curWifiName != null && !curWifiName.contains(Constants.defaultDevApSSID)) {
			myWifiName = curWifiName;
		}
	}

	/**
	 * Linear search of myDevices using exact string equality, so case and colons must match the
	 * stored MAC. With no match it returns a new placeholder with an empty MAC, which is not added
	 * to the list; callers can tell a miss by that empty MAC.
	 */
	public static BindInfo getTargetDev(String mac) {
		for (BindInfo bindInfo : myDevices) {
			if (bindInfo.getMac().equals(mac)) {
				return bindInfo;
			}
		}
		BindInfo curDevice = new BindInfo();
		curDevice.setAgentsId("");
		curDevice.setLabel("");
		curDevice.setMac("");
		curDevice.setOnline(false);
		return curDevice;
	}

	/**
	 * 将mac显示格式的地址转换为字符串（大写并去掉冒号）
	 */
	public static String getMacString() {
		String mac = curDevice.getMac();
		// Null and "" are returned unchanged instead of being normalised.
		if (mac == null || mac.equals("")) {
			return mac;
		}
		// For example, "ab:cd:ef:01:02:03" becomes "ABCDEF010203" after the upper-casing and colon
		// removal.
		mac = mac.toUpperCase();
		mac = mac.replace(":", "");
		return mac;
	}

	public static EvaApplication getInstance() {
		return mInstance;
	}

	public static RequestQueue getRequestQueue() {
		return queues;
	}

	public static String getTicket() {
		return Ticket;
	}

	public static void setTicket(String ticket) {
		Ticket = ticket;
	}

	public void toast(String string) {
		Toast.makeText(mInstance, string, Toast.LENGTH_SHORT).show();
	}

	public static String getUserPhone() {
		return userPhone;
	}

	public static void setUserPhone(String userPhone) {
		EvaApplication.userPhone = userPhone;
	}

	/**
	 * Closes the socket first, then stops the SocketManager.
	 */
	public static void exit() {
		SocketManager.getInstance(mInstance).closeSocket();
		SocketManager.getInstance(mInstance).stopSelf();
	}

	public static BindInfo getCurDevice() {
		return curDevice;
	}

	/**
	 * The device is stored at once. Ticket and userPhone are read now, so they must already be set
	 * for the two requests below to carry them.
	 */
	public static void setCurDevice(BindInfo curDevice) {
		EvaApplication.curDevice = curDevice;
		AgentsInfoBiz.getInstance(mInstance).GetAgentsInfo(
				curDevice.getMac(),
				Ticket, new OnBizListener() {

					@Override
					public void onSuccess(Object... obj) {
						// Reads the second success argument as an AgentsInfoModel. A null model
						// leaves the previous agentInfo in place.
						AgentsInfoModel model = (AgentsInfoModel) obj[1];
						if (model != null) {
							agentInfo = model.getAgentsInfo();
						}
					}

					// Failure is ignored, so agentInfo keeps whatever it held before this device
					// was selected.
					@Override
					public void onFailed(String message) {

					}
				});

		ConsumtionBiz.getInstance(mInstance).GetConsumtion(
				curDevice.getMac(), userPhone, Ticket,
				new OnBizListener() {

					@Override
					public void onSuccess(Object... obj) {
						// Same pattern as the agent request: the second argument is read as a
						// ConsumtionModel, and a null model or a failure keeps the old consumtion.
						ConsumtionModel model = (ConsumtionModel) obj[1];
						if (model != null) {
							consumtion = model.getConsumtion();
						}
					}

					@Override
					public void onFailed(String message) {

					}
				});
	}

	public static AgentInfo getAgentInfo() {
		return agentInfo;
	}

	public static void setAgentInfo(AgentInfo agentInfo) {
		EvaApplication.agentInfo = agentInfo;
	}

	public static Consumtion getConsumtion() {
		return consumtion;
	}

	public static void setConsumtion(Consumtion consumtion) {
		EvaApplication.consumtion = consumtion;
	}
}
