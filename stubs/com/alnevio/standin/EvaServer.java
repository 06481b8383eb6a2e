package com.alnevio.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, for running and testing the app on this machine: one small in-memory
 * HTTP server on loopback. It keeps what the app sends (users, bound devices, device state, messages) and
 * answers from it. The app reaches it as its HTTP proxy (http.proxyHost and http.proxyPort), so it sees
 * the app's full URLs and routes each by its path, whatever the host.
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

	/** Starts on 127.0.0.1 at port (0: any free port) and returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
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
		System.out.println("server stand-in on 127.0.0.1:" + port);
	}
}
