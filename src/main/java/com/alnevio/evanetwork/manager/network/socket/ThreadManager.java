package com.alnevio.evanetwork.manager.network.socket;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the socket's tasks side by side: receiving blocks for the whole link, so the pool grows as needed.
 */
public class ThreadManager {
	private static ThreadManager instance;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
