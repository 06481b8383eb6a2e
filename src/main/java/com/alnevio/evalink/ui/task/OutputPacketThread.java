/*
 * Sends one UDP datagram to ip:port carrying the host ip and this socket's local port, then waits
 * up to ten seconds for a single reply. The reply text goes to the handler as message 8. If the
 * receive fails or times out, nothing is sent to the handler.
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

public class OutputPacketThread extends Thread {

	String Hostip = "";
	String ip = "";
	int port = 0;
	private Handler handler;

	public OutputPacketThread(String hostip, String ip, int port, Handler handler) {
		this.ip = ip;
		this.port = port;
		this.Hostip = hostip;
		this.handler = handler;
	}

	@Override
	public void run() {

		DatagramSocket dSocket2 = null;
		String msg2;
		int msg_len = 0;
		byte[] buf = new byte[1024];
		String strInfo;
		DatagramPacket dp2 = new DatagramPacket(buf, 1024);
		InetAddress local = null;
		try {
			local = InetAddress.getByName(ip);
			EvaLog.d("Target IP Address :" + local);
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}

		try {
			dSocket2 = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
		}

		// The unbound socket gets a system-chosen local port, and the payload reports that port.
		String localPort = "" + dSocket2.getLocalPort();

		EvaLog.d("Hostip:" + Hostip + "  ip:" + ip + "   localPort:" + localPort
				+ "   targetPort:" + port);

		msg2 = "RPL:\"" + Hostip + "\"," + "\"" + localPort + "\"";

		if (msg2 != null)
			msg_len = msg2.getBytes().length;

		DatagramPacket dPacket2 = new DatagramPacket(msg2.getBytes(), msg_len,
				local, port);

		try {
			dSocket2.setBroadcast(true);
			// receive blocks at most 10000 ms; a timeout raises SocketTimeoutException, an
			// IOException, so the catch skips the handler message.
			dSocket2.setSoTimeout(10000);
			dSocket2.send(dPacket2);

			dSocket2.receive(dp2);
			// Uses only the received length, so leftover bytes of the 1024-byte buffer are
			// ignored; a longer reply is truncated to 1024 bytes.
			strInfo = new String(dp2.getData(), 0, dp2.getLength());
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
