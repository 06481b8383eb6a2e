/*
 * Result callback: onSuccess takes any values, onFailed one error string.
 */
package com.alnevio.evalink.listener;

public interface OnBizListener {
	public void onSuccess(Object ...obj);
	public void onFailed(String errorStr);
}
