package com.alnevio.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class BitmapUtil {
	private static BitmapUtil instance;

	public static synchronized BitmapUtil getInstance() {
		if (instance == null) {
			instance = new BitmapUtil();
		}
		return instance;
	}

	/**
	 * A fill in normalColor, and in pressedColor while pressed, with corners of radius px. The last
	 * argument (0 at every call) is not used.
	 */
	public Drawable getStateListDrawableColor(int normalColor, int pressedColor, int radius, int unused) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, shape(pressedColor, radius));
		drawable.addState(new int[] {}, shape(normalColor, radius));
		return drawable;
	}

	private GradientDrawable shape(int color, int radius) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(radius);
		return shape;
	}
}
