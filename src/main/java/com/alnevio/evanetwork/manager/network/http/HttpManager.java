/*
 * Posts form parameters through the shared Volley wrapper and turns the JSON reply into an
 * EvaResult plus extra parsed objects for an OnGetDataListener. A single lazily created instance
 * keeps the first Context, and the wrapper uses that Context to build its request queue.
 */
package com.alnevio.evanetwork.manager.network.http;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alnevio.evanetwork.manager.network.ErrorCode;
import com.alnevio.evanetwork.manager.network.entity.EvaResult;
import com.alnevio.evanetwork.manager.network.http.volley.IVolleyString;
import com.alnevio.evanetwork.manager.network.http.volley.VolleyReuest;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;
import com.alnevio.utils.EvaLog;

import java.util.Map;

public class HttpManager implements IHttpManager {
	private Context mCtx;
	private static HttpManager instance;
	private static Gson gson;
	
	private HttpManager(Context c){
		this.mCtx=c;
		init();
	}
	
	/**
	 * Not synchronized, and the Context passed on later calls is ignored once the instance exists.
	 */
	public static HttpManager getInstance(Context c){
		if(instance==null){
			instance=new HttpManager(c);
		}
		return instance;
	}
	
	@Override
	public void init() {
	}
	
	/**
	 * Each element of cs only supplies a runtime class, and the whole body is parsed again into
	 * that class. With two extras the listener receives an array of three: the EvaResult, then
	 * both parsed objects in order.
	 */
	public void getHttpDataStringPost(String url, String tag, Map data,
			OnGetDataListener listener,Object ... cs) {
		gson=new Gson();
		final OnGetDataListener lis=listener;
		final Object[] reObjects=new Object[cs.length+1];
		// Writes a millisecond timestamp into the caller's map under "r", so data must be mutable
		// and each request carries a different value.
		data.put("r", ""+System.currentTimeMillis());
		EvaLog.sout("请求数据："+data.toString());
		VolleyReuest.getInstance(mCtx).StringPost(url, tag, data, new IVolleyString() {
			@Override
			public void onSuccess(String result) {
				EvaLog.sout("请求结果："+result);
				EvaResult evaResult =new EvaResult();
				try {
					evaResult=gson.fromJson(result, EvaResult.class);
				} catch (JsonParseException e) {
					evaResult=null;
				}
				// Covers both a JSON syntax failure and an empty body, for which Gson returns
				// null.
				if(null==evaResult){
				    EvaLog.d("Onfail");
					lis.onFail("Request Faile...");
				}else{
				    reObjects[0]=evaResult;
					if(evaResult.getCode()==ErrorCode.REQUEST_SUCCESS){
						for (int i = 0; i < cs.length; i++) {
							reObjects[i+1]=gson.fromJson(result, cs[i].getClass());
						}
						lis.onSuccess(reObjects);
					}else{
					    EvaLog.sout("onFail -----> "+evaResult.getMsg());
						lis.onFail(evaResult.getMsg());
					}
				}
			}
			
			@Override
			public void onError(VolleyError error) {
				EvaLog.sout("请求错误："+error.getMessage());
				lis.onFail("请求错误："+error.getMessage());
			}
		});
	}
}
