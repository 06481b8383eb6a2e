/*
 * Drives the start screens under Robolectric: splash, login, register and the main screen's tab
 * bar, popup and exit dialog. setUp gives each test a new phone number from a static counter so
 * registrations on the shared server do not clash. registerAs fills the register form and clicks;
 * tests that need an account pass it to awaitStarted to wait for the main screen before going on.
 * After each test, open calls are landed.
 */
package com.alnevio.evalink.ui.activity;

import static com.alnevio.standin.StandIns.awaitStarted;
import static com.alnevio.standin.StandIns.awaitToast;
import static com.alnevio.standin.StandIns.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.standin.StandIns;
import com.alnevio.utils.EvaSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The start path: splash, log in, register and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
	/**
	 * Static, so it keeps counting across the tests of one run.
	 */
	private static int phones;
	private String phone;

	@Before
	public void setUp() throws Exception {
		StandIns.server();
		// The first test gets 1380000 + 1001 = 13800001001, the next 13800001002, each eleven
		// digits.
		phone = "1380000" + (1000 + ++phones);
	}

	@After
	public void landCallsInFlight() throws Exception {
		StandIns.landCallsInFlight();
	}




	/**
	 * Both password boxes get the same text, so the form passes its checks; it returns without
	 * waiting for the reply.
	 */
	private RegisteActivity registerAs(String password) throws Exception {
		RegisteActivity activity = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		type(activity, R.id.et_acount_re, phone);
		type(activity, R.id.et_password_re, password);
		type(activity, R.id.et_password_again_re, password);
		activity.findViewById(R.id.bt_registe).performClick();
		return activity;
	}

	@Test
	public void splashWithoutSavedCredentialsOpensLogin() throws Exception {
		// An empty saved user_name sends the splash to LoginActivity.
		EvaSharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "user_name", "");
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
	}

	@Test
	public void splashWithAcceptedCredentialsOpensMainScreen() throws Exception {
		// The registration just before leaves credentials that the splash accepts, so it opens the
		// main screen.
		awaitStarted(registerAs("pw1"));
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainTabActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordAndSavesTheRightOne() throws Exception {
		awaitStarted(registerAs("right"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// An empty account is refused at once with a toast; a wrong password is refused only after
		// the reply, so that toast is awaited.
		type(login, R.id.et_acount, "");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("信息不全", ShadowToast.getTextOfLatestToast());

		type(login, R.id.et_acount, phone);
		type(login, R.id.et_password, "wrong");
		login.findViewById(R.id.bt_login).performClick();
		awaitToast("登录失败");

		// The right password opens the main screen and saves both user_name and password in
		// preferences.
		type(login, R.id.et_password, "right");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(MainTabActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
		assertEquals(phone, EvaSharedPreferencesUtils.getParam(login, "user_name", ""));
		assertEquals("right", EvaSharedPreferencesUtils.getParam(login, "password", ""));
	}

	@Test
	public void registerRefusesMissingOrDifferentPasswordsThenOpensMainScreen() throws Exception {
		RegisteActivity activity = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		// The checks run in order: empty phone first, then empty password, then two passwords that
		// differ; only the last, matching form opens the main screen.
		activity.findViewById(R.id.bt_registe).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_acount_re, phone);
		activity.findViewById(R.id.bt_registe).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_password_re, "a");
		type(activity, R.id.et_password_again_re, "b");
		activity.findViewById(R.id.bt_registe).performClick();
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

		type(activity, R.id.et_password_again_re, "a");
		activity.findViewById(R.id.bt_registe).performClick();
		assertEquals(MainTabActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
	}

	@Test
	public void mainScreenSwitchesItsFourTabsOpensThePopupAndAsksBeforeExit() throws Exception {
		// isFirstIn false keeps the main screen from loading devices and opening the add-device
		// wizard.
		EvaApplication.isFirstIn = false;
		ActivityController<MainTabActivity> screen = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity main = screen.get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		int[] tabs = { R.id.id_indicator_one, R.id.id_indicator_two, R.id.id_indicator_three, R.id.id_indicator_four };
		// Clicking from the last tab down to the first moves the pager on every click, tab one
		// included, since the pager starts on it.
		for (int i = tabs.length - 1; i >= 0; i--) {
			main.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
		}
		main.findViewById(R.id.iv_add).performClick();
		// The add button opens a popup; its device-list entry starts DevListActivity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_dev_list).performClick();
		assertEquals(DevListActivity.class.getName(), awaitStarted(main).getComponent().getClassName());

		main.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定退出？", shadowOf(exit).getMessage());
		// The negative button closes the exit dialog and leaves the screen open.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StandIns.await(() -> !exit.isShowing());
		assertFalse(main.isFinishing());
		screen.pause(); // stops the state poll, as leaving the screen does
	}
}
