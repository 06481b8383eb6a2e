/*
 * Checks that both DataHexPackage classes, in the app and network packages, build identical
 * 24-byte command frames. Each frame has a fixed header, the opcode at byte 9 and the flag at byte
 * 13. Bytes 18 to 21 hold a big-endian count of minutes since the epoch. The last two bytes are
 * the first two bytes of CalcCRC_16 over bytes 0 to 21.
 */
package com.alnevio.evalink.model.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alnevio.utils.CalcCRC_16;

import org.junit.Test;

import java.util.Arrays;

/** Both copies of the frame builder: 24-byte frames with today's minute count and the CRC in place. */
public class DataHexPackageTest {

	private static void assertFrame(byte[] frame, int opcode, int flag) {
		// Read after the frame was built; the delta of 1 in the assertion lets the minute roll
		// over between building and checking.
		long minutes = System.currentTimeMillis() / 60000;
		assertEquals(24, frame.length);
		assertArrayEquals(new byte[] { (byte) 0xbb, 0, 6, 0, 0, 0, 0x0e, 0, 0, (byte) opcode, 0, 0, 0, (byte) flag },
				Arrays.copyOf(frame, 14));
		// Big-endian. The top byte is masked as a long, so a count above 0x7FFFFFFF is not
		// sign-extended.
		long stamped = ((frame[18] & 0xffL) << 24) | ((frame[19] & 0xff) << 16) | ((frame[20] & 0xff) << 8) | (frame[21] & 0xff);
		assertEquals(minutes, stamped, 1);
		assertArrayEquals(Arrays.copyOfRange(CalcCRC_16.calcCrc16(Arrays.copyOf(frame, 22)), 0, 2),
				Arrays.copyOfRange(frame, 22, 24));
	}

	@Test
	public void appCopyBuildsStateRequestAndPowerOn() {
		assertFrame(DataHexPackage.GetDevInfo(), 0, 0);
		assertFrame(DataHexPackage.POWER_ON(), 1, 1);
	}

	@Test
	public void networkCopyBuildsTheSameFrames() {
		assertFrame(com.alnevio.evanetwork.manager.network.entity.DataHexPackage.GetDevInfo(), 0, 0);
		assertFrame(com.alnevio.evanetwork.manager.network.entity.DataHexPackage.POWER_ON(), 1, 1);
	}

	@Test
	public void filterEightResetFollowsFilterSevenInBothCopies() {
		byte[] none = new byte[0];
		// Filter 8's opcode must be filter 7's plus one, taken from byte 9 of a filter-7 frame.
		// Empty arrays are passed as both arguments.
		assertFrame(DataHexPackage.RESET_FILTER_8(none, none), DataHexPackage.RESET_FILTER_7(none, none)[9] + 1, 0);
		assertFrame(com.alnevio.evanetwork.manager.network.entity.DataHexPackage.RESET_FILTER_8(none, none),
				com.alnevio.evanetwork.manager.network.entity.DataHexPackage.RESET_FILTER_7(none, none)[9] + 1, 0);
	}
}
