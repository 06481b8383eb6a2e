/*
 * Callback reporting whether a connection attempt succeeded, with no other data.
 */
package com.alnevio.evanetwork.manager.network.socket.listener;

public interface OnSocketConnectListener {
    void onSuccess();
    void onFail();
}
