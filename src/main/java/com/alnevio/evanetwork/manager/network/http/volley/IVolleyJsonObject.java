/*
 * Subclasses implement onSuccess and onError; loadingListener and errorListener each return a
 * fresh Volley listener that only forwards to one of them, ready to pass to a request whose reply
 * is a JSONObject.
 */
package com.alnevio.evanetwork.manager.network.http.volley;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Adapts Volley's listener pair for a JSONObject reply to the two abstract callbacks.
 */
public abstract class IVolleyJsonObject {

	/**
	 * Hands the reply object on unchanged.
	 */
	public Listener<JSONObject> loadingListener() {
		return new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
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

	public abstract void onSuccess(JSONObject jsonObject);

	public abstract void onError(VolleyError error);
}
