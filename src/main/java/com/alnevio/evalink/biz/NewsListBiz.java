/*
 * Fetches one page of articles for an agent by posting the Ticket, PageIndex, AgentID and Type to
 * a fixed address written inline. The response is paired with a new NewsModel and forwarded to the
 * caller's OnBizListener. The singleton keeps the Context from its first getInstance call.
 */
package com.alnevio.evalink.biz;

import android.content.Context;

import com.alnevio.evalink.biz.ibiz.INewsListBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.NewsModel;
import com.alnevio.evanetwork.manager.network.http.HttpManager;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

public class NewsListBiz implements INewsListBiz {
	
	private static NewsListBiz instance;
	private Context context;
	private NewsListBiz(Context context){
		this.context = context;
	}
	public static NewsListBiz getInstance(Context context) {

		if (instance == null) {
			instance = new NewsListBiz(context);
		}
		return instance;
	}

	@Override
	public void GetNewsList(String agentid, String ticket, int type, int pageIndex,
			final OnBizListener bizListener) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("Ticket", ticket);
		// Concatenation with "" gives decimal strings, for example pageIndex 1 becomes "1".
		map.put("PageIndex", "" + pageIndex);
		map.put("AgentID", agentid);
		map.put("Type", "" + type);
		
		NewsModel newsModel = new NewsModel();
		// The tag is built from type, so type 2 gives "news2". Different types pass different
		// tags, while every page of one type shares a tag.
		HttpManager.getInstance(context).getHttpDataStringPost(
				"http://api.vendor.example/AlticleApi/List", "news" + type, map,
				new OnGetDataListener() {

					@Override
					public void onSuccess(Object... obj) {
						bizListener.onSuccess(obj);
					}

					@Override
					public void onFail(String ErrorStr) {
						bizListener.onFailed(ErrorStr);
					}
				}, newsModel);
	
	}

}
