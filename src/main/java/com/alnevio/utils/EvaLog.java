/*
 * d and e go to logcat under one tag and sout to standard output; String.valueOf turns a null
 * message into the text null for logcat.
 */
package com.alnevio.utils;

import android.util.Log;

/**
 * The app's log, written only while isLogFlag is set.
 */
public class EvaLog {
	/**
	 * Public and mutable, so any caller can silence every method at once.
	 */
	public static boolean isLogFlag = true;
	private static final String TAG = "EvaLink";

	public static void d(String msg) {
		if (isLogFlag) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		if (isLogFlag) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void sout(String msg) {
		if (isLogFlag) {
			System.out.println(msg);
		}
	}
}
