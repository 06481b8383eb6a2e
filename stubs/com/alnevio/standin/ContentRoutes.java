package com.alnevio.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server stand-in's content calls: news, activities and service messages, from data.json and from
 * what the app submits (kept in memory); also the news image and an item's page that the data points at.
 */
class ContentRoutes {
	static final int PAGE = 10;

	static void register(final EvaServer server) {
		final Map<String, List<Map<String, Object>>> messages = new HashMap<String, List<Map<String, Object>>>();
		final AtomicInteger ids = new AtomicInteger();
		server.route("/AlticleApi/List", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> item : items(server, "news")) {
					if ("0".equals(form.get("Type")) || item.get("Type").equals(form.get("Type"))) {
						news.add(item);
					}
				}
				Map<String, Object> reply = EvaServer.ok();
				reply.put("NewsList", page(news, form));
				return reply;
			}
		});
		server.route("/AlticleApi/ActivityList", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				Map<String, Object> reply = EvaServer.ok();
				reply.put("ActivityList", page(items(server, "activities"), form));
				return reply;
			}
		});
		server.route("/AlticleApi/CustomerBookAdd", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				if (user == null) {
					return EvaServer.expired();
				}
				List<Map<String, Object>> own = messages.get(user.phone);
				if (own == null) {
					own = new ArrayList<Map<String, Object>>();
					messages.put(user.phone, own);
				}
				Map<String, Object> agent = server.agent(form.get("AgentId"));
				String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
				Map<String, Object> answer = new LinkedHashMap<String, Object>();
				answer.put("AlticleContent", "【自动回复】您的留言已收到，服务商会尽快与您联系。");
				answer.put("CreateTime", now);
				Map<String, Object> message = new LinkedHashMap<String, Object>();
				message.put("Id", String.valueOf(ids.incrementAndGet()));
				message.put("AgentId", form.get("AgentId"));
				message.put("AgentsName", agent == null ? "" : agent.get("AgentName"));
				message.put("Type", form.get("Type"));
				message.put("AlticleContent", form.get("AlticleContent"));
				message.put("TelePhone", form.get("TelePhone"));
				message.put("Address", form.get("Address"));
				message.put("CreateTime", now);
				message.put("AnswerList", Collections.singletonList(answer));
				own.add(0, message);
				return EvaServer.ok();
			}
		});
		server.route("/AlticleApi/CustomerBookList", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				if (user == null) {
					return EvaServer.expired();
				}
				List<Map<String, Object>> own = messages.get(user.phone);
				Map<String, Object> reply = EvaServer.ok();
				reply.put("List", page(own == null ? new ArrayList<Map<String, Object>>() : own, form));
				return reply;
			}
		});
		server.route("/img/news.png", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				return raw("image/png", resource("news.png"));
			}
		});
		server.route("/AlticleApi/Page", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(items(server, "news"));
				all.addAll(items(server, "activities"));
				for (Map<String, Object> item : all) {
					if (item.get("Id").equals(form.get("Id"))) {
						String html = "<html><head><meta charset=\"utf-8\"><title>" + item.get("Title") + "</title></head><body><h3>"
								+ item.get("Title") + "</h3><p>" + item.get("CreateTime") + "</p><img src=\"" + item.get("HeadImg")
								+ "\"><p>" + item.get("SortContent") + "</p></body></html>";
						return raw("text/html; charset=utf-8", html.getBytes(Charset.forName("UTF-8")));
					}
				}
				return EvaServer.fail(404, "no such page");
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> items(EvaServer server, String name) {
		return (List<Map<String, Object>>) server.data.get(name);
	}

	/** Page PageIndex (from 1) of items, PAGE items a page. */
	private static List<Map<String, Object>> page(List<Map<String, Object>> items, Map<String, String> form) {
		int from = Math.min(Math.max(Integer.parseInt(form.get("PageIndex")) - 1, 0) * PAGE, items.size());
		return new ArrayList<Map<String, Object>>(items.subList(from, Math.min(from + PAGE, items.size())));
	}

	/** A reply that EvaServer sends as it is, not as JSON. */
	private static Map<String, Object> raw(String type, byte[] body) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("Type", type);
		reply.put("Body", body);
		return reply;
	}

	private static byte[] resource(String name) {
		try {
			InputStream in = ContentRoutes.class.getResourceAsStream(name);
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) > 0; ) {
				buf.write(chunk, 0, n);
			}
			return buf.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
