/*
 * Posts the Ticket and Mac to the agents-info endpoint through HttpManager and hands the outcome
 * to the caller's OnBizListener. The singleton keeps the Context from its first getInstance call;
 * contexts passed later are ignored.
 */
package com.alnevio.evalink.biz;

import android.content.Context;

import com.alnevio.evalink.biz.ibiz.IAgentsInfoBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.AgentsInfoModel;
import com.alnevio.evanetwork.manager.network.RequestUrl;
import com.alnevio.evanetwork.manager.network.http.HttpManager;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

public class AgentsInfoBiz implements IAgentsInfoBiz {

	private static AgentsInfoBiz instance;
	private Context context;

	private AgentsInfoBiz(Context context) {
		this.context = context;
	}

	public static AgentsInfoBiz getInstance(Context context) {
		if (instance == null) {
			instance = new AgentsInfoBiz(context);
		}
		return instance;
	}

	@Override
	public void GetAgentsInfo(String mac, String ticket,
			final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Ticket", ticket);
		map.put("Mac", mac);

		// A new AgentsInfoModel goes with every request. EvaApplication.setCurDevice reads index 1
		// of the success arguments as this model type.
		AgentsInfoModel agentsInfoModel = new AgentsInfoModel();
		HttpManager.getInstance(context).getHttpDataStringPost(
				RequestUrl.getGetAgentsInfoUrl(), "GetAgentsInfoRequest", map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						// Forwards the argument array unchanged, so listeners see the same
						// positions HttpManager produced; onFail is mapped to onFailed with the
						// same message.
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, agentsInfoModel);

	}
}
