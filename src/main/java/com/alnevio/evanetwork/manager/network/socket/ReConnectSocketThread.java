/*
 * Probes the shared socket every 3 seconds by sending one urgent byte, and closes it through
 * SocketManager when the send fails.
 */
package com.alnevio.evanetwork.manager.network.socket;

import com.alnevio.utils.EvaLog;

import java.io.IOException;
import java.net.Socket;

public class ReConnectSocketThread extends Thread {

    /**
     * Set false when the thread is interrupted, which ends the loop.
     */
    private boolean isConnect=true;
    private SocketManager socketManager;
    
    
    public ReConnectSocketThread(SocketManager socketManager) {
        super();
        this.socketManager = socketManager;
    }

    @Override
    public void run() {
        super.run();
        while (isConnect) {
            try {
                // The field is read afresh each round, so a socket from a later connect is probed
                // too. After closeSocket clears the field, rounds only sleep.
                Socket socket=socketManager.socket;
                if(socket!=null){
                socket.sendUrgentData(0xFF);
                EvaLog.d("sendUrgentData......");
                }
                Thread.sleep(3000);
            } catch (IOException e) {
               EvaLog.d("网络断开...关闭Socket");
               socketManager.closeSocket();
                e.printStackTrace();
            } catch (InterruptedException e) {
                isConnect=false;
                e.printStackTrace();
            }
        }
       
        
    }
    
}
