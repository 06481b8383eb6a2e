/*
 * Checks the Wi-Fi settings packet that WifiConfigDataHexPackget.getData builds from seven byte
 * fields. The packet has an 8-byte header whose byte 6 is the body length, then each field
 * preceded by a one-byte length, then the CRC of everything before it in the last two bytes.
 */
package com.alnevio.evalink.model.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alnevio.utils.CalcCRC_16;
import com.alnevio.utils.StrTools;

import org.junit.Test;

import java.util.Arrays;

/** The Wi-Fi settings packet: header, the ssid and password at their length-prefixed places, the CRC. */
public class WifiConfigDataHexPackgetTest {

	@Test
	public void holdsSsidAndPasswordWithCrc() {
		byte[] p = WifiConfigDataHexPackget.getData("devcloud".getBytes(), "12345678".getBytes(), "Home".getBytes(),
				"secret99".getBytes(), "socket.devcloud.example".getBytes(), StrTools.int2byteLow(8899), StrTools.int2byteLow(1));
		// Each field costs one length byte plus its own bytes: 9, 9, 5, 9, 24, 5 and 5, totalling
		// 66.
		int n = 9 + 9 + 5 + 9 + 24 + 5 + 5;
		assertEquals(8 + n + 2, p.length);
		assertArrayEquals(new byte[] { (byte) 0xbb, 0, 8, 0, 0, 0, (byte) n, 0 }, Arrays.copyOf(p, 8));
		// The 8 header bytes plus the two 9-byte fields put the ssid's length at byte 26 and its
		// text at 27 to 30; the password's length is then at byte 31.
		assertEquals(4, p[26]);
		assertEquals("Home", new String(p, 27, 4));
		assertEquals(8, p[31]);
		assertEquals("secret99", new String(p, 32, 8));
		assertArrayEquals(CalcCRC_16.calcCrc16(Arrays.copyOf(p, p.length - 2)), Arrays.copyOfRange(p, p.length - 2, p.length));
	}
}
