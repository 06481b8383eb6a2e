/*
 * Checks the about, profile, agent-info, forgotten-password, changed-password and Me-tab screens
 * against the server from StandIns.server(). The tests also edit that server directly. signedIn
 * puts a user with a fresh ticket into server.users and sets the same phone and ticket on
 * EvaApplication, and server.device(mac).agentsId ties a device to an agent. Outcomes are read
 * from views, toasts and started activities, waiting where a server reply comes first. Password
 * changes are confirmed by logging in through LoginActivity afterwards.
 */
package com.alnevio.evalink.ui.activity;

import static com.alnevio.standin.StandIns.awaitStarted;
import static com.alnevio.standin.StandIns.awaitToast;
import static com.alnevio.standin.StandIns.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.standin.EvaServer;
import com.alnevio.standin.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {
	/**
	 * The users and devices each test adds go into this server.
	 */
	private final EvaServer server = StandIns.server();

	/** A user the server knows, signed in on the app. */
	private EvaServer.User signedIn(String phone) {
		// The user is put straight into the server's map rather than registered, so the test can
		// read its password and, later, its issued identifyCode.
		EvaServer.User user = new EvaServer.User();
		user.phone = phone;
		user.password = "secret";
		// The ticket comes from the server, so that server accepts the calls the screens make with
		// it.
		user.ticket = server.newTicket();
		server.users.put(phone, user);
		EvaApplication.setUserPhone(phone);
		// The app and the server now share one ticket, so the screens' calls are made as this
		// user.
		EvaApplication.setTicket(user.ticket);
		return user;
	}

	/** Volley holds a call back until the reply to an earlier call of its URL is delivered: let those land. */
	@After
	public void landCallsInFlight() throws Exception {
		StandIns.landCallsInFlight();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}


	private static String started(Activity activity) {
		// Takes the next started activity off the shadow's queue, so repeated calls see each start
		// in turn. It throws a NullPointerException if nothing was started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Logs in through the login screen; true when it opens the main screen. */
	private static boolean logsIn(String phone, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_acount, phone);
		type(login, R.id.et_password, password);
		// Reset so a toast left over from an earlier step cannot end the wait at once.
		ShadowToast.reset();
		login.findViewById(R.id.bt_login).performClick();
		// Ends on either outcome: the screen finishing after success, or a toast after refusal.
		StandIns.await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login.isFinishing();
	}


	@Test
	public void aboutShowsTheAppVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Expects version name 1.0 in the label.
		assertEquals("版本：1.0", text(about, R.id.about_version_code));
	}

	@Test
	public void profileEditsAreSavedAndComeBackOnTheNextVisit() throws Exception {
		signedIn("13900000401");
		final UserInfoActivity first = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		type(first, R.id.et_user_info_name, "张三");
		type(first, R.id.et_user_info_phone, "13700000000");
		type(first, R.id.et_user_info_addr, "滨江路 1 号");
		first.findViewById(R.id.bt_user_info_submit).performClick();
		// The screen finishes only once the server accepts the profile.
		StandIns.await(() -> first.isFinishing());
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

		// A new instance must fetch the saved values from the server; the wait covers that fetch.
		final UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		StandIns.await(() -> text(again, R.id.et_user_info_name).equals("张三"));
		assertEquals("13700000000", text(again, R.id.et_user_info_phone));
		assertEquals("滨江路 1 号", text(again, R.id.et_user_info_addr));
	}

	@Test
	public void agentInfoShowsTheDevicesAgentAndCallsItOnlyWithPermission() throws Exception {
		signedIn("13900000402");
		// Ties this MAC to agent 10002 on the server; the screen receives the MAC through its
		// intent extra.
		server.device("AC:CF:23:00:04:02").agentsId = "10002";
		Intent start = new Intent(RuntimeEnvironment.getApplication(), AgentsInfoActivity.class).putExtra("mac", "AC:CF:23:00:04:02");
		final AgentsInfoActivity info = Robolectric.buildActivity(AgentsInfoActivity.class, start).setup().get();
		StandIns.await(() -> text(info, R.id.tv_agent_name).equals("碧水家居服务站"));
		assertEquals("10002", text(info, R.id.tv_agent_id));
		assertEquals("人民路 66 号", text(info, R.id.tv_agent_addr));

		// With CALL_PHONE denied the tap starts nothing; once granted, it starts ACTION_CALL to
		// the agent's number.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
		info.findViewById(R.id.tv_agent_phone).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		info.findViewById(R.id.tv_agent_phone).performClick();
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001002", call.getDataString());
	}

	@Test
	public void forgotPasswordRefusesMissingFieldsDifferentPasswordsAndWrongCodeThenResetsWithTheIssuedCode() throws Exception {
		EvaServer.User user = signedIn("13900000403");
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		Button getCode = (Button) forget.findViewById(R.id.bt_get_code_forget_pass);
		// The phone is checked first, both by the code button and by submit.
		getCode.performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		// Reset so the identical toast from submit is known to be a new one.
		ShadowToast.reset();
		forget.findViewById(R.id.bt__forget_pass).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_acount_forget_pass, user.phone);
		getCode.performClick();
		awaitToast("手机验证码已发送， 请查收");
		// After the code is sent, the button counts down, its text ending with the retry-countdown
		// suffix.
		assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

		forget.findViewById(R.id.bt__forget_pass).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_password_forget_pass, "renewed");
		type(forget, R.id.et_password_again_forget_pass, "renewd");
		// The code the server issued, read from the server's own user record.
		type(forget, R.id.et_code_forget_pass, user.identifyCode);
		// Local checks answer with a toast before any request: an empty password, then passwords
		// that differ, then an empty code.
		forget.findViewById(R.id.bt__forget_pass).performClick();
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_password_again_forget_pass, "renewed");
		type(forget, R.id.et_code_forget_pass, "");
		forget.findViewById(R.id.bt__forget_pass).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// The issued code with a 0 appended, so it differs and the server refuses it.
		type(forget, R.id.et_code_forget_pass, user.identifyCode + "0");
		forget.findViewById(R.id.bt__forget_pass).performClick();
		awaitToast("验证码错误");

		type(forget, R.id.et_code_forget_pass, user.identifyCode);
		forget.findViewById(R.id.bt__forget_pass).performClick();
		awaitToast("修改成功！！");
		assertTrue(forget.isFinishing());
		// The new password must work for a login afterwards.
		assertTrue(logsIn(user.phone, "renewed"));
	}

	@Test
	public void changePasswordRefusesAWrongOldOneThenLogsOutAndOnlyTheNewOneLogsIn() throws Exception {
		EvaServer.User user = signedIn("13900000404");
		ReplacePassWordActivity replace = Robolectric.buildActivity(ReplacePassWordActivity.class).setup().get();
		type(replace, R.id.et_old_pass, "wrong");
		type(replace, R.id.et_new_pass, "changed");
		type(replace, R.id.et_new_pass_again, "changed");
		replace.findViewById(R.id.bt_replace_pass).performClick();
		// The server refuses a wrong old password, and the screen stays open.
		awaitToast("修改失败...");

		type(replace, R.id.et_old_pass, "secret");
		replace.findViewById(R.id.bt_replace_pass).performClick();
		// On success the screen finishes and starts LoginActivity.
		StandIns.await(() -> replace.isFinishing());
		assertEquals(LoginActivity.class.getName(), started(replace));
		// The old password no longer logs in; the new one does.
		assertFalse(logsIn(user.phone, "secret"));
		assertTrue(logsIn(user.phone, "changed"));
	}

	@Test
	public void meTabShowsTheAgentOfTheCurrentDeviceAndOpensEachRow() throws Exception {
		EvaServer.User user = signedIn("13900000405");
		server.device("AC:CF:23:00:04:05").agentsId = "10001";
		BindInfo device = new BindInfo();
		device.setMac("AC:CF:23:00:04:05");
		EvaApplication.setCurDevice(device);
		// Setting the current device makes the app fetch that device's agent; the wait is for that
		// agent to arrive.
		StandIns.await(() -> "10001".equals(EvaApplication.getAgentInfo().getServiceId()));
		EvaApplication.isFirstIn = false; // the bound-device load is the device tests' path
		ActivityController<MainTabActivity> screen = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity main = screen.get();
		main.findViewById(R.id.id_indicator_four).performClick();
		// The Me tab shows the user's phone and the agent's details from the server.
		assertEquals("账号信息(" + user.phone + ")", text(main, R.id.tv_my_phone));
		assertEquals("清泉净水服务中心", text(main, R.id.user_info_agent_name));
		assertEquals("10001", text(main, R.id.user_info_agent_id));
		assertEquals("4008001001", text(main, R.id.user_info_agent_phone));
		assertEquals("滨江路 18 号", text(main, R.id.user_info_agent_addr));

		main.findViewById(R.id.tv_call_number).performClick();
		assertEquals("tel:4008001001", shadowOf(main).getNextStartedActivity().getDataString());
		// Parallel arrays pairing each row with the activity it must start. Logout is last because
		// it also finishes the main screen.
		int[] rows = { R.id.ll_user_phone, R.id.ll_user_devs, R.id.ll_consumption_devs, R.id.ll_user_change_password, R.id.ll_user_setting, R.id.ll_user_about, R.id.bt_logout };
		Class<?>[] opens = { UserInfoActivity.class, DevListActivity.class, ConsumptionAcitivity.class, ReplacePassWordActivity.class, SettingActivity.class, AboutActivity.class, LoginActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(opens[i].getName(), started(main));
		}
		assertTrue(main.isFinishing());
		screen.pause();
		// The next entry to the main screen loads the bound devices again: none, so the wizard opens.
		ActivityController<MainTabActivity> again = Robolectric.buildActivity(MainTabActivity.class).setup();
		// awaitStarted waits for the new main screen to start an activity, expected here to be
		// SettingActivity.
		assertEquals(SettingActivity.class.getName(), awaitStarted(again.get()).getComponent().getClassName());
		again.pause();
	}
}
