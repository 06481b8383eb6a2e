package com.alnevio.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alnevio.evanetwork.manager.network.http.volley.VolleyReuest;
import com.android.volley.RequestQueue;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper: one server stand-in per test JVM, reached as the app's HTTP and HTTPS proxy, and a wait that runs
 * the main looper (where Volley answers) until a condition holds.
 */
public final class StandIns {
	private static EvaServer server;

	private StandIns() {
	}

	public static synchronized EvaServer server() {
		if (server == null) {
			server = new EvaServer();
			try {
				int port = server.start(0);
				System.setProperty("http.proxyHost", "127.0.0.1");
				System.setProperty("http.proxyPort", String.valueOf(port));
				System.setProperty("https.proxyHost", "127.0.0.1");
				System.setProperty("https.proxyPort", String.valueOf(port));
				System.setProperty("evalink.socket.host", "127.0.0.1");
				System.setProperty("evalink.device.host", "127.0.0.1");
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	public static void await(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Waits until the app's HTTP queue is empty. Volley holds back a call to a URL while an earlier one is in
	 * flight, and Robolectric drops undelivered replies between tests: a test that leaves a call in flight
	 * would block that URL for every later test. Call it from @After, after pausing any main screen the test
	 * started: a resumed one polls the device state on a timer thread that outlives the test.
	 */
	public static void landCallsInFlight() throws Exception {
		Field field = VolleyReuest.class.getDeclaredField("queues");
		field.setAccessible(true);
		final RequestQueue queue = (RequestQueue) field.get(null);
		final AtomicInteger inFlight = new AtomicInteger();
		await(() -> {
			inFlight.set(0);
			if (queue != null) {
				queue.cancelAll(request -> inFlight.incrementAndGet() < 0);
			}
			return inFlight.get() == 0;
		});
	}

	/** Waits for the next screen that activity starts. */
	public static Intent awaitStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	public static void awaitToast(final String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
