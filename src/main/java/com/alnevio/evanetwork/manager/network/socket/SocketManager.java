/*
 * Keeps one TCP socket and drives its lifecycle through a Handler. connect hands a fresh Socket to
 * ContectTask on the thread pool, and the task posts the result back. On success the handler opens
 * the streams and starts ReceviceTask, and only then calls the connect listener. Outgoing packets
 * go through SendBytesTask, using the output stream captured at that point. Although the class
 * extends Service, callers get it through getInstance, which calls the public constructor with a
 * Context.
 */
package com.alnevio.evanetwork.manager.network.socket;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alnevio.evanetwork.manager.network.SocketFunctionID;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;
import com.alnevio.evanetwork.manager.network.socket.listener.OnSocketConnectListener;
import com.alnevio.evanetwork.manager.network.socket.listener.OnVerificaListener;
import com.alnevio.utils.EvaLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

public class SocketManager extends Service implements ISocketManager{
    /**
     * Public so that ReConnectSocketThread can probe it; every connect replaces it and closeSocket
     * sets it to null.
     */
    public Socket socket;
    public static final int WHAT_ISCONNECT=10010;
    public static final int WHAT_ISCONNECT_FAIL=10011;
    /**
     * Notify turns msg.obj into text, so a message with this code needs a non-null obj.
     */
    public static final int WHAT_RECEVICE_MSG=100020;
    public static final String GET_MSG_ACTION="socket.get.msg";
    private static SocketManager instance;
    private static Context context;
    private ContectTask contectTask;
    private ReceviceTask recevicetask;
    private SendBytesTask sendBytesTask;
    private GetDevStateDataTask getDevStateDataTask;
    private NotificationManager nm;
    public SocketManager(Context context) {
        super();
        this.context=context;
    }
    private OnVerificaListener verificaListener;
    private OnGetDataListener deviceStateListener;
    
    // Dispatches connection results, stop requests and received messages
    Handler handler=new Handler(){
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case WHAT_ISCONNECT:
                EvaLog.d("scoket in");
                // Streams are fetched and the receive task started before the listener is told, so
                // code run from onSuccess, such as GetDevStateDataTask, already finds ops set.
                begintoRecevice();// 准备接受数据
                listener.onSuccess();
                break;
            case WHAT_ISCONNECT_FAIL:
                EvaLog.e("scoket in fail");
                listener.onFail();
                break;
            // Stop request; stop() closes the socket and its receive task.
            case SocketFunctionID.ID_SOCKET_ABORT:
            	EvaLog.d("Socket stop");
            	stop();
                break;
            case WHAT_RECEVICE_MSG:
            	Notify(msg.obj.toString());
                //Notify to activity
                break;
            default:
                break;
            }
        }
    };
    
    public static SocketManager getInstance(Context context){
        if(instance==null){
            instance=new SocketManager(context);
        }
        return instance;
    }

    
    /**
     * ReceviceTask captures this listener when begintoRecevice creates it, so it must be set
     * before a connection succeeds to affect that connection.
     */
    public void setListener(OnGetDataListener listener){
        this.deviceStateListener=listener;
    }
    
    private OnSocketConnectListener listener;
    @Override
    public boolean connect(String strIP, int iPort,OnSocketConnectListener listener) {
       // Each call makes a new Socket and does not close the previous one here; StartConnectTask
       // calls closeSocket before it connects.
       socket=new Socket();
       try {
        socket.setTcpNoDelay(true);
    } catch (SocketException e) {
        e.printStackTrace();
    }
        this.listener=listener;
        contectTask=new ContectTask(strIP, iPort, socket, handler);
        ThreadManager.getInstance().execute(contectTask);
        // Returns true as soon as the task is queued; the real outcome arrives later through
        // listener.
        return true;
    }

    @Override
    public boolean handlerRead() {
        return false;
    }

    
    private InputStream ips;
    private OutputStream ops;
    protected void begintoRecevice() {
        try {
        ips=socket.getInputStream();
        ops=socket.getOutputStream();
        if(ips!=null){
            recevicetask=new ReceviceTask(ips, handler, deviceStateListener);
            ThreadManager.getInstance().execute(recevicetask);
        }else{
         EvaLog.d("reader is null can not get the socket msg");
        }
      } catch (Exception e) {
          e.printStackTrace();
      }
    }
    protected void stop() {
        if(socket!=null){
            closeSocket();
        }
    }
    

    @Override
    public boolean handlerSend(byte[] msg) {
        return false;
    }

    @Override
    public void sendHeartPackage() {
        
    }
    
    /**
     * ops is set only by begintoRecevice, so sending relies on an earlier successful connect. Each
     * call queues its own SendBytesTask.
     */
    public void sendBytes(byte[] bt){
        try {
            sendBytesTask=new SendBytesTask(bt, handler, ops);
            ThreadManager.getInstance().execute(sendBytesTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private Intent intent;
    /**
     * Broadcasts with action GET_MSG_ACTION, extra "type" set to ID_SOCKET_PUSH_MSG and extra
     * "str" holding the message.
     */
    private void Notify(String str){
        intent=new Intent();
        intent.setAction(GET_MSG_ACTION);
        intent.putExtra("type", SocketFunctionID.ID_SOCKET_PUSH_MSG);
        intent.putExtra("str", str);
        context.sendBroadcast(intent);
    }
    
    private void StartGetDevData(){
        GetDevStateDataTask getDevStateDataTask=new GetDevStateDataTask(context);
        getDevStateDataTask.start();
    }
    
    @Override
    public boolean isConnect() {
        // A new Socket that has not yet connected is non-null and not closed but reports
        // isConnected as false, so all three checks are needed.
        if (socket != null && !socket.isClosed() && socket.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public void closeSocket() {
        try {

            // Marks the receive task closed before closing the socket; closing the socket also
            // makes a read blocked on its stream throw.
            if (recevicetask != null) {
                recevicetask.close();
            }
           recevicetask = null;
            if (socket != null) {
                socket.close();
                socket = null;
            }
            EvaLog.d("Cloose Socket");
        } catch (IOException e) {
            EvaLog.e("closeSocket exception");
            e.printStackTrace();

        }
    }
    
    @Override
    public void verificaUser(String uid, String sessionId,OnVerificaListener listener) {
       this.verificaListener=listener;
    }
    
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
