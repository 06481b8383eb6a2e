package com.alnevio.standin;

/**
 * The server stand-in's device calls: bound devices, device state and commands, recharge, filters, consumption.
 */
class DeviceRoutes {
	static void register(final EvaServer server) {
	}

	/** The state of a device the server sees for the first time. */
	static void initState(EvaServer.Device device) {
		device.water.put("Mac", device.mac);
	}
}
