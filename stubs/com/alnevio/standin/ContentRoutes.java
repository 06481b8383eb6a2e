package com.alnevio.standin;

/**
 * The server stand-in's content calls: news, activities and service messages.
 */
class ContentRoutes {
	static void register(final EvaServer server) {
	}
}
