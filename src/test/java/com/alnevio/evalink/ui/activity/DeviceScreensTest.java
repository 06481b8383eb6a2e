/*
 * Drives the device screens (filter change, consumption and recharge, device list, stand-alone)
 * under Robolectric against the EvaServer from StandIns.server(), checking what each screen shows
 * and what it leaves on the server, in preferences and in EvaApplication's static fields. Each
 * test first calls signedIn to put a user with bound devices on the server and into
 * EvaApplication, often current to pick the current device, then builds the activity and clicks
 * its views. Results that depend on a server reply are checked through StandIns.await rather than
 * at once. The static helpers here are also imported by MainScreenDeviceTest.
 */
package com.alnevio.evalink.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.evalink.model.entity.DeviceState;
import com.alnevio.evalink.ui.task.PayAddComboThread;
import com.alnevio.standin.EvaServer;
import com.alnevio.standin.StandIns;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

	/**
	 * Runs after every test so calls still open when a test ends are landed before the next test
	 * resets the EvaApplication fields they would write to.
	 */
	@After
	public void landCallsInFlight() throws Exception {
		StandIns.landCallsInFlight();
	}

	/** A signed-in user (as LoginActivity leaves it) with macs bound, each labelled 水机 and its last two digits. */
	static EvaServer.User signedIn(String phone, String... macs) {
		// Each user gets a fresh ticket from server.newTicket(), so tickets from earlier tests are
		// not reused.
		EvaServer server = StandIns.server();
		EvaServer.User user = new EvaServer.User();
		user.phone = phone;
		user.ticket = server.newTicket();
		for (String mac : macs) {
			// The label is 水机 plus mac.substring(10), so A1B2C3D4E571 becomes 水机71; each mac must
			// have at least ten characters or substring throws, and the server device's agentsId
			// is set to 10001 so later share and bind checks have a known provider number.
			user.bound.put(mac, "水机" + mac.substring(10));
			server.device(mac).agentsId = "10001";
		}
		server.users.put(phone, user);
		// Ticket and phone go into EvaApplication as a login would leave them, and myDevices and
		// deviceState are replaced so no list or state from an earlier test stays.
		EvaApplication.setTicket(user.ticket);
		EvaApplication.setUserPhone(phone);
		EvaApplication.myDevices = new ArrayList<BindInfo>();
		EvaApplication.deviceState = new DeviceState();
		return user;
	}

	/** Makes mac the current device; returns its state on the server. */
	static Map<String, Object> current(String mac) {
		// Builds the BindInfo the screens read as current device, with agentsId 10001 to match
		// signedIn.
		BindInfo info = new BindInfo();
		info.setMac(mac);
		// An empty mac gives an empty label, since substring(10) would throw on it; current("") is
		// how the tests leave no device current.
		info.setLabel(mac.isEmpty() ? "" : "水机" + mac.substring(10));
		info.setAgentsId("10001");
		EvaApplication.setCurDevice(info);
		// Tests put values into the returned map and later read them on screen, and read keys that
		// screen actions wrote into it.
		return StandIns.server().device(mac).water;
	}

	/** Answers the scan that activity started with text; null answers with no extras. */
	static void scanned(Activity activity, String text) {
		// The next started intent is taken off first, so later checks of started activities do not
		// find the scan request; then the request started for result is answered with RESULT_OK,
		// and with the text under the extra result, or with no extras when text is null.
		shadowOf(activity).getNextStartedActivity();
		Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, text == null ? new Intent() : new Intent().putExtra("result", text));
	}

	/**
	 * Reads the text of the TextView with that id as a String.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void changeFilterSendsEachFilledBoxAndNothingForAnEmptyForm() throws Exception {
		signedIn("13800000051", "A1B2C3D4E501");
		Map<String, Object> water = current("A1B2C3D4E501");
		final ChangeFilterActivity activity = Robolectric.buildActivity(ChangeFilterActivity.class).setup().get();

		// An empty form is submitted first; after a short sleep and an idle main looper no toast
		// has shown, which is how the test sees that nothing was sent.
		activity.findViewById(R.id.bt_change_filter).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		((EditText) activity.findViewById(R.id.et_code_ppf)).setText("PPF1");
		// The RO box is filled by scan: the text filter-RO77 shows as RO77.
		activity.findViewById(R.id.bt_code_ro).performClick();
		scanned(activity, "filter-RO77");
		assertEquals("RO77", text(activity, R.id.et_code_ro));
		activity.findViewById(R.id.bt_change_filter).performClick();
		// The wait ends once two toasts in all have shown, the last being the result of the
		// change.
		StandIns.await(() -> ShadowToast.shownToastCount() == 2);

		assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
		// The filter values are read back from the server's water map; the RO box is emptied after
		// success and deviceState's RO_T reads 720 * 24 = 17280.
		assertEquals(12000, water.get("Filter_L1"));
		assertEquals(48000, water.get("Filter_L4"));
		assertEquals(8000, water.get("Filter_L2"));
		assertEquals("", text(activity, R.id.et_code_ro));
		assertEquals(720 * 24, EvaApplication.deviceState.getRO_T());
	}

	@Test
	public void consumptionShowsThePackageAndRechargesByScan() throws Exception {
		signedIn("13800000052", "A1B2C3D4E502");
		current("A1B2C3D4E502");
		final Activity activity = Robolectric.buildActivity(ConsumptionAcitivity.class).setup().get();
		// The screen loads the current device's package on open; the wait ends once the residue
		// line shows 274.00.
		StandIns.await(() -> text(activity, R.id.tv_combo_money_residue).equals("剩余金额: ￥274.00元"));

		// The hide button starts a scan; the combo code c-2-PAY0052 recharges, and the money, day
		// and flow lines are awaited and asserted after it.
		activity.findViewById(R.id.bt_hide).performClick();
		scanned(activity, "c-2-PAY0052");
		StandIns.await(() -> text(activity, R.id.tv_combo_money).equals("充值金额: ￥474.00元"));

		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertEquals("套餐天数: 456.00天", text(activity, R.id.tv_combo_day));
		assertEquals("剩余流量: 4720升(249.74桶)", text(activity, R.id.tv_combo_flow_residue));

		// Run directly on the test thread with a null third argument and nothing asserted after
		// it, so the call only has to return without throwing.
		new PayAddComboThread(activity, "c-2", null).run(); // a code without its pay id is passed over
	}

	/**
	 * Copies the bitmap's ARGB pixels row by row into one array of width times height, gives them
	 * to zxing as luminance, binarizes with HybridBinarizer and decodes a QR code with UTF-8 as
	 * character set so the Chinese label comes back intact; zxing throws when no code is found.
	 */
	private static String decode(Bitmap bitmap) throws Exception {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		Map<DecodeHintType, Object> hints = Collections.singletonMap(DecodeHintType.CHARACTER_SET, (Object) "UTF-8");
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
	}

	/**
	 * Idles the main looper first so pending list updates are laid out; getChildAt counts laid-out
	 * rows, so position matches the list index only while the list is at its top, and a missing
	 * row gives null.
	 */
	private static View row(DevListActivity activity, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) activity.findViewById(R.id.ll_dev_list)).getChildAt(position);
	}

	/**
	 * Sends one drag to the view: down at y 10, moves to 200 and 600, then up at 600, all at x 100
	 * and 50 ms apart, a 590-pixel pull downward from the top.
	 */
	private static void pullDown(View layout) {
		long t = SystemClock.uptimeMillis();
		float[] ys = { 10, 200, 600, 600 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}

	@Test
	public void devListPullsToRefreshAndRenamesWhileAnEmptyNameCancels() throws Exception {
		EvaServer.User user = signedIn("13800000071", "A1B2C3D4E571", "A1B2C3D4E572");
		DevListActivity activity = Robolectric.buildActivity(DevListActivity.class).setup().get();
		// The pull sends a refresh, and the wait ends on its success toast; row 1 then shows the
		// second bound device's label.
		pullDown(activity.findViewById(R.id.dev_list_circle_refresh));
		StandIns.await(() -> "刷新成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("水机72", ((TextView) row(activity, 1).findViewById(R.id.tv_dev_item_name)).getText().toString());

		// With the name box emptied, OK puts the name label back into view and the toast count
		// stays at 1, the refresh toast alone, so no rename was sent.
		row(activity, 0).findViewById(R.id.bt_dev_item_setting).performClick();
		((EditText) row(activity, 0).findViewById(R.id.et_dev_item_name)).setText("");
		row(activity, 0).findViewById(R.id.bt_dev_item_setting_ok).performClick();
		assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tv_dev_item_name).getVisibility());
		assertEquals(1, ShadowToast.shownToastCount());

		// A real name is sent, stored as the bound label on the server and shown in row 0.
		row(activity, 0).findViewById(R.id.bt_dev_item_setting).performClick();
		((EditText) row(activity, 0).findViewById(R.id.et_dev_item_name)).setText("阳台");
		row(activity, 0).findViewById(R.id.bt_dev_item_setting_ok).performClick();
		StandIns.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("阳台", user.bound.get("A1B2C3D4E571"));
		assertEquals("阳台", ((TextView) row(activity, 0).findViewById(R.id.tv_dev_item_name)).getText().toString());
	}

	@Test
	public void devListChoosesSharesAndDeletesTheCurrentDevice() throws Exception {
		EvaServer.User user = signedIn("13800000073", "A1B2C3D4E573", "A1B2C3D4E574");
		// No current device, an empty saved mac and isFirstIn true make the main screen load the
		// bound devices; the wait ends once both are in myDevices.
		current("");
		EvaApplication.isFirstIn = true;
		EvaSharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "mac", "");
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		StandIns.await(() -> EvaApplication.myDevices.size() == 2);
		DevListActivity activity = Robolectric.buildActivity(DevListActivity.class).setup().get();
		// Choosing row 1 finishes the list; pausing and resuming the main screen makes its title
		// show the new current device, 水机74.
		row(activity, 1).findViewById(R.id.pll_connect_dev).performClick();
		assertTrue(activity.isFinishing());
		main.pause().resume();
		assertEquals("智能水机  水机74", text(main.get(), R.id.tv_title_hand));

		// The share dialog's QR code decodes to dev, label, mac and agentsId joined by hyphens,
		// the form MainScreenDeviceTest scans in.
		row(activity, 0).findViewById(R.id.pll_share_dev).performClick();
		ImageView code = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_code);
		assertEquals("dev-水机73-A1B2C3D4E573-10001", decode(((BitmapDrawable) code.getDrawable()).getBitmap()));

		// Deleting row 1, the current device, after confirming leaves only A1B2C3D4E573 bound and
		// empties both the saved mac and the current device's mac.
		row(activity, 1).findViewById(R.id.pll_delete_dev).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_delete).performClick();
		StandIns.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[A1B2C3D4E573]", user.bound.keySet().toString());
		assertEquals("", EvaSharedPreferencesUtils.getParam(activity, "mac", "x"));
		assertEquals("", EvaApplication.getCurDevice().getMac());
		// The main screen built above is closed here since no teardown does it.
		main.pause().stop().destroy();
	}

	@Test
	public void devListBindsTheUnboundDeviceWithAServiceProviderNumber() throws Exception {
		// The user has nothing bound, and newMac holds a colon form; the first list opened is
		// finished at once, and the second shows one row for the unbound device.
		EvaServer.User user = signedIn("13800000075");
		EvaSharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "newMac", "a1:b2:c3:d4:e5:75");
		Robolectric.buildActivity(DevListActivity.class).setup().get().finish();
		DevListActivity activity = Robolectric.buildActivity(DevListActivity.class).setup().get();
		assertEquals(1, EvaApplication.myDevices.size());
		row(activity, 0).findViewById(R.id.pll_connect_dev).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_dialog_name)).setText("10002");
		dialog.findViewById(R.id.bt_dialog).performClick();
		StandIns.await(activity::isFinishing);
		// The colon form a1:b2:c3:d4:e5:75 is bound as A1B2C3D4E575 under the label 我的智能水机 with
		// agentsId 10002, saved as mac, and newMac is emptied.
		assertEquals("我的智能水机", user.bound.get("A1B2C3D4E575"));
		assertEquals("10002", StandIns.server().device("A1B2C3D4E575").agentsId);
		assertEquals("A1B2C3D4E575", EvaSharedPreferencesUtils.getParam(activity, "mac", ""));
		assertEquals("", EvaSharedPreferencesUtils.getParam(activity, "newMac", "x"));
		assertEquals("我的智能水机", EvaApplication.getCurDevice().getLabel());
	}

	@Test
	public void standAloneOpensWithItsLayout() {
		// The content frame holds one child after setup, the activity's own layout.
		Activity activity = Robolectric.buildActivity(StandAloneActivity.class).setup().get();
		assertNotNull(activity.findViewById(android.R.id.content));
		assertEquals(1, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}
}
