/*
 * Posts the Ticket, the user's LoginId and the Mac to the consumption endpoint through HttpManager
 * and forwards the result to the caller's OnBizListener. As with the other biz singletons, the
 * Context from the first getInstance call is the one every later request uses.
 */
package com.alnevio.evalink.biz;

import android.content.Context;

import com.alnevio.evalink.biz.ibiz.IConsumtionBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.ConsumtionModel;
import com.alnevio.evanetwork.manager.network.RequestUrl;
import com.alnevio.evanetwork.manager.network.http.HttpManager;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

public class ConsumtionBiz implements IConsumtionBiz {

	private static ConsumtionBiz instance;
	private Context context;

	private ConsumtionBiz(Context context) {
		this.context = context;
	}

	public static ConsumtionBiz getInstance(Context context) {
		if (instance == null) {
			instance = new ConsumtionBiz(context);
		}
		return instance;
	}

	@Override
	public void GetConsumtion(String mac, String userPhone, String ticket,
			final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Ticket", ticket);
		map.put("LoginId", userPhone);
		map.put("Mac", mac);

		// A new ConsumtionModel goes with each request. EvaApplication.setCurDevice casts index 1
		// of the success arguments to this type.
		ConsumtionModel consumtionModel = new ConsumtionModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getGetConsumtionUrl(), "GetConsumtionTag", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						// Success arguments pass through untouched, and onFail becomes onFailed
						// with the same message.
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, consumtionModel);

	}
}
