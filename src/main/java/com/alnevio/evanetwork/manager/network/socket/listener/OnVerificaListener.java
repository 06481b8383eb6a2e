/*
 * Callback with a success method and a failure method, neither taking arguments.
 */
package com.alnevio.evanetwork.manager.network.socket.listener;

public interface OnVerificaListener {
    void onVerificaSuccess();
    void onFail();
}
