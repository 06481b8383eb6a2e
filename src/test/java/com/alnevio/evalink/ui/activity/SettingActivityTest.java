/*
 * Walks SettingActivity's steps under Robolectric with a device from
 * SocketLinkTest.onWifiWithDevice, checking what each step refuses, that the Wi-Fi name and
 * password reach the device over its own access point or by EasyLink, and what the wizard leaves
 * in preferences, on the server and in EasyLink's listener. addDevice builds the activity and
 * fills the first steps; click idles the main looper after each click so posted work runs before
 * the asserts; page checks that pager and indicator agree. Several tests reach private fields of
 * StepThreeFragment by reflection to fire its handler, timeout task and listener directly.
 * tearDown clears the EasyLink host property, stops the device, closes the socket and lands open
 * calls.
 */
package com.alnevio.evalink.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.ui.fragment.StepThreeFragment;
import com.alnevio.evalink.ui.weight.RubberIndicator;
import com.alnevio.evanetwork.manager.network.socket.SocketLinkTest;
import com.alnevio.evanetwork.manager.network.socket.SocketManager;
import com.alnevio.standin.DeviceStandIn;
import com.alnevio.standin.EvaServer;
import com.alnevio.standin.StandIns;
import com.alnevio.utils.EvaSharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.TimerTask;

