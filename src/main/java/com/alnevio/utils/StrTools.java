package com.alnevio.utils;

/**
 * Conversions between bytes and their hexadecimal or decimal text.
 */
public class StrTools {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * Big-endian bytes of a hex string; an odd length is padded with a leading '0'.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.length() == 0) {
			return new byte[0];
		}
		if (hexString.length() % 2 != 0) {
			hexString = "0" + hexString;
		}
		byte[] result = new byte[hexString.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}

	public static String bytes2HexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(byte2HexString(x));
		}
		return sb.toString();
	}

	public static String byte2HexString(byte b) {
		return "" + HEX[(b >> 4) & 0x0f] + HEX[b & 0x0f];
	}

	public static String byte2TenString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(byte2TenString(x)).append(' ');
		}
		return sb.toString().trim();
	}

	public static String byte2TenString(byte b) {
		return String.valueOf(b & 0xff);
	}

	/**
	 * The four bytes of an int, low byte first.
	 */
	public static byte[] int2byteLow(int n) {
		return new byte[] { (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24) };
	}
}
