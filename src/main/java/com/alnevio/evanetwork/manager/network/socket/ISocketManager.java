package com.alnevio.evanetwork.manager.network.socket;

import com.alnevio.evanetwork.manager.network.socket.listener.OnSocketConnectListener;
import com.alnevio.evanetwork.manager.network.socket.listener.OnVerificaListener;

/**
 * Contract for the single socket link to the device or the server; connect reports its result
 * later through the listener.
 */
public interface ISocketManager {

    /**
     * Use for socket connect
     *
     * @param  strIP the server ip
     *
     * @param  iPort the server prot
     *
     */
    public boolean connect(String strIP, int iPort, OnSocketConnectListener listener);

    //不间断的获取等待server端的数据 
    public boolean handlerRead();

    //发送数据 
    public boolean handlerSend(byte[] msg);
    
    //是否连接
    public boolean isConnect();
    
    //open a thread to send heart package
    public void sendHeartPackage();
    
    /**
     * In SocketManager this only stores the listener.
     */
    public void verificaUser(String uid, String sessionId, OnVerificaListener listener);
    
    /**
     * Must be safe to call when no socket is open, since connect paths call it first.
     */
    public void closeSocket();

}
