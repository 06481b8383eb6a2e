/*
 * Static settings shared across the app: defaults for the device's own access point, the device's
 * socket address, and the server address. getServerip and getServerport return the test address
 * and port while isDebug is true, and the normal pair otherwise.
 */
package com.alnevio.evalink;

public class Constants {
	public static final String URL_LBS = "http://ugc.map.soso.com/rgeoc/?lnglat=%s,%s&reqsrc=wb";
	public static Constants instance;
	private final static String serverIP = "socket.vendor.example"; // 服务器地址
	private final static int serverPort = 8899; // 服务端口号
	private final static String serverIPTest = "192.168.3.18"; // 服务器地址
	private final static int serverPortTest = 12345; // 服务端口号
	public static String defaultDevApSSID = "evayun_"; // 设备AP模式名称
	public static String defaultDevApPassword = "12345678";
	public static String defaultDevApIP = "10.10.10.1"; // 设备AP模式地址
	public static String ApName = "eva_wifi";
	public static String ApPassword = "12345678";
	/**
	 * Copied from defaultDevApIP once, when the class loads; a later change to defaultDevApIP does
	 * not update devIP.
	 */
	public static String devIP = defaultDevApIP;
	public static int devPort = 10000;
	public static String IP = "";
	public static int Port = 0;
	public static int encode_key = 35;
	private static boolean LogFlag = true;
	private static boolean isDebug = false;

	public static Constants getInstance() {
		if (instance == null) {
			instance = new Constants();
		}
		return instance;
	}

	public boolean isLogFlag() {
		return LogFlag;
	}

	public void setLogFlag(boolean logFlag) {
		LogFlag = logFlag;
	}

	/**
	 * Both flags are static, so a setter called on any instance, including the one from
	 * getInstance, changes what every caller of these methods and of the static server getters
	 * sees.
	 */
	public void setIsDebug(boolean isdebug) {
		isDebug = isdebug;
	}
	
	public boolean getIsDebug() {
		return isDebug;
	}

	public static String getServerip() {
		return isDebug?serverIPTest:serverIP;
	}

	public static int getServerport() {
		return isDebug?serverPortTest:serverPort;
	}

}
