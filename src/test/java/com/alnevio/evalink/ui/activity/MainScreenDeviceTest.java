/*
 * Checks the device side of MainTabActivity under Robolectric: loading bound devices on first
 * entry, the home commands, the state poll, the filter tab and scanned codes. Each test sets up
 * its user through DeviceScreensTest.signedIn and current, then open writes isFirstIn and the
 * saved mac before building the screen through a controller kept in a field. tearDown uses that
 * field to destroy the screen when a test has not already done so, then lands calls still open so
 * none reach the next test.
 */
package com.alnevio.evalink.ui.activity;

import static com.alnevio.standin.StandIns.awaitStarted;
import static com.alnevio.evalink.ui.activity.DeviceScreensTest.current;
import static com.alnevio.evalink.ui.activity.DeviceScreensTest.scanned;
import static com.alnevio.evalink.ui.activity.DeviceScreensTest.signedIn;
import static com.alnevio.evalink.ui.activity.DeviceScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.standin.EvaServer;
import com.alnevio.standin.StandIns;
import com.alnevio.utils.EvaSharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The device jobs of the main screen: first entry, Home, the state poll, the Filter tab and scans. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenDeviceTest {
	/**
	 * Set by open; tearDown reads it, so each test must call open.
	 */
	private ActivityController<MainTabActivity> controller;

	@After
	public void tearDown() throws Exception {
		// A test that already destroyed the screen is skipped here, since destroying twice is not
		// allowed by the controller.
		if (!controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
		StandIns.landCallsInFlight();
	}

	/**
	 * isFirstIn and the saved mac are written before setup, so the screen's first create and
	 * resume already see them.
	 */
	private MainTabActivity open(boolean firstIn, String savedMac) {
		EvaApplication.isFirstIn = firstIn;
		EvaSharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "mac", savedMac);
		controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		return controller.get();
	}


	/**
	 * Reads the view's private field state by reflection; the field must be a float or the cast to
	 * float fails.
	 */
	private static float life(Activity activity, int id) {
		return ReflectionHelpers.getField(activity.findViewById(id), "state");
	}

	@Test
	public void firstEntryLoadsTheBoundDevicesAndTheSavedOneBecomesCurrent() throws Exception {
		signedIn("13800000061", "A1B2C3D4E561", "A1B2C3D4E562");
		// The saved mac picks A1B2C3D4E562 out of the two loaded devices, so the title shows 水机62.
		MainTabActivity main = open(true, "A1B2C3D4E562");
		StandIns.await(() -> text(main, R.id.tv_title_hand).equals("智能水机  水机62"));
		assertEquals(2, EvaApplication.myDevices.size());
		// The state line and TDS are awaited, since they come from the first poll reply.
		StandIns.await(() -> text(main, R.id.tv_s_state).equals("制水") && text(main, R.id.tv_cur_tds).equals("12"));
	}

	@Test
	public void firstEntryWithNoDeviceOpensTheAddDeviceWizard() throws Exception {
		signedIn("13800000062");
		current("");
		MainTabActivity main = open(true, "");
		// With no bound device and no saved mac, first entry starts SettingActivity.
		assertEquals(SettingActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
	}

	@Test
	public void homeCommandsChangeTheDeviceAndTheRefreshButtonReloadsIt() throws Exception {
		signedIn("13800000063", "A1B2C3D4E563");
		Map<String, Object> water = current("A1B2C3D4E563");
		MainTabActivity main = open(false, "A1B2C3D4E563");
		StandIns.await(() -> text(main, R.id.tv_s_state).equals("制水"));
		controller.pause(); // the poll stops once its first reply has landed: what follows comes from the buttons alone
		StandIns.landCallsInFlight();
		// Each index is one step: power off shows 关机 with Statuse 8, power on 制水 with 1, wash 冲洗
		// with 5, wash again 制水 with 1; after each click the shown state is awaited before Statuse
		// is checked.
		String[] shown = { "关机", "制水", "冲洗", "制水" };
		int[] buttons = { R.id.ib_power_on_off, R.id.ib_power_on_off, R.id.ib_wash, R.id.ib_wash };
		int[] statuses = { 8, 1, 5, 1 };
		for (int i = 0; i < shown.length; i++) {
			main.findViewById(buttons[i]).performClick();
			final String state = shown[i];
			StandIns.await(() -> text(main, R.id.tv_s_state).equals(state));
			assertEquals(statuses[i], water.get("Statuse"));
		}
		// PureTDS 75 reaches the screen only through the refresh button, since the poll is paused;
		// it shows as 合格 and the button is enabled again afterwards.
		water.put("PureTDS", 75);
		main.findViewById(R.id.ib_refresh).performClick();
		StandIns.await(() -> text(main, R.id.tv_cur_tds).equals("75"));
		assertEquals("合格", text(main, R.id.tv_water_lever));
		assertTrue(main.findViewById(R.id.ib_refresh).isEnabled());
	}

	@Test
	public void aHomeReplyThatLandsAfterTheMainScreenClosedIsDropped() throws Exception {
		signedIn("13800000066", "A1B2C3D4E566");
		current("A1B2C3D4E566");
		MainTabActivity main = open(false, "A1B2C3D4E566");
		// The power command is sent and the screen destroyed before its reply; landing the calls
		// must not throw, which is all this test checks.
		main.findViewById(R.id.ib_power_on_off).performClick();
		controller.pause().stop().destroy();
		StandIns.landCallsInFlight();
	}

	@Test
	public void pollRefreshesTheVisibleTabAndTheFilterTabShowsEachFilterLife() throws Exception {
		signedIn("13800000064", "A1B2C3D4E564");
		Map<String, Object> water = current("A1B2C3D4E564");
		MainTabActivity main = open(false, "A1B2C3D4E564");
		// The poll alone brings PureTDS 95 to the screen, shown as 较差.
		water.put("PureTDS", 95);
		StandIns.await(() -> text(main, R.id.tv_cur_tds).equals("95"));
		assertEquals("较差", text(main, R.id.tv_water_lever));

		// On the filter tab the RO element reads 75; after Filter_L1 is set to 600, the next poll
		// makes the PPF element read 5.
		main.findViewById(R.id.id_indicator_two).performClick();
		assertEquals(75f, life(main, R.id.fes_ro), 0.01f);
		water.put("Filter_L1", 600);
		StandIns.await(() -> life(main, R.id.fes_ppf) == 5f);
		main.findViewById(R.id.goto_filter_chage).performClick();
		assertEquals(ChangeFilterActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
	}

	@Test
	public void scannedSharedDeviceIsBoundAndCurrentAShortCodeOrNoResultIsIgnoredAndAComboCodeRecharges() throws Exception {
		EvaServer.User user = signedIn("13800000065");
		current("");
		// The device's agentsId 10002 matches the last part of the scanned code.
		StandIns.server().device("A1B2C3D4E565").agentsId = "10002";
		Map<String, Object> water = StandIns.server().device("A1B2C3D4E565").water;
		MainTabActivity main = open(false, "");
		main.findViewById(R.id.id_indicator_three).performClick();
		main.findViewById(R.id.ll_find_scan).performClick();
		// The code dev-客厅-A1B2C3D4E565-10002 binds the device under 客厅, makes it current and saves
		// its mac.
		scanned(main, "dev-客厅-A1B2C3D4E565-10002");
		StandIns.await(() -> text(main, R.id.tv_title_hand).equals("智能水机  客厅"));
		assertEquals("客厅", user.bound.get("A1B2C3D4E565"));
		assertEquals("A1B2C3D4E565", EvaSharedPreferencesUtils.getParam(main, "mac", ""));

		// A code with no mac and a reply with no result change nothing; the combo code that
		// follows opens ConsumptionAcitivity and recharges.
		main.findViewById(R.id.ll_find_scan).performClick();
		scanned(main, "dev-客厅");
		main.findViewById(R.id.ll_find_scan).performClick();
		scanned(main, null);
		main.findViewById(R.id.ll_find_scan).performClick();
		scanned(main, "combo-1-PAY0065");
		assertEquals(ConsumptionAcitivity.class.getName(), awaitStarted(main).getComponent().getClassName());
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		// SurplusHours grows by 365 * 24 from 274 * 24: 6576 + 8760 = 15336.
		assertEquals(274 * 24 + 365 * 24, water.get("SurplusHours"));
	}
}
