package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

/**
 * Agent details lookup. Results and errors arrive only through bizListener.
 */
public interface IAgentsInfoBiz {
	
	/**
	 * 获取代理信息
	 * @param mac
	 * @param ticket
	 * @param bizListener
	 */
	public void GetAgentsInfo(String mac , String ticket, OnBizListener bizListener);
}
