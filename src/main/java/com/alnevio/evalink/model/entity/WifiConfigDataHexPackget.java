package com.alnevio.evalink.model.entity;

import com.alnevio.utils.CalcCRC_16;

/**
 * The packet that gives the device its Wi-Fi settings, sent once over the device socket:
 * 0-1 head BB 00; 2-3 port code 08 00 (network to the Wi-Fi module); 4-5 status 00 00;
 * 6-7 length n of bytes 8..8+n-1, low byte first; then the seven fields in call order, each one
 * length byte and its bytes: a, b (the app sends "devcloud", "12345678"), ssid, password, server
 * host, server port (4 bytes, low first), flag (4 bytes, low first); last 2 bytes CalcCRC_16 of
 * all bytes before them, crc[0] then crc[1].
 */
public class WifiConfigDataHexPackget {
	public static final byte[] HEAD = {(byte)0xbb,(byte)0x00};//头
	public static final byte[] NETToWIFI = {(byte)0x08,(byte)0x00};//网络发往WIFI模块

	public static byte[] getData(byte[] a, byte[] b, byte[] ssid, byte[] pass, byte[] host, byte[] port, byte[] flag) {
		byte[][] fields = {a, b, ssid, pass, host, port, flag};
		int n = 0;
		for (byte[] f : fields) {
			n += 1 + f.length;
		}
		byte[] data = new byte[8 + n + 2];
		data[0] = HEAD[0];
		data[1] = HEAD[1];
		data[2] = NETToWIFI[0];
		data[3] = NETToWIFI[1];
		data[6] = (byte) n;
		data[7] = (byte) (n >> 8);
		int i = 8;
		for (byte[] f : fields) {
			data[i++] = (byte) f.length;
			System.arraycopy(f, 0, data, i, f.length);
			i += f.length;
		}
		byte[] temp = new byte[i];
		System.arraycopy(data, 0, temp, 0, i);
		byte[] crc = CalcCRC_16.calcCrc16(temp);
		data[i] = crc[0];
		data[i + 1] = crc[1];
		return data;
	}
}
