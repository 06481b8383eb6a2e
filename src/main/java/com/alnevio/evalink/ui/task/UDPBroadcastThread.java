/*
 * Sends one UDP datagram with a text payload to a given address and port, with broadcast enabled,
 * then waits up to ten seconds for a single reply. The reply text goes to the caller's Handler as
 * a Message with what code 8, so it reaches the thread that owns the Handler. All the work happens
 * once inside run(), so the thread must be started to use it.
 */
package com.alnevio.evalink.ui.task;

import android.os.Handler;
import android.os.Message;

import com.alnevio.utils.EvaLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPBroadcastThread extends Thread {

    private String ip = "";
    private int port = 0;
    private String Hostip = "";
    private Handler handler;
    private String msg2;

    /**
     * Hostip is only logged; ip and port name the destination, and msg2 is the payload, which may
     * be null.
     */
    public UDPBroadcastThread(String Hostip, String ip, int port, String msg2, Handler handler) {
        this.ip = ip;
        this.port = port;
        this.Hostip = Hostip;
        this.handler = handler;
        this.msg2 = msg2;
    }

    @Override
    public void run() {
        DatagramSocket dSocket2 = null;
        int msg_len;

        byte[] buf = new byte[1024];
        DatagramPacket dp2 = new DatagramPacket(buf, 1024);
        InetAddress local = null;

        try {
            local = InetAddress.getByName(ip);
            EvaLog.d("Target IP Address :" + local);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        try {
            dSocket2 = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        String localPort = "" + dSocket2.getLocalPort();
        EvaLog.d("Hostip:" + Hostip + "  ip:" + ip + "   localPort:" + localPort + "   targetPort:" + port);
        // A null message becomes an empty datagram of length zero instead of failing; otherwise
        // the length counts bytes in the platform default charset, e.g. "ab" gives 2.
        msg_len = msg2 == null ? 0: msg2.getBytes().length;
        DatagramPacket dPacket2 = new DatagramPacket(msg2 == null ? new byte[0] : msg2.getBytes(), msg_len, local, port);
        try {
            dSocket2.setBroadcast(true);
            // receive blocks for at most 10,000 ms; a timeout throws an IOException that is caught
            // below, and then no Message reaches the handler.
            dSocket2.setSoTimeout(10*1000);
            dSocket2.send(dPacket2);
            dSocket2.receive(dp2);
            // Only the bytes actually received are decoded, and the 1024-byte buffer cuts off
            // longer replies.
            String strInfo = new String(dp2.getData(), 0, dp2.getLength());
            EvaLog.d(strInfo);
            Message packetmessage = new Message();
            packetmessage.what = 8;
            packetmessage.obj = strInfo;
            handler.sendMessage(packetmessage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        dSocket2.close();
    }
}
