package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

/**
 * Same parameters as GetMessagesList, with type and agentID as ints.
 */
public interface INewsListBiz {

	/**
	 * 获取新闻列表
	 * @param ticket
	 * @param userPhone
	 * @param type
	 * @param agentID
	 * @param bizListener
	 */
	public void GetNewsList(String ticket , String userPhone, int type,int agentID, OnBizListener bizListener);
}
