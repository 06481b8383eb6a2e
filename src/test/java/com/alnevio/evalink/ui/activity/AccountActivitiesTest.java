package com.alnevio.evalink.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.standin.EvaServer;
import com.alnevio.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {
	private final EvaServer server = StandIns.server();

	/** A user the server knows, signed in on the app. */
	private EvaServer.User signedIn(String phone) {
		EvaServer.User user = new EvaServer.User();
		user.phone = phone;
		user.password = "secret";
		user.ticket = server.newTicket();
		server.users.put(phone, user);
		EvaApplication.setUserPhone(phone);
		EvaApplication.setTicket(user.ticket);
		return user;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void aboutShowsTheAppVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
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
		StandIns.await(() -> first.isFinishing());
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

		final UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		StandIns.await(() -> text(again, R.id.et_user_info_name).equals("张三"));
		assertEquals("13700000000", text(again, R.id.et_user_info_phone));
		assertEquals("滨江路 1 号", text(again, R.id.et_user_info_addr));
	}

	@Test
	public void agentInfoShowsTheDevicesAgentAndCallsItOnlyWithPermission() throws Exception {
		signedIn("13900000402");
		server.device("AC:CF:23:00:04:02").agentsId = "10002";
		Intent start = new Intent(RuntimeEnvironment.getApplication(), AgentsInfoActivity.class).putExtra("mac", "AC:CF:23:00:04:02");
		final AgentsInfoActivity info = Robolectric.buildActivity(AgentsInfoActivity.class, start).setup().get();
		StandIns.await(() -> text(info, R.id.tv_agent_name).equals("碧水家居服务站"));
		assertEquals("10002", text(info, R.id.tv_agent_id));
		assertEquals("人民路 66 号", text(info, R.id.tv_agent_addr));

		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
		info.findViewById(R.id.tv_agent_phone).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		info.findViewById(R.id.tv_agent_phone).performClick();
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001002", call.getDataString());
	}
}
