/*
 * Runs the phone's side of setup as two threads. startEasyLink_FTC first stops any earlier run,
 * then binds the FTC server socket. That socket's accept thread answers each connection and passes
 * an auth-setup body to the listener. It then may start the sender thread, which keeps sending
 * only while the sender field still points at it. So stopEasyLink ends sending by clearing that
 * field, and stopFTC ends the accept loop by closing the socket.
 */
package com.mxchip.easylink;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for MXCHIP's EasyLink SDK (an outside library no registry serves).
 * FTC: listens on loopback TCP port evalink.ftc.port (default 8000) for the device's POST /auth-setup and hands its
 * address and JSON body to FTCListener.onFTCfinished.
 * EasyLink: the real broadcast cannot leave this machine; only when evalink.easylink.host names a loopback
 * address does it send, once a second until stopEasyLink, a UDP datagram "ssid\npassword\nftcPort" (UTF-8)
 * to that host's port evalink.easylink.port (default 8000).
 */
public class EasyLinkAPI {
	private final Context context;
	private volatile ServerSocket ftcServer;
	private volatile Thread sender;

	public EasyLinkAPI(Context context) {
		this.context = context;
	}

	public void startEasyLink_FTC(Context ctx, String ssid, String psw, FTCListener listener) {
		stopFTC();
		stopEasyLink();
		int ftcPort = Integer.getInteger("evalink.ftc.port", 8000);
		try {
			ServerSocket server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), ftcPort));
			ftcServer = server;
			startFtc(server, listener);
		} catch (Exception e) {
			System.out.println("EasyLink FTC: " + e);
		}
		String host = System.getProperty("evalink.easylink.host");
		if (host != null) {
			startSending(host, Integer.getInteger("evalink.easylink.port", 8000),
					(ssid + "\n" + psw + "\n" + ftcPort).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
	}

	private void startFtc(final ServerSocket server, final FTCListener listener) {
		new Thread("FTC") {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try (Socket s = server.accept()) {
						s.setSoTimeout(5000);
						String body = readAuthSetup(s.getInputStream());
						OutputStream out = s.getOutputStream();
						out.write((body != null ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found")
								.concat("\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
						out.flush();
						if (body != null) {
							listener.onFTCfinished(s.getInetAddress().getHostAddress(), body);
						}
					} catch (Exception e) {
						if (!server.isClosed()) {
							System.out.println("EasyLink FTC: " + e);
						}
					}
				}
			}
		}.start();
	}

	/** The body of a POST /auth-setup request, or null for any other request. */
	private static String readAuthSetup(InputStream in) throws Exception {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			head.write(c);
			byte[] h = head.toByteArray();
			int n = h.length;
			if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
				break;
			}
		}
		String[] lines = head.toString("UTF-8").split("\r\n");
		int length = 0;
		for (String line : lines) {
			if (line.toLowerCase().startsWith("content-length:")) {
				length = Integer.parseInt(line.substring(15).trim());
			}
		}
		byte[] body = new byte[length];
		for (int off = 0, r; off < length; off += r) {
			if ((r = in.read(body, off, length - off)) == -1) {
				throw new java.io.EOFException("short body");
			}
		}
		return lines[0].startsWith("POST /auth-setup ") ? new String(body, "UTF-8") : null;
	}

	private void startSending(final String host, final int port, final byte[] payload) {
		Thread t = new Thread("EasyLink") {
			@Override
			public void run() {
				try (DatagramSocket socket = new DatagramSocket()) {
					InetAddress address = InetAddress.getByName(host);
					if (!address.isLoopbackAddress()) {
						System.out.println("EasyLink: " + host + " is not a loopback address, nothing sent");
						return;
					}
					while (sender == this) {
						socket.send(new DatagramPacket(payload, payload.length, address, port));
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					if (sender == this) {
						System.out.println("EasyLink: " + e);
					}
				}
			}
		};
		sender = t;
		t.start();
	}

	public void stopEasyLink() {
		Thread t = sender;
		sender = null;
		if (t != null) {
			t.interrupt();
		}
	}

	public void stopFTC() {
		ServerSocket server = ftcServer;
		ftcServer = null;
		if (server != null) {
			try {
				server.close();
			} catch (Exception e) {
				System.out.println("EasyLink FTC: " + e);
			}
		}
	}

	/** The phone's address on the Wi-Fi it is on. */
	public String getNormalIP() {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wm.getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
	}
}
