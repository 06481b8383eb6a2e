package com.alnevio.evalink.model.entity;

import com.alnevio.utils.CalcCRC_16;
import com.alnevio.utils.StrTools;

/**
 * A Wi-Fi module's reply to the UDP search (20 bytes; the rest of the buffer is ignored):
 * 0-1 head BB 00; 2-3 port code 0A 80 (search reply); 4-5 status 00 00; 6-7 length 0A 00;
 * 8-11 the module's IPv4 address; 12-17 its MAC; 18-19 CalcCRC_16 of bytes 0-17, crc[0] then crc[1].
 * The app's own 8-byte probe (0A 00, length 0) and stale bytes fail these checks.
 */
public class WifiModuleConfigInfo {
	private static final byte[] HEADER = {(byte)0xbb,0x00,0x0a,(byte)0x80,0x00,0x00,0x0a,0x00};
	private boolean valid;
	private String ip = "";
	private String mac = "";

	public WifiModuleConfigInfo(byte[] data) {
		if (data == null || data.length < 20) {
			return;
		}
		for (int i = 0; i < HEADER.length; i++) {
			if (data[i] != HEADER[i]) {
				return;
			}
		}
		byte[] temp = new byte[18];
		System.arraycopy(data, 0, temp, 0, 18);
		byte[] crc = CalcCRC_16.calcCrc16(temp);
		if (crc[0] != data[18] || crc[1] != data[19]) {
			return;
		}
		valid = true;
		ip = (data[8] & 0xff) + "." + (data[9] & 0xff) + "." + (data[10] & 0xff) + "." + (data[11] & 0xff);
		byte[] m = new byte[6];
		System.arraycopy(data, 12, m, 0, 6);
		mac = StrTools.bytes2HexString(m);
	}

	public boolean isValid() {
		return valid;
	}

	/**
	 * The module's address, or "" when the reply is not valid.
	 */
	public String getIP() {
		return ip;
	}

	/**
	 * Twelve upper-case hex digits, the form BindInfo keeps.
	 */
	public String getMac() {
		return mac;
	}
}
