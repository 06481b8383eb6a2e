/*
 * Callback interface with one no-argument success notification and one no-argument failure
 * notification.
 */
package com.alnevio.evanetwork.manager.listener;

public interface OnApStartListener {
	void onAPStart();
	void  onFail();

}
