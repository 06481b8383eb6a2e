package com.alnevio.utils;

/**
 * CRC-16 (MODBUS: reflected polynomial 0xA001, initial value 0xFFFF) of a frame, high byte first.
 */
public class CalcCRC_16 {
	public static byte[] calcCrc16(byte[] data) {
		int crc = 0xffff;
		for (byte b : data) {
			crc ^= b & 0xff;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xa001 : crc >> 1;
			}
		}
		return new byte[] { (byte) (crc >> 8), (byte) crc };
	}
}
