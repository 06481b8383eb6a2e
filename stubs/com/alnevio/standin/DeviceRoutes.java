package com.alnevio.standin;

/**
 * The server stand-in's device calls: bound devices, device state and commands, recharge, filters, consumption.
 */
class DeviceRoutes {
	static void register(final EvaServer server) {
	}
}
