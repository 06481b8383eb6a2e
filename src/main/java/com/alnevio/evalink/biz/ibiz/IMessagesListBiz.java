package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

/**
 * type and pageIndex are ints here, while CustomerBookList takes them as strings.
 */
public interface IMessagesListBiz {

	/**
	 * 获取消息列表
	 * @param agentid
	 * @param ticket
	 * @param type
	 * @param pageIndex
	 * @param bizListener
	 */
	public void GetMessagesList(String agentid , String ticket, int type,int pageIndex, OnBizListener bizListener);
	
}
