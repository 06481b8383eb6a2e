package com.mxchip.easylink;

/**
 * Stand-in for MXCHIP EasyLink's FTC callback (an outside SDK): the device's report after it joined the Wi-Fi.
 */
public interface FTCListener {
	void onFTCfinished(String ip, String jsonString);

	void isSmallMTU(int mtu);
}
