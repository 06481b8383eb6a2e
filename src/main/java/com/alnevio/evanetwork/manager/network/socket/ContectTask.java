/*
 * Runs a blocking TCP connect off the caller's thread and reports the outcome to SocketManager's
 * handler as WHAT_ISCONNECT or WHAT_ISCONNECT_FAIL.
 */
package com.alnevio.evanetwork.manager.network.socket;

import android.os.Handler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ContectTask implements Runnable {
    private String ip;
    private int prot;
    private Socket socket;
    private Handler handler;
    
    
    public ContectTask(String ip, int prot, Socket socket,Handler handler) {
        super();
        this.ip = ip;
        this.prot = prot;
        this.socket = socket;
        this.handler=handler;
    }


    @Override
    public void run() {
        try {
            socket.setTcpNoDelay(true);
            // Waits at most 3000 ms; a timeout or a refusal surfaces as an IOException and is
            // reported as a failure.
            socket.connect(new InetSocketAddress(ip, prot), 3000);
            handler.sendEmptyMessage(SocketManager.WHAT_ISCONNECT);
        } catch (IOException e) {
            handler.sendEmptyMessage(SocketManager.WHAT_ISCONNECT_FAIL);
            e.printStackTrace();
        }
    }

}
