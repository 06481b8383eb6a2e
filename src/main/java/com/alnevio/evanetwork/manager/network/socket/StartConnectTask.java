/*
 * Chooses a connection target from the current network type and starts one asynchronous connect
 * through SocketManager. Outcomes go to the caller's Handler as message codes: 1 no network, 5
 * device connected, 6 device failed, 7 server connected, 8 server failed. A WiFi network whose
 * name contains the default device access point name goes straight to that device at its default
 * IP. Other WiFi first tries the configured device address and falls back to the server, and
 * mobile data goes straight to the server.
 */
package com.alnevio.evanetwork.manager.network.socket;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.alnevio.evanetwork.manager.NetWorkConfig;
import com.alnevio.evanetwork.manager.network.socket.listener.OnSocketConnectListener;
import com.alnevio.utils.EvaLog;
import com.alnevio.utils.NetWorkUtils;

public class StartConnectTask extends Thread{
    private Context context;
    private Handler handler;
    
    private SocketManager socketManager;
    private int i=0;
    private boolean isConnect=false;//是否连接
    
    public StartConnectTask(SocketManager socketManager, Context context, Handler handler) {
        this.context=context;
        this.handler=handler;
        this.socketManager=socketManager;
        // Closes any existing singleton socket at construction, before run checks the state, so a
        // new task normally starts disconnected.
        SocketManager.getInstance(context).closeSocket();

    }
    @Override
    public void run() {
                // The state check uses the singleton, while connecting uses the SocketManager
                // passed in; both are the same object when the caller passes getInstance's result.
                if (!SocketManager.getInstance(context).isConnect()) {
                    EvaLog.d("开始建立Socket");
                    switch (NetWorkUtils.getNetworkType(context)) {
                    case NetWorkUtils.NETWORKTYPE_INVALID:// 无网络
                        handler.sendEmptyMessage(1);
                        isConnect = false;
                        break;

                    case NetWorkUtils.NETWORKTYPE_WIFI:// WIFI网络
                        String wifiname = NetWorkUtils.getWifiName(context);
                        if (wifiname.contains(NetWorkConfig.defaultDevApSSID)) {// 判断是否连接上设备端
                            // Overwrites the shared device IP, so later device connects, including
                            // ConnectDevAndServer, use the access point address.
                            NetWorkConfig.devIP = NetWorkConfig.defaultDevApIP;
                            ConnectDevIP();
                        } else {
                            ConnectDevAndServer();
                        }
                        break;
                    case NetWorkUtils.NETWORKTYPE_WAP:
                        ConnectServerIP();
                        break;
                    case NetWorkUtils.NETWORKTYPE_NET:
                        ConnectServerIP();
                        break;
                    default:// 无网络
                        handler.sendEmptyMessage(1);
                        isConnect = false;
                        break;
                    }
                    try {
                        // connect only queues the attempt, so results arrive through the listeners
                        // while this thread waits. The wait is the last step, and the task does
                        // not retry.
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
    }
    
  /*
   * 连接设备
   */
    private void ConnectDevIP() {
            EvaLog.d("设备IP ：" + NetWorkConfig.devIP+"设备port : " + NetWorkConfig.devPort);
            socketManager.connect(NetWorkConfig.devIP, NetWorkConfig.devPort,
                    new OnSocketConnectListener() {

                        @Override
                        public void onSuccess() {
                            // Runs on the thread of SocketManager's handler, which invokes this
                            // listener only after the streams are open.
                            Toast.makeText(context, "连接设备成功", Toast.LENGTH_SHORT)
                                    .show();
                            isConnect = true;
                            EvaLog.d("连接设备成功 " + NetWorkConfig.devIP);
                            handler.sendEmptyMessage(5);
                            // Polling starts only after the handler has opened the streams, so its
                            // packets have an output stream to go to.
                            ThreadManager.getInstance().execute(new GetDevStateDataTask(context));// 开始请求设备数据

                        }

                        @Override
                        public void onFail() {
                            Toast.makeText(context, "连接设备失败", Toast.LENGTH_SHORT).show();
                            isConnect = false;
                            handler.sendEmptyMessage(6);
                            EvaLog.d("连接设备失败 " + NetWorkConfig.devIP +"  "+NetWorkConfig.devPort);
                        }
                    });
    }

//连接服务器
    private void ConnectServerIP() {
            socketManager.connect(NetWorkConfig.getServerip(),
                    NetWorkConfig.getServerport(), new OnSocketConnectListener() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(context, "连接服务器成功", Toast.LENGTH_SHORT)
                                    .show();
                            isConnect = true;
                            handler.sendEmptyMessage(7);
                            EvaLog.d("连接服务器成功"+NetWorkConfig.getServerip());
                        }

                        @Override
                        public void onFail() {
                            Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT)
                                    .show();
                            isConnect = false;
                            handler.sendEmptyMessage(8);
                            EvaLog.d("连接服务器失败"+NetWorkConfig.getServerip() +"  "+NetWorkConfig.getServerport());
                        }
                    });
    }
    
    //1.连接设备 2.连接服务器
    private void ConnectDevAndServer() {
            socketManager.connect(NetWorkConfig.devIP, NetWorkConfig.devPort,
                    new OnSocketConnectListener() {

                        @Override
                        public void onSuccess() {
                            Toast.makeText(context, "连接设备成功", Toast.LENGTH_SHORT)
                                    .show();
                            isConnect = true;
                            handler.sendEmptyMessage(5);
                            EvaLog.d("连接设备成功 " + NetWorkConfig.devIP);
                            ThreadManager.getInstance().execute(new GetDevStateDataTask(context));// 开始请求设备数据
                        }

                        @Override
                        public void onFail() {

                            EvaLog.d("连接设备失败 " + NetWorkConfig.devIP +"  "+NetWorkConfig.devPort);
                            // For example, if ContectTask times out after 3000 ms on the device
                            // address, the handler calls this onFail. A second connect to the
                            // server then replaces the socket and listener and ends with message 7
                            // or 8, and message 6 is never sent on this path.
                            ConnectServerIP();
                        }
                    });
    }
}
