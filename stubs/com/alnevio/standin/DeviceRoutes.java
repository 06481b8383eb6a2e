package com.alnevio.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The server stand-in's device calls: bound devices, device state and commands, recharge, filters, consumption.
 * Each user keeps the devices bound to it; each device keeps its WaterInfo, which the commands change.
 */
class DeviceRoutes {
	/** Filter life when new, by Level 1..5 (PPF, UDF, CTO, RO, T33): hours and litres. */
	private static final int[] FILTER_HOURS = {180 * 24, 180 * 24, 180 * 24, 720 * 24, 180 * 24};
	private static final int[] FILTER_LITRES = {12000, 12000, 12000, 48000, 12000};
	/** Packages sold by recharge code, by ProductId: name, hours, litres, price. */
	private static final Object[][] PRODUCTS = {
			{"1", "年度套餐", 365 * 24, 3650, 365f},
			{"2", "半年套餐", 182 * 24, 1800, 200f},
			{"3", "流量套餐", 90 * 24, 1000, 100f}};

	/** A command on one bound device: changes its state, or returns a failure reply. */
	private interface Command {
		Map<String, Object> run(EvaServer.Device device, Map<String, String> form);
	}

	static void register(final EvaServer server) {
		// Recharge and filter codes: each is used once, by one device (a repeat for the same device changes nothing).
		final Map<String, String> usedCodes = new HashMap<String, String>();

		server.route("/service/GetBindList", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				return user == null ? EvaServer.expired() : bindList(server, user);
			}
		});
		server.route("/service/Bind", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				if (user == null) {
					return EvaServer.expired();
				}
				String mac = form.get("Mac");
				if (mac == null || mac.replace(":", "").isEmpty()) {
					return EvaServer.fail(3001, "设备MAC为空");
				}
				if (server.agent(form.get("AgentsId")) == null) {
					return EvaServer.fail(3002, "服务商号不存在");
				}
				EvaServer.Device device = server.device(mac);
				device.agentsId = form.get("AgentsId");
				String label = form.get("Label");
				user.bound.put(device.mac, label == null || label.isEmpty() ? "我的智能水机" : label);
				return bindList(server, user);
			}
		});
		server.route("/service/SetBindLabel", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				if (user == null) {
					return EvaServer.expired();
				}
				String mac = server.device(form.get("Mac")).mac;
				String label = form.get("Label");
				if (!user.bound.containsKey(mac) || label == null || label.isEmpty()) {
					return EvaServer.fail(3003, "修改失败");
				}
				user.bound.put(mac, label);
				return bindList(server, user);
			}
		});
		server.route("/service/UnBind", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				if (user == null) {
					return EvaServer.expired();
				}
				if (user.bound.remove(server.device(form.get("Mac")).mac) == null) {
					return EvaServer.fail(3004, "设备未绑定");
				}
				return bindList(server, user);
			}
		});

		command(server, "GetWaterInfo", new Command() {
			@Override
			public Map<String, Object> run(EvaServer.Device device, Map<String, String> form) {
				return null;
			}
		});
		command(server, "PowerOn", status(1));
		command(server, "PowerOff", status(8));
		command(server, "WashOn", status(5));
		command(server, "WashOff", status(1));
		command(server, "charge", new Command() {
			@Override
			public Map<String, Object> run(EvaServer.Device device, Map<String, String> form) {
				Object[] product = null;
				for (Object[] p : PRODUCTS) {
					if (p[0].equals(form.get("ProductId"))) {
						product = p;
					}
				}
				if (product == null) {
					return EvaServer.fail(4001, "套餐不存在");
				}
				Map<String, Object> used = useCode(usedCodes, form.get("EvaCode"), device, "充值码");
				if (used != null) {
					return used.isEmpty() ? null : used;
				}
				Map<String, Object> water = device.water;
				device.consumption.put("TotalMoney", surplusMoney(device) + (Float) product[4]);
				device.consumption.put("Desc", product[1]);
				water.put("SurplusHours", (Integer) water.get("SurplusHours") + (Integer) product[2]);
				water.put("PackageHours", water.get("SurplusHours"));
				water.put("SurplusFlows", (Integer) water.get("SurplusFlows") + (Integer) product[3]);
				water.put("PackageFlows", water.get("SurplusFlows"));
				if (water.get("Statuse").equals(6) || water.get("Statuse").equals(9)) {
					water.put("Statuse", 1);
				}
				return null;
			}
		});
		command(server, "ChangeFilter", new Command() {
			@Override
			public Map<String, Object> run(EvaServer.Device device, Map<String, String> form) {
				int level;
				try {
					level = Integer.parseInt(form.get("Level"));
				} catch (NumberFormatException e) {
					level = 0;
				}
				if (level < 1 || level > FILTER_HOURS.length) {
					return EvaServer.fail(5001, "滤芯级别错误");
				}
				Map<String, Object> used = useCode(usedCodes, form.get("EvaCode"), device, "滤芯码");
				if (used != null) {
					return used.isEmpty() ? null : used;
				}
				device.water.put("Filter_T" + level, FILTER_HOURS[level - 1]);
				device.water.put("Filter_L" + level, FILTER_LITRES[level - 1]);
				if (device.water.get("Statuse").equals(10)) {
					device.water.put("Statuse", 1);
				}
				return null;
			}
		});
		server.route("/service/GetConsumtion", new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				if (user == null) {
					return EvaServer.expired();
				}
				EvaServer.Device device = server.device(form.get("Mac"));
				if (!user.bound.containsKey(device.mac)) {
					return EvaServer.fail(3004, "设备未绑定");
				}
				Map<String, Object> consumtion = new HashMap<String, Object>();
				consumtion.put("TotalMoney", money((Float) device.consumption.get("TotalMoney")));
				consumtion.put("SurplusMoney", money(surplusMoney(device)));
				consumtion.put("Desc", device.consumption.get("Desc"));
				Map<String, Object> reply = EvaServer.ok();
				reply.put("Consumtion", consumtion);
				return reply;
			}
		});
	}

	/** The state of a device the server sees for the first time. */
	static void initState(EvaServer.Device device) {
		Map<String, Object> water = device.water;
		water.put("Mac", device.mac);
		water.put("Ctrol", 0);
		water.put("Statuse", 1);
		water.put("WLevel", 2);
		water.put("Temp", 22);
		water.put("RawTDS", 186);
		water.put("PureTDS", 12);
		water.put("Pa", 0);
		int[] hoursLeft = {2160, 2880, 3600, 12960, 3600};
		int[] litresLeft = {6500, 8000, 9500, 36000, 10000};
		for (int i = 1; i <= 8; i++) {
			water.put("Filter_T" + i, i <= 5 ? hoursLeft[i - 1] : 0);
			water.put("Filter_L" + i, i <= 5 ? litresLeft[i - 1] : 0);
		}
		water.put("TotalDays", 91 * 24);
		water.put("PackageHours", 365 * 24);
		water.put("SurplusHours", 274 * 24);
		water.put("PackageFlows", 3650);
		water.put("SurplusFlows", 2920);
		water.put("TotalFlows", 730);
		device.consumption.put("TotalMoney", 365f);
		device.consumption.put("Desc", "年度套餐");
	}

	/** Serves /service/name: the command runs on the user's bound device, and the reply carries its WaterInfo. */
	private static void command(final EvaServer server, String name, final Command command) {
		server.route("/service/" + name, new EvaServer.Route() {
			@Override
			public Map<String, Object> handle(Map<String, String> form) {
				EvaServer.User user = server.byTicket(form);
				if (user == null) {
					return EvaServer.expired();
				}
				EvaServer.Device device = server.device(form.get("Mac"));
				if (!user.bound.containsKey(device.mac)) {
					return EvaServer.fail(3004, "设备未绑定");
				}
				Map<String, Object> failed = command.run(device, form);
				if (failed != null) {
					return failed;
				}
				Map<String, Object> reply = EvaServer.ok();
				reply.put("WaterInfo", device.water);
				return reply;
			}
		});
	}

	private static Command status(final int statuse) {
		return new Command() {
			@Override
			public Map<String, Object> run(EvaServer.Device device, Map<String, String> form) {
				device.water.put("Statuse", statuse);
				return null;
			}
		};
	}

	/** Marks code used by device: null if new, an empty map if device used it before, else a failure. */
	private static Map<String, Object> useCode(Map<String, String> usedCodes, String code, EvaServer.Device device, String what) {
		if (code == null || code.isEmpty()) {
			return EvaServer.fail(4002, what + "为空");
		}
		String user = usedCodes.get(code);
		if (user == null) {
			usedCodes.put(code, device.mac);
			return null;
		}
		return user.equals(device.mac) ? new HashMap<String, Object>() : EvaServer.fail(4003, what + "已使用");
	}

	/** The money left of the package: its price times the smaller share of hours and litres left. */
	private static float surplusMoney(EvaServer.Device device) {
		Map<String, Object> water = device.water;
		float hours = (Integer) water.get("SurplusHours") / (float) Math.max(1, (Integer) water.get("PackageHours"));
		float flows = (Integer) water.get("SurplusFlows") / (float) Math.max(1, (Integer) water.get("PackageFlows"));
		return (Float) device.consumption.get("TotalMoney") * Math.min(hours, flows);
	}

	private static String money(float amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	private static Map<String, Object> bindList(EvaServer server, EvaServer.User user) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, String> bound : user.bound.entrySet()) {
			EvaServer.Device device = server.device(bound.getKey());
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("Mac", device.mac);
			info.put("AgentsId", device.agentsId);
			info.put("Label", bound.getValue());
			info.put("Online", device.online);
			list.add(info);
		}
		Map<String, Object> reply = EvaServer.ok();
		reply.put("BindList", list);
		return reply;
	}
}
