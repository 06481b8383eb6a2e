/*
 * Declares the single setup hook that HttpManager calls from its constructor.
 */
package com.alnevio.evanetwork.manager.network.http;

public interface IHttpManager {
	void init();
}
