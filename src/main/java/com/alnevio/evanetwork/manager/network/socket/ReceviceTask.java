/*
 * Runs one blocking read of device data from the socket input stream via SocketDataHelper and
 * hands the resulting DeviceState to an OnGetDataListener. SocketManager starts it after each
 * successful connect and marks it closed in closeSocket.
 */
package com.alnevio.evanetwork.manager.network.socket;

import android.os.Handler;

import com.alnevio.evanetwork.manager.network.entity.DeviceState;
import com.alnevio.evanetwork.manager.network.socket.helper.SocketDataHelper;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;
import com.alnevio.utils.EvaLog;

import java.io.IOException;
import java.io.InputStream;

public class ReceviceTask implements Runnable {
    private InputStream reader;
    private boolean isClose;
    private DeviceState deviceState;
    private Handler handle;
    
  
    private OnGetDataListener listener;
    

    
    public ReceviceTask(InputStream reader,Handler handle,OnGetDataListener listener) {
        super();
        this.reader = reader;
        this.handle=handle;
        this.listener=listener;
    }

    @Override
    public void run() {
            EvaLog.d("run");
            // Every path through the body breaks, so getDevInfo is called at most once. The flag
            // only stops a task whose run has not yet reached this check.
            while(!isClose){
            try {
               EvaLog.d("begin to read data");
               deviceState=  SocketDataHelper.getDevInfo(reader, handle);
               // getDevInfo returns only at the end of the stream, when the device has closed the link.
               if (listener != null) {
                   listener.onSuccess(deviceState);
               }
               break;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }

    }

    public void close(){
        isClose=true;
    }
}
