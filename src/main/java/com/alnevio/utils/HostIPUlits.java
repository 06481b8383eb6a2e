/*
 * Finds this device's network identity: the first non-loopback IPv4 address on any interface, and
 * the Wi-Fi MAC address as a labelled display string.
 */
package com.alnevio.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class HostIPUlits {

	/**
	 * Returns an empty string when no interface has such an address or listing the interfaces
	 * throws. When several addresses qualify, the enumeration order decides which one is returned.
	 */
	public static String getLocalHostIp() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
                        EvaLog.d("本机的ip是：" + ip.getHostAddress());
                        ipaddress = ip.getHostAddress();
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("netlog", "获取本地ip地址失败");
            e.printStackTrace();
        }
        return ipaddress;
    }


	/**
	 * Returns a sentence with a fixed label in front of the MAC, not the bare address; the Context
	 * must be able to provide the Wi-Fi system service.
	 */
	public static String getLocalMac(Context context){
		WifiManager wifiManager = null;
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return "本机的mac地址是："+wifiInfo.getMacAddress();
	}
}
