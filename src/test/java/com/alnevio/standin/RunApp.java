package com.alnevio.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.evalink.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The app's start here (README): starts the stand-ins on loopback, runs the app from its launcher activity
 * under Robolectric as a user would (the splash, then registering a demo account, then each tab of the
 * main screen and the add-device wizard it opens) and prints what each screen it reaches holds. Run: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RunApp {

	@Test
	public void run() throws Exception {
		DeviceStandIn device = new DeviceStandIn(StandIns.server().device("C89346ABCDEF"));
		device.start(10000);
		device.start(8899);
		Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(screen);
		screen = follow(screen);
		show(screen);
		screen.findViewById(R.id.tv_register).performClick();
		screen = follow(screen);
		((EditText) screen.findViewById(R.id.et_acount_re)).setText("13800000000");
		((EditText) screen.findViewById(R.id.et_password_re)).setText("demo");
		((EditText) screen.findViewById(R.id.et_password_again_re)).setText("demo");
		show(screen);
		screen.findViewById(R.id.bt_registe).performClick();
		screen = follow(screen);
		int[] tabs = { R.id.id_indicator_one, R.id.id_indicator_two, R.id.id_indicator_three, R.id.id_indicator_four };
		for (int tab : tabs) {
			screen.findViewById(tab).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			show(screen);
		}
		// With no bound device, the main screen opens the add-device wizard.
		show(follow(screen));
		device.stop();
	}

	/** Waits for the next screen that activity starts, and starts it. */
	private static Activity follow(final Activity activity) throws Exception {
		Intent next = StandIns.awaitStarted(activity);
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static void show(Activity activity) {
		System.out.println("\n=== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), activity.getResources());
	}

	private static void print(View view, Resources res) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String id = view.getId() > 0 ? resourceName(res, view.getId()) : "";
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": " + shown);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), res);
			}
		}
	}

	private static String resourceName(Resources res, int id) {
		try {
			return res.getResourceEntryName(id);
		} catch (Resources.NotFoundException e) {
			return "";
		}
	}
}
