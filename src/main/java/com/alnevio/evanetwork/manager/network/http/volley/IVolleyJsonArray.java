/*
 * Adapts Volley's JSON-array callbacks to two abstract methods that a subclass implements.
 * VolleyReuest.JsonArrayGet asks for both listeners when it builds its request.
 */
package com.alnevio.evanetwork.manager.network.http.volley;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import org.json.JSONArray;

public abstract class IVolleyJsonArray {
	/**
	 * Static, so every instance shares these two fields and the most recent assignment from any
	 * instance wins.
	 */
	public static Listener<JSONArray> mListener;
	public static ErrorListener mErrorListener;
	private Context context;
	
	public IVolleyJsonArray(Context context,Listener<JSONArray> mListener,ErrorListener mErrorListener) {
		this.context=context;
		this.mListener=mListener;
		this.mErrorListener=mErrorListener;
	}

	/**
	 * Replaces whatever listener the constructor stored with one that forwards the parsed array to
	 * onSuccess.
	 */
	public Listener<JSONArray> loadingListener() {
		IVolleyJsonArray.mListener = new Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				onSuccess(response);
			}
		};
		return mListener;
	}

	public ErrorListener errorListener() {
		mErrorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				onError(error);
			}
		};
		return mErrorListener;
	}

	public abstract void onError(VolleyError error);

	public abstract void onSuccess(JSONArray jsonArray);

}
