package com.alnevio.standin;

import java.util.Map;

/**
 * The server stand-in's account calls: register and log in.
 */
class AccountRoutes {
	static final int USER_NOT_EXIST = 1001;
	static final int WRONG_PASSWORD = 1002;
	static final int USER_EXISTS = 2001;

	static void register(final EvaServer server) {
		server.route("/service/register", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				String phone = form.get("LoginId");
				if (phone == null || phone.isEmpty() || form.get("Password") == null) {
					return EvaServer.fail(2002, "注册失败");
				}
				if (server.users.containsKey(phone)) {
					return EvaServer.fail(USER_EXISTS, "用户已存在");
				}
				EvaServer.User user = new EvaServer.User();
				user.phone = phone;
				user.password = form.get("Password");
				server.users.put(phone, user);
				return signedIn(server, user);
			}
		});
		server.route("/service/login", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.users.get(form.get("LoginId"));
				if (user == null) {
					return EvaServer.fail(USER_NOT_EXIST, "用户不存在");
				}
				if (!user.password.equals(form.get("Password"))) {
					return EvaServer.fail(WRONG_PASSWORD, "密码错误");
				}
				return signedIn(server, user);
			}
		});
	}

	private static Map<String, Object> signedIn(EvaServer server, EvaServer.User user) {
		user.ticket = server.newTicket();
		Map<String, Object> reply = EvaServer.ok();
		reply.put("Ticket", user.ticket);
		reply.put("LoginID", user.phone);
		return reply;
	}
}
