package com.alnevio.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The server stand-in's account calls: register, log in, profile, passwords (with an identify code it
 * prints on its console in place of a text message) and the agent of a device.
 */
class AccountRoutes {
	static final int USER_NOT_EXIST = 1001;
	static final int WRONG_PASSWORD = 1002;
	static final int WRONG_CODE = 1004;
	static final int NO_DEVICE = 1005;
	static final int USER_EXISTS = 2001;
	private static final Random random = new Random();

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
		server.route("/service/GetUserInfo", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				if (user == null) {
					return EvaServer.expired();
				}
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				info.put("Name", user.name);
				info.put("Phone", user.contactPhone);
				info.put("Address", user.address);
				Map<String, Object> reply = EvaServer.ok();
				reply.put("UserInfo", info);
				return reply;
			}
		});
		server.route("/service/UpdateUserInfo", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				if (user == null) {
					return EvaServer.expired();
				}
				user.name = form.get("Name");
				user.contactPhone = form.get("Phone");
				user.address = form.get("Address");
				return EvaServer.ok();
			}
		});
		server.route("/service/ReplacePassword", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				if (user == null) {
					return EvaServer.expired();
				}
				if (!user.password.equals(form.get("OldPassword"))) {
					return EvaServer.fail(WRONG_PASSWORD, "旧密码错误");
				}
				user.password = form.get("NewPassword");
				return EvaServer.ok();
			}
		});
		server.route("/service/SendIdentifyCode", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.users.get(form.get("LoginId"));
				if (user == null) {
					return EvaServer.fail(USER_NOT_EXIST, "用户不存在");
				}
				user.identifyCode = String.format("%06d", random.nextInt(1000000));
				System.out.println("[server] identify code for " + user.phone + " (" + form.get("Type") + "): " + user.identifyCode);
				return EvaServer.ok();
			}
		});
		server.route("/service/ResetPassword", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.users.get(form.get("LoginId"));
				if (user == null) {
					return EvaServer.fail(USER_NOT_EXIST, "用户不存在");
				}
				if (user.identifyCode == null || !user.identifyCode.equals(form.get("IdentifyCode"))) {
					return EvaServer.fail(WRONG_CODE, "验证码错误");
				}
				user.identifyCode = null;
				user.password = form.get("NewPassword");
				return EvaServer.ok();
			}
		});
		server.route("/service/GetAgentsInfo", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				if (server.byTicket(form) == null) {
					return EvaServer.expired();
				}
				String mac = form.get("Mac");
				if (mac == null || !server.devices.containsKey(mac.replace(":", "").toUpperCase())) {
					return EvaServer.fail(NO_DEVICE, "设备不存在");
				}
				String serviceId = server.device(mac).agentsId;
				Map<String, Object> agent = server.agent(serviceId);
				if (agent == null) {
					agent = new LinkedHashMap<String, Object>();
					agent.put("ServiceId", serviceId);
				}
				Map<String, Object> reply = EvaServer.ok();
				reply.put("AgentsInfo", agent);
				return reply;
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
