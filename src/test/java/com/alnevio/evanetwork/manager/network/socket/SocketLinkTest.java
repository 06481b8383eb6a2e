package com.alnevio.evanetwork.manager.network.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.alnevio.evalink.R;
import com.alnevio.evalink.ui.activity.MainTabActivity;
import com.alnevio.evanetwork.manager.NetWorkConfig;
import com.alnevio.standin.DeviceStandIn;
import com.alnevio.standin.EvaServer;
import com.alnevio.standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The device link: the main screen's StartConnectTask connects to the device stand-in, which answers each state request. */
@RunWith(RobolectricTestRunner.class)
public class SocketLinkTest {
	private DeviceStandIn device;
	private Application app;
	/**
	 * Null unless a test builds the main screen; tearDown pauses it only in that case.
	 */
	private ActivityController<MainTabActivity> main;

	/** Puts the phone on the Wi-Fi named ssid and starts the device stand-in; used by the wizard tests too. */
	public static DeviceStandIn onWifiWithDevice(String ssid, String mac) throws Exception {
		EvaServer server = StandIns.server();
		assertEquals("127.0.0.1", NetWorkConfig.defaultDevApIP);
		// Clears SocketManager's static instance, so no manager from an earlier test carries over.
		ReflectionHelpers.setStaticField(SocketManager.class, "instance", null);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));
		shadowOf(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setSSID(ssid);
		DeviceStandIn device = new DeviceStandIn(server.device(mac));
		device.start(NetWorkConfig.devPort);
		return device;
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		device = onWifiWithDevice("evayun_0001", "C89346ABCDEF");
		// Must match the "Temp : 25" that the test expects in the first frame.
		device.device.water.put("Temp", 25);
	}

	@After
	public void tearDown() throws Exception {
		if (main != null) {
			main.pause(); // stops the state poll, as leaving the screen does
		}
		// landCallsInFlight must run after the pause, and it fails with "timed out" if Volley
		// calls stay queued for 15 seconds.
		SocketManager.getInstance(app).closeSocket();
		device.stop();
		StandIns.landCallsInFlight();
	}

	@Test
	public void mainScreenLinksToDeviceAndStatusFramesArriveAsBroadcast() throws Exception {
		final List<String> frames = new CopyOnWriteArrayList<String>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String str = intent.getStringExtra("str");
				// Keeps only texts containing "Mac : ", each stored as the type extra (0 if
				// absent), a space, then the text.
				if (str.contains("Mac : ")) {
					frames.add(intent.getIntExtra("type", 0) + " " + str);
				}
			}
		}, new IntentFilter(SocketManager.GET_MSG_ACTION));
		main = Robolectric.buildActivity(MainTabActivity.class).setup();
		// Runs the main looper until two frames arrive, failing after 15 seconds.
		StandIns.await(() -> frames.size() >= 2);
		assertEquals(View.GONE, main.get().findViewById(R.id.main_monIndicator).getVisibility());
		assertTrue(ShadowToast.showedToast("连接设备成功"));
		assertTrue(frames.get(0), frames.get(0).startsWith("11002 Head : BB00"));
		assertTrue(frames.get(0).contains("Mac : C89346ABCDEF"));
		assertTrue(frames.get(0).contains("Temp : 25"));
	}
}
