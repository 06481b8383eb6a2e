/*
 * Callback receiving a response string, or a failure with no detail.
 */
package com.alnevio.evanetwork.manager.network.socket.listener;

public interface OnHttpResponseListener {
    void onResponse(String s);
    void onFail();
}
