/*
 * Callback that receives an int index through its single onSelete method.
 */
package com.alnevio.evalink.listener;

public interface OnSeleteListener {
	public void onSelete(int index);
}
