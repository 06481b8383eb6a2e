/*
 * Shows the About screen without a title bar and fills the version label with the versionName that
 * the package manager reports for this app's own package when the screen is created.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.alnevio.evalink.R;

/**
 * The About screen: the app's name and its version.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because a window feature can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		TextView version = (TextView) findViewById(R.id.about_version_code);
		try {
			version.setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the label keeps whatever text the layout gives it.
			e.printStackTrace();
		}
	}
}
