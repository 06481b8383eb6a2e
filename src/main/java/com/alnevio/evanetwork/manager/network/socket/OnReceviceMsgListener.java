/*
 * Single callback that hands one received message to the listener as text.
 */
package com.alnevio.evanetwork.manager.network.socket;

public interface OnReceviceMsgListener {
    public void onRecevice(String msg);
}
