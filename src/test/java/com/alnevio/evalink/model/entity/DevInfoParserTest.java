/*
 * Builds one 74-byte status frame and checks that both DevInfoParser classes read its MAC, status,
 * TDS values and per-filter values into a DeviceState. The results are read back through the
 * class's static getters after construction. The network copy is also checked to flag a 24-byte
 * frame as not OK.
 */
package com.alnevio.evalink.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Both copies of the parser read a 74-byte status frame. */
public class DevInfoParserTest {

	static byte[] statusFrame() {
		byte[] f = new byte[74];
		// Where the expected values sit: the MAC in bytes 10 to 15, status 3 in byte 17, 0x01 0x2C
		// in bytes 20 and 21 giving TDS_S 300, and 12 in byte 23 for TDS_P.
		byte[] head = { (byte) 0xbb, 0, 7, (byte) 0x80, 0, 0, 0x40, 0, 0, 0,
				(byte) 0xc8, (byte) 0x93, 0x46, (byte) 0xab, (byte) 0xcd, (byte) 0xef, 1, 3, 2, 25, 0x01, 0x2c, 0, 12 };
		System.arraycopy(head, 0, f, 0, head.length);
		// For filter n (0 to 7), T is 100 + n in the low byte at 26 + 2n, and L is 0x01,n = 256 +
		// n at 42 + 2n. So the first T is 100, the eighth is 107, the fourth L is 259 and the
		// fifth L is 260.
		for (int i = 0; i < 8; i++) {
			f[26 + 2 * i + 1] = (byte) (100 + i); // FILTER_T_n
			f[42 + 2 * i] = 1; // FILTER_L_n = 256 + n
			f[42 + 2 * i + 1] = (byte) i;
		}
		return f;
	}

	@Test
	public void appCopyReadsStatusFrame() {
		// The parser's results are static, so they are read from the class rather than from this
		// instance.
		new DevInfoParser(statusFrame());
		assertTrue(DevInfoParser.isDataIsOk());
		DeviceState s = DevInfoParser.getDeviceState();
		assertEquals("C8:93:46:AB:CD:EF", s.getMac().toUpperCase());
		assertEquals(3, s.getDec_Statuse());
		assertEquals(300, s.getTDS_S());
		assertEquals(12, s.getTDS_P());
		assertEquals(100, s.getPPF_T());
		assertEquals(107, s.getEight_T());
		assertEquals(256 + 3, s.getRO_L());
	}

	@Test
	public void networkCopyReadsStatusFrameAndRefusesOtherLengths() {
		new com.alnevio.evanetwork.manager.network.entity.DevInfoParser(statusFrame());
		com.alnevio.evanetwork.manager.network.entity.DeviceState s =
				com.alnevio.evanetwork.manager.network.entity.DevInfoParser.getDeviceState();
		assertEquals("C8:93:46:AB:CD:EF", s.getMac().toUpperCase());
		assertEquals(3, s.getDec_Statuse());
		assertEquals(12, s.getTDS_P());
		assertEquals(101, s.getUDF_T());
		assertEquals(256 + 4, s.getT33_L());
		// A 24-byte frame, the length of a command frame, must leave isDataIsOk false.
		new com.alnevio.evanetwork.manager.network.entity.DevInfoParser(new byte[24]);
		assertFalse(com.alnevio.evanetwork.manager.network.entity.DevInfoParser.isDataIsOk());
	}
}
