/*
 * Declares a thread with an empty constructor and no run override, so starting it does nothing.
 */
package com.alnevio.evalink.ui.task;

public class DiscoverAPThread extends Thread{

	public DiscoverAPThread() {
		
	}
	
}
