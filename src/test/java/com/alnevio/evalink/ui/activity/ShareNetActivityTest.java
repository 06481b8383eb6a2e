package com.alnevio.evalink.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.alnevio.evalink.Constants;
import com.alnevio.evalink.R;
import com.alnevio.evalink.ui.fragment.ShareNetStepTwoFragment;
import com.alnevio.evalink.ui.weight.RubberIndicator;
import com.alnevio.evanetwork.manager.listener.OnApStartListener;
import com.alnevio.standin.DeviceStandIn;
import com.alnevio.standin.StandIns;
import com.mxchip.easylink.EasyLinkAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The share-network wizard: the hotspot's name and password, then EasyLink with them once the hotspot is up. */
@RunWith(RobolectricTestRunner.class)
public class ShareNetActivityTest {
	private DeviceStandIn device;
	private ShareNetStepTwoFragment two;

	@After
	public void tearDown() {
		System.clearProperty("evalink.easylink.host");
		device.stop();
		ReflectionHelpers.<EasyLinkAPI>getField(two, "easyLinkAPI").stopFTC();
	}

	@Test
	public void stepOneKeepsHotspotAndStepTwoSendsItByEasyLink() throws Exception {
		System.setProperty("evalink.easylink.host", "127.0.0.1");
		device = new DeviceStandIn(StandIns.server().device("C89346AB0005"));
		device.listenEasyLink(8000);
		// Recreated, as after a rotation: the steps the system restores still move on.
		ShareNetActivity activity = Robolectric.buildActivity(ShareNetActivity.class).setup().recreate().get();
		((EditText) activity.findViewById(R.id.et_share_wifi_ssid)).setText("PhoneAP");
		((EditText) activity.findViewById(R.id.et_share_wifi_pass)).setText("ap123456");
		activity.findViewById(R.id.bt_share_net_next_one).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PhoneAP", Constants.ApName);
		assertEquals("ap123456", Constants.ApPassword);
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_share_net_step)).getCurrentItem());
		assertEquals(1, ((RubberIndicator) activity.findViewById(R.id.share_net_rubber)).getFocusPosition());
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof ShareNetStepTwoFragment) {
				two = (ShareNetStepTwoFragment) f;
			}
		}
		// SDK 35 has no setWifiApEnabled, so the hotspot cannot open here (onFail); once it is up
		// WifiApAdmin calls onAPStart, which this test does in its place.
		activity.findViewById(R.id.bt_share).performClick();
		ReflectionHelpers.<OnApStartListener>getField(two, "aplistener").onAPStart();
		StandIns.await(() -> "PhoneAP".equals(device.ssid));
		assertEquals("ap123456", device.password);
		activity.findViewById(R.id.bt_stop_share).performClick();
	}
}
