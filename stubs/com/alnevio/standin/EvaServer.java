package com.alnevio.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server, for running and testing the app on this machine: one small in-memory
 * HTTP and HTTPS server on loopback. It keeps what the app sends (users, bound devices, device state,
 * messages) and answers from it. The app reaches it as its HTTP and HTTPS proxy (http.proxyHost and
 * http.proxyPort, https.proxyHost and https.proxyPort), so it sees the app's full URLs and routes each by
 * its path, whatever the host. An https URL comes as a CONNECT, tunnelled to its TLS side, which shows the
 * certificate of standin.p12 beside this class (made with keytool, see README) for each host the app calls.
 */
public class EvaServer {
	/** One server call: the posted form in, the reply's JSON object out. */
	public interface Route {
		Map<String, Object> handle(Map<String, String> form);
	}

	public static class User {
		public String phone;
		public String password;
		public String ticket;
		public String name = "";
		public String contactPhone = "";
		public String address = "";
		/** The last identify code sent for a password reset, until it is used. */
		public String identifyCode;
		/** The bound devices, MAC to label, in binding order. */
		public final Map<String, String> bound = new LinkedHashMap<String, String>();
	}

	/** A purifier the server knows: its service provider and the state it last reported. */
	public static class Device {
		public String mac;
		public String agentsId = "";
		public boolean online = true;
		/** The WaterInfo fields, by their JSON names. */
		public final Map<String, Object> water = new LinkedHashMap<String, Object>();
		/** Its package: "TotalMoney" (Float, money put into it) and "Desc" (its name). */
		public final Map<String, Object> consumption = new LinkedHashMap<String, Object>();
	}

	private final Map<String, Route> routes = new HashMap<String, Route>();
	public final Map<String, User> users = new HashMap<String, User>();
	public final Map<String, Device> devices = new HashMap<String, Device>();
	/** What data.json beside this class holds: "agents" (by ServiceId), news and activities. */
	public final Map<String, Object> data;
	private final Gson gson = new Gson();
	private HttpServer http;
	private HttpsServer https;
	private ServerSocket proxy;
	private int tickets;

	@SuppressWarnings("unchecked")
	public EvaServer() {
		InputStreamReader in = new InputStreamReader(EvaServer.class.getResourceAsStream("data.json"), Charset.forName("UTF-8"));
		data = gson.fromJson(in, Map.class);
		AccountRoutes.register(this);
		DeviceRoutes.register(this);
		ContentRoutes.register(this);
	}

	/** Serves path, such as "/service/login", with route. */
	public void route(String path, Route route) {
		routes.put(path.toLowerCase(), route);
	}

	/** Starts on 127.0.0.1 at port (0: any free port), the proxy port of HTTP and HTTPS, and returns the port. */
	public int start(int port) throws IOException {
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		};
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", handler);
		http.start();
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		https.createContext("/", handler);
		https.start();
		proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		daemon(new Runnable() {
			@Override
			public void run() {
				while (!proxy.isClosed()) {
					try {
						final Socket client = proxy.accept();
						daemon(new Runnable() {
							@Override
							public void run() {
								relay(client);
							}
						});
					} catch (IOException e) {
						// closed
					}
				}
			}
		});
		return proxy.getLocalPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			close(proxy);
		}
	}

	/** The TLS side's key and certificate: standin.p12 beside this class, password "standin". */
	private static SSLContext tls() throws IOException {
		try {
			char[] password = "standin".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(EvaServer.class.getResourceAsStream("standin.p12"), password);
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(managers.getKeyManagers(), null, null);
			return tls;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * One proxy connection: a CONNECT (an https URL) is answered and then tunnelled to the TLS side; any other
	 * request (an http URL) goes on as it is to the plain side.
	 */
	private void relay(Socket client) {
		Socket side = null;
		try {
			InputStream in = client.getInputStream();
			String line = readLine(in);
			if (line.startsWith("CONNECT ")) {
				while (!readLine(in).isEmpty()) {
					// its headers
				}
				side = new Socket(InetAddress.getByName("127.0.0.1"), https.getAddress().getPort());
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
			} else {
				side = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort());
				side.getOutputStream().write((line + "\r\n").getBytes("ISO-8859-1"));
			}
			final Socket back = side;
			daemon(new Runnable() {
				@Override
				public void run() {
					pipe(back, client);
				}
			});
			pipe(client, side);
		} catch (IOException e) {
			close(client);
			close(side);
		}
	}

	/** Copies what from sends to to until either closes, then closes both. */
	private static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] chunk = new byte[8192];
			for (int n; (n = in.read(chunk)) > 0; ) {
				out.write(chunk, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// closed
		}
		close(from);
		close(to);
	}

	/** One line of a request's head, without its line end. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != '\n'; ) {
			if (b < 0) {
				throw new IOException("closed");
			}
			line.write(b);
		}
		return line.toString("ISO-8859-1").trim();
	}

	private static void close(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
			// already closed
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "server stand-in");
		t.setDaemon(true);
		t.start();
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			form.putAll(parseForm(query));
		}
		Route route = routes.get(path.toLowerCase());
		Map<String, Object> reply;
		synchronized (this) {
			reply = route == null ? fail(404, "no such call: " + path) : route.handle(form);
		}
		System.out.println("[server] " + path + " " + form + " -> " + reply.get("Code"));
		// A reply with a "Body" of bytes (an image, a page) goes out as it is, with its "Type".
		boolean raw = reply.get("Body") instanceof byte[];
		byte[] body = raw ? (byte[]) reply.get("Body") : gson.toJson(reply).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", raw ? (String) reply.get("Type") : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0; ) {
			buf.write(chunk, 0, n);
		}
		return buf.toString("UTF-8");
	}

	static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	public static Map<String, Object> ok() {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("Code", 1);
		reply.put("Msg", "成功");
		return reply;
	}

	public static Map<String, Object> fail(int code, String msg) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("Code", code);
		reply.put("Msg", msg);
		return reply;
	}

	/** The reply to a call whose Ticket the server does not know. */
	public static Map<String, Object> expired() {
		return fail(1003, "登录已过期，请重新登录");
	}

	public String newTicket() {
		return "T" + System.nanoTime() + "-" + (++tickets);
	}

	/** The user whose Ticket the form carries, or null. */
	public User byTicket(Map<String, String> form) {
		String ticket = form.get("Ticket");
		for (User user : users.values()) {
			if (ticket != null && ticket.equals(user.ticket)) {
				return user;
			}
		}
		return null;
	}

	/** The device of a MAC, in any case, with or without colons; a MAC seen first gets a new device. */
	public Device device(String mac) {
		String key = mac == null ? "" : mac.replace(":", "").toUpperCase();
		Device device = devices.get(key);
		if (device == null) {
			device = new Device();
			device.mac = key;
			DeviceRoutes.initState(device);
			devices.put(key, device);
		}
		return device;
	}

	/** The agent of a ServiceId, as a JSON object, or null. */
	@SuppressWarnings("unchecked")
	public Map<String, Object> agent(String serviceId) {
		for (Map<String, Object> agent : (List<Map<String, Object>>) data.get("agents")) {
			if (agent.get("ServiceId").equals(serviceId)) {
				return agent;
			}
		}
		return null;
	}

	/** Starts the server on loopback: port from the first argument, or 8088. */
	public static void main(String[] args) throws IOException {
		int port = new EvaServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("server stand-in on 127.0.0.1:" + port + " (HTTP and HTTPS proxy)");
	}
}
