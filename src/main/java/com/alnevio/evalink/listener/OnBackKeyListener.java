/*
 * Callback interface with one no-argument method, onBack, returning nothing.
 */
package com.alnevio.evalink.listener;

public interface OnBackKeyListener {
	public void onBack();
}
