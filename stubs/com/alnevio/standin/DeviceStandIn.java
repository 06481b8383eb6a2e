package com.alnevio.standin;

import com.alnevio.utils.CalcCRC_16;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the water purifier's Wi-Fi module, for running and testing the app on this machine. On loopback TCP it
 * answers each 24-byte state request (opcode 00) with one 74-byte status frame, in one write, built from its
 * EvaServer.Device (MAC and the WaterInfo fields of its water map), and keeps the ssid and password of the Wi-Fi
 * settings packet (WifiConfigDataHexPackget). As a device that hears EasyLink (the EasyLink stand-in's UDP datagram
 * "ssid\npassword\nftcPort"), it keeps those and reports itself once per round to the phone's FTC port with
 * POST /auth-setup.
 */
public class DeviceStandIn {
	/** The two-byte frame fields at offsets 20..67, in order. */
	private static final String[] PAIRS = {"RawTDS", "PureTDS", "Pa", "Filter_T1", "Filter_T2", "Filter_T3", "Filter_T4",
			"Filter_T5", "Filter_T6", "Filter_T7", "Filter_T8", "Filter_L1", "Filter_L2", "Filter_L3", "Filter_L4",
			"Filter_L5", "Filter_L6", "Filter_L7", "Filter_L8", "TotalDays", "PackageHours", "SurplusHours",
			"PackageFlows", "SurplusFlows"};

	public final EvaServer.Device device;
	/** The Wi-Fi the device was last given, by the settings packet or by EasyLink. */
	public volatile String ssid, password;
	private final List<Closeable> open = new CopyOnWriteArrayList<Closeable>();

	public DeviceStandIn(EvaServer.Device device) {
		this.device = device;
	}

