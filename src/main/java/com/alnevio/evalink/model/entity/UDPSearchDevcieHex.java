package com.alnevio.evalink.model.entity;

import com.alnevio.utils.EvaLog;
import com.alnevio.utils.StrTools;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/*
 * UDP搜索设备
 * */

public class UDPSearchDevcieHex {
	private static final byte[] UDP_DATA={(byte)0xbb,0x00,0x0a,0x00,0x00,0x00,0x00,0x00};
	private static InetAddress broadcastAddress;

	static {
		try {
			// If this lookup fails, broadcastAddress stays null after the stack trace is printed.
			broadcastAddress = InetAddress.getByName("255.255.255.255");
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	public static List<BindInfo> searchDevices() {
		DatagramPacket packet;
		DatagramSocket socket =null;
		// Replies longer than 52 bytes are cut to fit this buffer.
		byte[] bufReceive = new byte[52];
		
		// Keyed by IP, so repeated replies from one address leave a single entry holding the
		// latest MAC.
		Map<String, BindInfo> devices = new HashMap<String, BindInfo>();
		try{
			 socket = allocPort(8090);
			socket.setSoTimeout(2000);
			packet = new DatagramPacket(UDP_DATA, UDP_DATA.length, broadcastAddress, 8090);
			socket.send(packet);
			// The same packet object is reused for receiving; getData() returns this whole 52-byte
			// buffer, so the logged length reads 52 for every reply.
			packet.setData(bufReceive);
			// Never exits normally; the 2-second timeout set above raises SocketTimeoutException,
			// which the catch below turns into the end of the search.
			for (;;) {
				socket.receive(packet);
				String bytes2HexString = StrTools.bytes2HexString(packet.getData());
				EvaLog.d(bytes2HexString+" 数据长度 : "+packet.getData().length);
				WifiModuleConfigInfo configInfo = new WifiModuleConfigInfo(packet.getData());
				if (configInfo.isValid()
						&& !configInfo.getIP().equals("")) {
					BindInfo info = new BindInfo();
					info.setLabel("我的智能水机");
					info.setMac(configInfo.getMac());
					devices.put(configInfo.getIP(), info);
				}
			}
		}catch(Exception e){
			EvaLog.d(e.getMessage());
		}finally{
			if (socket != null) {
				socket.disconnect();
				socket.close();
			}
		}
		
		return new ArrayList<BindInfo>(devices.values());
	}
	/**
	 * 分配端口
	 * 
	 * @return 已绑定的socket
	 */
	private static DatagramSocket allocPort(int hostPort) {

		EvaLog.d("allocPort() entrance");
		DatagramSocket socket = null;
		boolean bindResult = false;
		
			// The preferred port is tried only if it lies in 0 to 65535. If binding fails, the
			// code falls through to random ports.
			if (-1 < (hostPort) && (hostPort) < 65536) {
				try {
					socket = new DatagramSocket((hostPort));
					socket.setBroadcast(true);
					bindResult = true;
					EvaLog.d(Thread.currentThread().toString() + "##allocPort(hostPort=[" + (hostPort) + "]) suc");
					return socket;
				} catch (SocketException e) {
					EvaLog.d(Thread.currentThread().toString() + "##allocPort(hostPort=["
							+ (hostPort) + "]) is used");
				}
			}
		do {
			try {
				// nextInt(64512) gives 0 to 64511, so ports fall in 1024 to 65535. The loop
				// retries until one binds, with no limit on attempts.
				hostPort = (new Random().nextInt(64512) + 1024);
				socket = new DatagramSocket((hostPort));
				socket.setBroadcast(true);
				EvaLog.d("hostPort ---> " + (hostPort));
				bindResult = true;
			} catch (SocketException se) {
				se.printStackTrace();
			}
		} while (bindResult == false);
		return socket;
	}
}
