/*
 * Encodes a text as a QR code with ZXing's QRCodeWriter and paints the resulting bit matrix into
 * an ARGB_8888 Bitmap, with set bits black and clear bits white. UTF-8 is requested so that
 * non-ASCII text survives.
 */
package com.alnevio.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the QR code image of a text (black on white), e.g. the code a device is shared with.
 */
public class TwoDCodeUtil {
	/**
	 * Requested width and height in pixels of the square matrix the writer returns.
	 */
	private static final int SIZE = 400;

	public static Bitmap CreateTwoDCode(String text) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major layout: pixel (x, y) goes to y * width + x, which is what setPixels
				// expects with a stride of width.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