	/** Serves the device link on 127.0.0.1:port. */
	public void start(int port) throws Exception {
		final ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		open.add(server);
		daemon(new Runnable() {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						open.add(s);
						daemon(new Runnable() {
							@Override
							public void run() {
								serve(s);
							}
						});
					} catch (Exception e) {
						// closed
					}
				}
			}
		});
	}

	private void serve(Socket s) {
		try {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			byte[] buf = new byte[0];
			byte[] chunk = new byte[1024];
			for (int n; (n = in.read(chunk)) != -1; ) {
				buf = concat(buf, Arrays.copyOf(chunk, n));
				int size;
				while ((size = frameSize(buf)) > 0 && buf.length >= size) {
					byte[] frame = Arrays.copyOf(buf, size);
					buf = Arrays.copyOfRange(buf, size, buf.length);
					if (frame[2] == 0x06 && frame[9] == 0x00) {
						out.write(statusFrame());
						out.flush();
					} else if (frame[2] == 0x08) {
						takeWifiSettings(frame);
					}
				}
				if (size < 0) {
					buf = new byte[0];
				}
			}
		} catch (Exception e) {
			// link closed
		}
	}

	/** Length of the frame at the start of buf: 24 for a command, 8+n+2 for the settings packet, 0 if unknown yet, -1 if not a frame. */
	private static int frameSize(byte[] buf) {
		if (buf.length < 8) {
			return 0;
		}
		if ((buf[0] & 0xff) != 0xbb || buf[1] != 0) {
			return -1;
		}
		return buf[2] == 0x06 ? 24 : buf[2] == 0x08 ? 10 + (buf[6] & 0xff) + (buf[7] & 0xff) * 256 : -1;
	}

	/** Fields a, b, ssid, password, host, port, flag, each one length byte and its bytes. */
	private void takeWifiSettings(byte[] p) throws Exception {
		String[] f = new String[7];
		for (int i = 0, at = 8; i < 7; i++) {
			int len = p[at] & 0xff;
			f[i] = new String(p, at + 1, len, "UTF-8");
			at += 1 + len;
		}
		ssid = f[2];
		password = f[3];
		System.out.println("[device] Wi-Fi settings: " + ssid + " via " + f[4]);
	}

	public byte[] statusFrame() {
		byte[] f = new byte[74];
		f[0] = (byte) 0xbb;
		f[2] = 0x07;
		f[3] = (byte) 0x80;
		f[6] = 64;
		String mac = device.mac.replace(":", "");
		for (int i = 0; i < 6; i++) {
			f[10 + i] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
		}
		f[16] = (byte) value("Ctrol");
		f[17] = (byte) value("Statuse");
		f[18] = (byte) value("WLevel");
		f[19] = (byte) value("Temp");
		for (int i = 0; i < PAIRS.length; i++) {
			int v = value(PAIRS[i]);
			f[20 + 2 * i] = (byte) (v >> 8);
			f[21 + 2 * i] = (byte) v;
		}
		int total = value("TotalFlows");
		for (int i = 0; i < 4; i++) {
			f[68 + i] = (byte) (total >> (24 - 8 * i));
		}
		byte[] crc = CalcCRC_16.calcCrc16(Arrays.copyOf(f, 72));
		f[72] = crc[0];
		f[73] = crc[1];
		return f;
	}

	private int value(String name) {
		Object v = device.water.get(name);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	/** Hears EasyLink on loopback UDP port and reports to the FTC port the datagram names. */
	public void listenEasyLink(int port) throws Exception {
		final DatagramSocket udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		udp.setSoTimeout(3000);
		open.add(udp);
		daemon(new Runnable() {
			@Override
			public void run() {
				String reported = null;
				byte[] buf = new byte[512];
				while (!udp.isClosed()) {
					try {
						DatagramPacket packet = new DatagramPacket(buf, buf.length);
						udp.receive(packet);
						String round = new String(buf, 0, packet.getLength(), "UTF-8");
						if (!round.equals(reported)) {
							String[] parts = round.split("\n");
							ssid = parts[0];
							password = parts[1];
							reportFtc(packet.getAddress(), Integer.parseInt(parts[2]));
							reported = round;
						}
					} catch (SocketTimeoutException e) {
						reported = null;
					} catch (Exception e) {
						if (!udp.isClosed()) {
							System.out.println("[device] EasyLink: " + e);
						}
					}
				}
			}
		});
	}

	private void reportFtc(InetAddress phone, int port) throws Exception {
		StringBuilder mac = new StringBuilder();
		for (int i = 0; i < 12; i += 2) {
			mac.append(i > 0 ? ":" : "").append(device.mac.replace(":", ""), i, i + 2);
		}
		byte[] body = ("{ \"T\": \"Current Configuration\", \"C\": [ { \"N\": \"DevMac\", \"C\": \"" + mac
				+ "\" }, { \"N\": \"SSID\", \"C\": \"" + ssid + "\" } ] }").getBytes("UTF-8");
		try (Socket s = new Socket(phone, port)) {
			OutputStream out = s.getOutputStream();
			out.write(("POST /auth-setup HTTP/1.1\r\nHost: " + phone.getHostAddress() + ":" + port
					+ "\r\nContent-Type: application/json\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("UTF-8"));
			out.write(body);
			out.flush();
			s.getInputStream().read();
		}
		System.out.println("[device] reported " + mac + " to FTC " + phone.getHostAddress() + ":" + port);
	}

	public void stop() {
		for (Closeable c : open) {
			try {
				c.close();
			} catch (Exception e) {
				// already closed
			}
		}
		open.clear();
	}

	private static byte[] concat(byte[] a, byte[] b) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(a, 0, a.length);
		out.write(b, 0, b.length);
		return out.toByteArray();
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "device stand-in");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Starts a device on loopback: MAC from the first argument (default C89346ABCDEF); the device link on port 10000,
	 * the server's socket port 8899 relaying it, and EasyLink on UDP port evalink.easylink.port (default 8000).
	 */
	public static void main(String[] args) throws Exception {
		DeviceStandIn d = new DeviceStandIn(new EvaServer().device(args.length > 0 ? args[0] : "C89346ABCDEF"));
		d.start(10000);
		d.start(8899);
		d.listenEasyLink(Integer.getInteger("evalink.easylink.port", 8000));
		System.out.println("device stand-in " + d.device.mac + " on 127.0.0.1:10000 and :8899, EasyLink on UDP");
		Thread.currentThread().join();
	}
}
