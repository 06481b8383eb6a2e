/*
 * getNetworkType reads the active network from ConnectivityManager and getWifiName the current
 * connection from WifiManager; both return their empty result when the service is missing.
 */
package com.alnevio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's network: its type and the name of the Wi-Fi it is on.
 */
public class NetWorkUtils {
	/**
	 * Returned by getNetworkType; 0 also covers a missing service or an unconnected network.
	 */
	public static final int NETWORKTYPE_INVALID = 0;
	public static final int NETWORKTYPE_WIFI = 1;
	public static final int NETWORKTYPE_WAP = 2;
	public static final int NETWORKTYPE_NET = 3;

	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No active network, or one not yet connected, counts as none.
		if (info == null || !info.isConnected()) {
			return NETWORKTYPE_INVALID;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORKTYPE_WIFI;
		}
		// Any other connected type, such as mobile data, is split on its extra info: one
		// containing wap in any case, e.g. MYWAP, gives 2, and anything else, including null,
		// gives 3.
		String extra = info.getExtraInfo();
		return extra != null && extra.toLowerCase().contains("wap") ? NETWORKTYPE_WAP : NETWORKTYPE_NET;
	}

	/**
	 * The SSID of the current Wi-Fi, never null.
	 */
	public static String getWifiName(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		// Returned as WifiInfo gives it, which wraps a UTF-8 name in double quotes; an empty
		// string stands for no connection info.
		return info == null || info.getSSID() == null ? "" : info.getSSID();
	}
}
