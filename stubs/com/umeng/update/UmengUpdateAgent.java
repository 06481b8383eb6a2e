package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's update SDK (an outside update service): no update is ever available.
 */
public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