/** The add-device wizard: its step checks, the device's own access point, and EasyLink. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * These fields are set by addDevice or by the test itself; tearDown uses device and activity,
	 * so each test must set both.
	 */
	private ActivityController<SettingActivity> controller;
	private SettingActivity activity;
	private DeviceStandIn device;

	@After
	public void tearDown() throws Exception {
		System.clearProperty("evalink.easylink.host");
		device.stop();
		SocketManager.getInstance(activity).closeSocket();
		StandIns.landCallsInFlight();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling after the click runs what the click posted to the main looper, such as page
		// changes and toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Fails the test when the indicator's focus differs from the pager's current item.
	 */
	private int page() {
		int page = ((ViewPager) activity.findViewById(R.id.vp_step)).getCurrentItem();
		assertEquals(page, ((RubberIndicator) activity.findViewById(R.id.rubber)).getFocusPosition());
		return page;
	}

	private StepThreeFragment stepThree() {
		// Looks through the support fragment manager's fragments; an AssertionError is thrown when
		// step three has not been added.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof StepThreeFragment) {
				return (StepThreeFragment) f;
			}
		}
		throw new AssertionError("no step three");
	}

	/** Opens the wizard on the phone's Wi-Fi ssid and goes through to step three with agentsId, Wi-Fi Home / secret99. */
	private void addDevice(String ssid, String mac, String agentsId) throws Exception {
		// When the provider number is refused the wizard stays on page 1, when accepted it moves
		// to page 2; the Wi-Fi fields are typed but not submitted.
		device = SocketLinkTest.onWifiWithDevice(ssid, mac);
		controller = Robolectric.buildActivity(SettingActivity.class).setup();
		activity = controller.get();
		click(R.id.bt_next_step_one);
		type(R.id.et_agentsid, agentsId);
		click(R.id.bt_next_step_two);
		type(R.id.et_wifi_name, "Home");
		type(R.id.et_wifi_password, "secret99");
	}

	@Test
	public void stepsRefuseWrongProviderNumberAndEmptyWifi() throws Exception {
		// 1234 is refused with the provider-number toast and 10001 accepted; then an empty name
		// and an empty password are each refused before any dialog opens.
		addDevice("Home", "C89346AB0001", "1234");
		assertEquals("请输入正确的服务商号", ShadowToast.getTextOfLatestToast());
		assertEquals(1, page());
		type(R.id.et_agentsid, "10001");
		click(R.id.bt_next_step_two);
		assertEquals(2, page());
		type(R.id.et_wifi_name, "");
		click(R.id.bt_scan_again);
		assertEquals("WIFI名称不能为空", ShadowToast.getTextOfLatestToast());
		type(R.id.et_wifi_name, "Home");
		type(R.id.et_wifi_password, "");
		click(R.id.bt_scan_again);
		assertEquals("请输入WIFI密码", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void stepsRestoredAfterARotationStillMoveOn() throws Exception {
		device = SocketLinkTest.onWifiWithDevice("Home", "C89346AB0007");
		// The activity is recreated before any click, as after a rotation, and the restored steps
		// still move on to page 2.
		controller = Robolectric.buildActivity(SettingActivity.class).setup().recreate();
		activity = controller.get();
		click(R.id.bt_next_step_one);
		type(R.id.et_agentsid, "10001");
		click(R.id.bt_next_step_two);
		assertEquals(2, page());
	}

	@Test
	public void onDeviceApSendsWifiKeepsNewMacAndMainScreenBindsIt() throws Exception {
		final EvaServer.User user = logIn("13900000065");
		// The phone's Wi-Fi is the device's own access point here, evayun_0002, so the step sends
		// Home and secret99 straight to the device, finishes, and keeps the mac as newMac.
		addDevice("evayun_0002", "C89346AB0002", "10001");
		click(R.id.bt_scan_again);
		StandIns.await(() -> activity.isFinishing() && "Home".equals(device.ssid));
		assertEquals("secret99", device.password);
		assertEquals("C89346AB0002", EvaSharedPreferencesUtils.getParam(activity, "newMac", ""));
		// Opening the main screen binds the mac kept as newMac and empties newMac.
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		StandIns.await(() -> user.bound.containsKey("C89346AB0002") && "".equals(EvaSharedPreferencesUtils.getParam(activity, "newMac", "")));
		main.pause(); // stops the state poll, as leaving the screen does
	}

	@Test
	public void deviceApInRangeIsJoinedWithTheDefaultPasswordThenConfigured() throws Exception {
		logIn("13900000066");
		addDevice("Home", "C89346AB0006", "10001");
		// With the device's access point in the scan results, the step configures it with the
		// password 12345678, quoted as Wi-Fi configurations hold it.
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		ScanResult ap = new ScanResult();
		ap.SSID = "evayun_0006";
		shadowOf(wifi).setScanResults(Collections.singletonList(ap));
		click(R.id.bt_scan_again);
		assertEquals("\"12345678\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
		// A failed connection closes the dialog and stops the polling; the user presses again.
		ReflectionHelpers.<Handler>getField(stepThree(), "handler").sendEmptyMessage(5);
		// Idling runs the failure message before the second press.
		shadowOf(Looper.getMainLooper()).idle();
		click(R.id.bt_scan_again);

		// The connection info and the broadcast report the device's access point as connected,
		// which lets the step send Home and secret99 to the device.
		shadowOf(wifi.getConnectionInfo()).setSSID("evayun_0006");
		activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED)));
		StandIns.await(() -> activity.isFinishing() && "Home".equals(device.ssid));
		assertEquals("C89346AB0006", EvaSharedPreferencesUtils.getParam(activity, "newMac", ""));
	}

	/**
	 * Unlike signedIn, the ticket is T plus the phone, and myDevices and deviceState are left as
	 * they are.
	 */
	private static EvaServer.User logIn(String phone) {
		EvaServer.User user = new EvaServer.User();
		user.phone = phone;
		user.ticket = "T" + phone;
		StandIns.server().users.put(phone, user);
		EvaApplication.setUserPhone(phone);
		EvaApplication.setTicket(user.ticket);
		return user;
	}

	@Test
	public void easyLinkReportBindsTheDevice() throws Exception {
		EvaServer.User user = logIn("13900000066");
		// The EasyLink host property points to loopback, where the device listens on port 8000 for
		// the EasyLink data.
		System.setProperty("evalink.easylink.host", "127.0.0.1");
		addDevice("Home", "C89346AB0003", "10001");
		device.listenEasyLink(8000);
		click(R.id.bt_scan_again);
		// The device reports back, and the wizard binds it, makes it current and finishes.
		StandIns.await(() -> activity.isFinishing());
		assertEquals("添加设备成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("Home", device.ssid);
		assertTrue(user.bound.containsKey("C89346AB0003"));
		assertEquals("C89346AB0003", EvaApplication.getCurDevice().getMac());
	}

	/** The FTC listener that step three's EasyLink opened. */
	private ServerSocket ftc() {
		// Two reflective reads: step three's elapi, then that object's ftcServer.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(stepThree(), "elapi"), "ftcServer");
	}

	@Test
	public void aFailedBindClosesTheDialogAndStopsEasyLink() throws Exception {
		logIn("13900000067");
		System.setProperty("evalink.easylink.host", "127.0.0.1");
		// The provider number 99999 makes the bind fail; the failure toast is awaited and the
		// dialog is then closed and the FTC listener shut.
		addDevice("Home", "C89346AB0008", "99999");
		device.listenEasyLink(8000);
		click(R.id.bt_scan_again);
		ServerSocket ftc = ftc();
		StandIns.awaitToast("添加设备失败！");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ftc.isClosed());
	}

	@Test
	public void leavingTheWizardStopsEasyLink() throws Exception {
		addDevice("Home", "C89346AB0009", "10001");
		click(R.id.bt_scan_again);
		ServerSocket ftc = ftc();
		assertFalse(ftc.isClosed());
		// Destroying the wizard closes the FTC listener opened when the scan button was pressed.
		controller.pause().stop().destroy();
		assertTrue(ftc.isClosed());
	}

	@Test
	public void easyLinkTimeoutReturnsToFirstPage() throws Exception {
		addDevice("Home", "C89346AB0004", "10001");
		click(R.id.bt_scan_again);
		// The timeout task is cancelled so the timer cannot fire it, then run by hand so it fires
		// once now; idling runs what it posts.
		TimerTask timeout = ReflectionHelpers.getField(stepThree(), "easyLinkTask");
		timeout.cancel();
		timeout.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("添加超时", ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming the timeout dialog sends the wizard back to page 0.
		dialog.findViewById(R.id.bt_dialog_confirm_fs).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, page());
	}
}
