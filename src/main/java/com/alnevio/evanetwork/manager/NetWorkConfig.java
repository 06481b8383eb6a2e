/*
 * Process-wide network settings kept in static fields. The debug switch picks the test or the
 * production socket host and port each time a getter is called. System properties read once at
 * class load can override the production socket host and the default device address. The device
 * address starts as a copy of that default.
 */
package com.alnevio.evanetwork.manager;

public class NetWorkConfig {
	public static boolean isDebug = false;
	private static final String serverIP = System.getProperty("evalink.socket.host", "socket.vendor.example");
	private static final String serverIPTest = "192.168.3.18";
	private static final int serverPort = 8899;
	private static final int serverPortTest = 12345;


	public static boolean isDebug() {
		return isDebug;
	}

	public static void setIsDebug(boolean isDebug) {
		NetWorkConfig.isDebug = isDebug;
	}

	public static String getServerip(){
		return isDebug ? serverIPTest : serverIP;
	}

	public static int getServerport(){
		return isDebug ? serverPortTest : serverPort;
	}

	/**
	 * Device access-point defaults. All of these are public, mutable statics shared across the
	 * process.
	 */
	public static String defaultDevApSSID = "evayun_";
	public static String defaultDevApPassword = "12345678";
	public static String defaultDevApIP = System.getProperty("evalink.device.host", "10.10.10.1");

	public static String ApName = "eva_wifi";
	public static String ApPassword = "12345678";

	/**
	 * This field is declared after defaultDevApIP, so static initialization has already set that
	 * value when it is copied here. Later changes to defaultDevApIP do not update devIP.
	 */
	public static String devIP = defaultDevApIP;
	public static int devPort = 10000;

	public static String IP = "";
	public static int Port = 0;
}
