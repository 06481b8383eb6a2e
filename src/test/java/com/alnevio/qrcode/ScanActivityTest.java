/*
 * Encodes a shared-device text as a QR code, builds an NV21 camera frame from it, passes the frame
 * to ScanActivity.decode, and checks that the activity finishes with RESULT_OK and the text as
 * "result".
 */
package com.alnevio.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.alnevio.utils.TwoDCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

	@Test
	public void frameOfASharedDeviceCodeReturnsItsText() throws Exception {
		String text = "dev-我的智能水机-AC:CF:23:00:00:01-1001";
		Bitmap code = TwoDCodeUtil.CreateTwoDCode(text);
		int width = code.getWidth();
		int height = code.getHeight();
		// A luma plane followed by chroma at half its size: 200x200 gives 60000 bytes. The fill of
		// 128 leaves the chroma neutral.
		byte[] nv21 = new byte[width * height * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				nv21[y * width + x] = (byte) (code.getPixel(x, y) == Color.BLACK ? 16 : 235);
			}
		}
		ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();

		activity.decode(nv21, width, height);
		// Runs what decode posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(text, shadowOf(activity).getResultIntent().getExtras().getString("result"));
	}
}
