package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

/**
 * Same parameters as GetMessagesList, with type and pageIndex as ints.
 */
public interface INewsListBiz {

	/**
	 * 获取新闻列表
	 * @param agentid
	 * @param ticket
	 * @param type
	 * @param pageIndex
	 * @param bizListener
	 */
	public void GetNewsList(String agentid , String ticket, int type,int pageIndex, OnBizListener bizListener);
}
