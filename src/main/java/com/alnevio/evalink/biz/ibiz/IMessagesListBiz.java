package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

/**
 * type and agentID are ints here, while CustomerBookList takes them as strings.
 */
public interface IMessagesListBiz {

	/**
	 * 获取消息列表
	 * @param ticket
	 * @param userPhone
	 * @param type
	 * @param agentID
	 * @param bizListener
	 */
	public void GetMessagesList(String ticket , String userPhone, int type,int agentID, OnBizListener bizListener);
	
}
