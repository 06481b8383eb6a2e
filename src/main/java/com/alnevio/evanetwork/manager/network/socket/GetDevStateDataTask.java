/*
 * Polls a connected device by sending the GetDevInfo packet through SocketManager once a second
 * until the shared socket is no longer connected.
 */
package com.alnevio.evanetwork.manager.network.socket;

import android.content.Context;

import com.alnevio.evanetwork.manager.network.entity.DataHexPackage;

public class GetDevStateDataTask extends Thread{
    private SocketManager socketManager;
    private Context context;
    
    public GetDevStateDataTask(Context context) {
        this.context=context;
        socketManager=SocketManager.getInstance(context);
    }
    @Override
    public void run() {
        super.run();
        // isConnect is re-read each round, so closeSocket or a dropped link ends the loop.
        while (socketManager.isConnect()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            socketManager.sendBytes(DataHexPackage.GetDevInfo());
        }
    }
}
