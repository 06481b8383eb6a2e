package com.alnevio.evalink.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alnevio.evalink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {

	@Test
	public void aboutShowsTheAppVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.about_version_code)).getText().toString());
	}
}
