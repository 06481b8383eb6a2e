/*
 * Fetches one page of the activity list for an agent by posting the Ticket, PageIndex, AgentID and
 * Type to a fixed address written inline rather than taken from RequestUrl. The response is paired
 * with a new ADListModel, and the result is forwarded to the caller's OnBizListener. The singleton
 * keeps the Context from its first getInstance call.
 */
package com.alnevio.evalink.biz;

import android.content.Context;

import com.alnevio.evalink.biz.ibiz.IMessagesListBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.ADListModel;
import com.alnevio.evanetwork.manager.network.http.HttpManager;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

public class MessagesListBiz implements IMessagesListBiz {

	private static MessagesListBiz instance;
	private Context context;

	private MessagesListBiz(Context context) {
		this.context = context;
	}

	public static MessagesListBiz getInstance(Context context) {
		if (instance == null) {
			instance = new MessagesListBiz(context);
		}
		return instance;
	}

	@Override
	public void GetMessagesList(String agentid, String ticket, int type, int pageIndex,
			final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Ticket", ticket);
		// The int values are turned into decimal strings by concatenation, so pageIndex 3 is sent
		// as "3" and type 0 as "0".
		map.put("PageIndex", "" + pageIndex);
		map.put("AgentID", agentid);
		map.put("Type", "" + type);
		
		ADListModel messagesListModel = new ADListModel();
		// The tag is the constant "messages", so every page and every type passes the same tag.
		HttpManager.getInstance(context).getHttpDataStringPost("http://api.vendor.example/AlticleApi/ActivityList",
				"messages", map, new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, messagesListModel);

	}
}
