/*
 * Callback with results as any number of objects, or a failure message.
 */
package com.alnevio.evanetwork.manager.network.socket.listener;

public interface OnGetDataListener {
    void onSuccess(Object... obj);
    void onFail(String s);
}
