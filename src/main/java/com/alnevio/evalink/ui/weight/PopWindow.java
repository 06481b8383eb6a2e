/*
 * A drop-down popup with five rows. A click on any row starts the matching screen from the owning
 * Activity and then dismisses the popup. showPopupWindow toggles, so calling it while the popup is
 * shown closes it.
 */
package com.alnevio.evalink.ui.weight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alnevio.evalink.R;
import com.alnevio.evalink.ui.activity.DevListActivity;
import com.alnevio.evalink.ui.activity.FeedActivity;
import com.alnevio.evalink.ui.activity.SettingActivity;
import com.alnevio.evalink.ui.activity.ShareNetActivity;
import com.alnevio.qrcode.ScanActivity;

/**
 * The "+" menu of the main screen; each row opens its screen and closes the menu.
 */
public class PopWindow extends PopupWindow implements View.OnClickListener {
	// The scan result comes back to the activity's onActivityResult.
	private static final int SCAN_REQUEST_CODE = 1;
	/**
	 * Each id must exist in popupwindow_add, because the constructor sets a click listener on
	 * every one of them.
	 */
	private static final int[] ROWS = { R.id.re_dev_list, R.id.re_dev_scan, R.id.re_add_dev,
			R.id.re_share_net, R.id.re_feed };

	private Activity context;

	public PopWindow(Activity context) {
		super(context);
		this.context = context;
		View content = LayoutInflater.from(context).inflate(R.layout.popupwindow_add, null);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus, outside touch and a non-null background together let a touch outside the popup or
		// the back key close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		for (int id : ROWS) {
			content.findViewById(id).setOnClickListener(this);
		}
	}

	public void showPopupWindow(View parent) {
		if (isShowing()) {
			dismiss();
		} else {
			showAsDropDown(parent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_dev_list:
			context.startActivity(new Intent(context, DevListActivity.class));
			break;
		case R.id.re_dev_scan:
			// This is the only row started for a result, and it uses SCAN_REQUEST_CODE.
			context.startActivityForResult(new Intent(context, ScanActivity.class), SCAN_REQUEST_CODE);
			break;
		case R.id.re_add_dev:
			context.startActivity(new Intent(context, SettingActivity.class));
			break;
		case R.id.re_share_net:
			context.startActivity(new Intent(context, ShareNetActivity.class));
			break;
		case R.id.re_feed:
			context.startActivity(new Intent(context, FeedActivity.class));
			break;
		}
		// The popup is dismissed after every click, including on an id the switch doesn't handle.
		dismiss();
	}
}
