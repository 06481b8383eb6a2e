/*
 * startWifiAp runs openAp on a new thread because openAp blocks while polling, then posts the
 * outcome to the main looper. openAp builds an open or WPA-PSK configuration, turns the Wi-Fi
 * client off, enables the hotspot by reflection and polls isWifiApEnabled. closeWifiAp is static
 * and needs only a context. Any reflection failure is logged and reported as failure.
 */
package com.alnevio.evanetwork.manager.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.alnevio.evanetwork.manager.listener.OnApStartListener;
import com.alnevio.utils.EvaLog;

import java.lang.reflect.Method;

/**
 * The phone's hotspot, opened with the given name and password through WifiManager's hidden
 * setWifiApEnabled (phones before Android 8 have it). The listener hears on the main thread
 * whether the hotspot came up within 10 s.
 */
public class WifiApAdmin {
	private WifiManager wifiManager;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public WifiApAdmin(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * The listener is called without a null check, so it must not be null.
	 */
	public void startWifiAp(final String ssid, final String pass, final OnApStartListener listener) {
		new Thread() {
			@Override
			public void run() {
				final boolean started = openAp(ssid, pass);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (started) {
							listener.onAPStart();
						} else {
							listener.onFail();
						}
					}
				});
			}
		}.start();
	}

	private boolean openAp(String ssid, String pass) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = ssid;
		// A null or empty password gives an open hotspot; any other is used as a WPA-PSK key.
		if (pass == null || pass.length() == 0) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else {
			config.preSharedKey = pass;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		try {
			Method setAp = setWifiApEnabled();
			// The hotspot and the Wi-Fi client cannot run together on these phones.
			wifiManager.setWifiEnabled(false);
			setAp.invoke(wifiManager, config, true);
			// Up to 20 checks 500 ms apart, 10 s in all; returns as soon as the hotspot reports
			// enabled.
			for (int i = 0; i < 20; i++) {
				if ((Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(wifiManager)) {
					return true;
				}
				Thread.sleep(500);
			}
		} catch (Exception e) {
			// Catches a missing hidden method, exceptions thrown by the invoked method, and
			// interruption of the sleep alike.
			EvaLog.e("WifiAp: " + e);
		}
		return false;
	}

	public static void closeWifiAp(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		try {
			// A null configuration with false turns the hotspot off.
			setWifiApEnabled().invoke(wm, null, false);
		} catch (Exception e) {
			EvaLog.e("WifiAp: " + e);
		}
	}

	private static Method setWifiApEnabled() throws NoSuchMethodException {
		return WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
	}
}
