/*
 * Subclasses implement onSuccess and onError; loadingListener and errorListener each return a
 * fresh Volley listener that only forwards to one of them, ready to pass to a request whose reply
 * is text.
 */
package com.alnevio.evanetwork.manager.network.http.volley;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

/**
 * Adapts Volley's listener pair for a String reply to the two abstract callbacks.
 */
public abstract class IVolleyString {

	/**
	 * Hands the reply text on unchanged.
	 */
	public Listener<String> loadingListener() {
		return new Listener<String>() {
			@Override
			public void onResponse(String response) {
				onSuccess(response);
			}
		};
	}

	/**
	 * Every VolleyError the request reports reaches onError.
	 */
	public ErrorListener errorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onError(error);
			}
		};
	}

	public abstract void onSuccess(String result);

	public abstract void onError(VolleyError error);
}
