package com.alnevio.evalink.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.standin.EvaServer;
import com.alnevio.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

	/** A signed-in user (as LoginActivity leaves it) with mac bound and current; returns the device's state on the server. */
	static Map<String, Object> signedInWithDevice(String phone, String mac) {
		EvaServer server = StandIns.server();
		EvaServer.User user = new EvaServer.User();
		user.phone = phone;
		user.password = "pw";
		user.ticket = server.newTicket();
		user.bound.put(mac, "厨房");
		server.users.put(phone, user);
		server.device(mac).agentsId = "10001";
		EvaApplication.setTicket(user.ticket);
		EvaApplication.setUserPhone(phone);
		BindInfo info = new BindInfo();
		info.setMac(mac);
		info.setLabel("厨房");
		info.setAgentsId("10001");
		EvaApplication.setCurDevice(info);
		return server.device(mac).water;
	}

	static void scanned(Activity activity, String text) {
		Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", text));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void changeFilterSendsEachFilledBoxAndNothingForAnEmptyForm() throws Exception {
		Map<String, Object> water = signedInWithDevice("13800000051", "A1B2C3D4E501");
		final ChangeFilterActivity activity = Robolectric.buildActivity(ChangeFilterActivity.class).setup().get();

		activity.findViewById(R.id.bt_change_filter).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		((EditText) activity.findViewById(R.id.et_code_ppf)).setText("P-TYPED");
		activity.findViewById(R.id.bt_code_ro).performClick();
		scanned(activity, "filter-RO77");
		assertEquals("RO77", text(activity, R.id.et_code_ro));
		activity.findViewById(R.id.bt_change_filter).performClick();
		StandIns.await(() -> ShadowToast.shownToastCount() == 2);

		assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
		assertEquals(12000, water.get("Filter_L1"));
		assertEquals(48000, water.get("Filter_L4"));
		assertEquals(8000, water.get("Filter_L2"));
		assertEquals("", text(activity, R.id.et_code_ro));
		assertEquals(720 * 24, EvaApplication.deviceState.getRO_T());
	}

	@Test
	public void consumptionShowsThePackageAndRechargesByScan() throws Exception {
		signedInWithDevice("13800000052", "A1B2C3D4E502");
		final Activity activity = Robolectric.buildActivity(ConsumptionAcitivity.class).setup().get();
		StandIns.await(() -> text(activity, R.id.tv_combo_money_residue).equals("剩余金额: ￥274.00元"));

		activity.findViewById(R.id.bt_hide).performClick();
		scanned(activity, "c-2-PAY0052");
		StandIns.await(() -> text(activity, R.id.tv_combo_money).equals("充值金额: ￥474.00元"));

		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertEquals("套餐天数: 456.00天", text(activity, R.id.tv_combo_day));
		assertEquals("剩余流量: 4720升(249.74桶)", text(activity, R.id.tv_combo_flow_residue));
	}

	@Test
	public void standAloneOpensWithItsLayout() {
		Activity activity = Robolectric.buildActivity(StandAloneActivity.class).setup().get();
		assertNotNull(activity.findViewById(android.R.id.content));
		assertEquals(1, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}
}
