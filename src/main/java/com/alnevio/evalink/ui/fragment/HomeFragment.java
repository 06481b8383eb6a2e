/*
 * Shows one device's state on a single page and sends power, wash and refresh requests for it.
 * Every button goes through DeviceStateBiz with EvaApplication's MAC string and ticket. Each
 * successful reply replaces the shared EvaApplication.deviceState with a DeviceState built from
 * the reply's WaterInfoModel, then calls refresh(). refresh() reads only that shared object and
 * writes it into the static views. onAttach must run before onCreateView, because the animation
 * and every request use the static activity it stores. onCreateView must fill the views before
 * refresh() can draw into them.
 */
package com.alnevio.evalink.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.DeviceStateBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.WaterInfoModel;
import com.alnevio.evalink.model.entity.DeviceState;
import com.alnevio.evalink.ui.weight.MonIndicator;
import com.alnevio.utils.EvaLog;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the device state held in EvaApplication.deviceState. The views are static fields, so
 * refresh() draws into the view tree created most recently.
 */
public class HomeFragment extends Fragment {

	/**
	 * These are static, so all instances share them, and each onCreateView overwrites them with
	 * the views it has just inflated.
	 */
	private static TextView cur_TDS, s_TDS, cur_State, water_lever;
	private static MonIndicator monIndicator;
	/**
	 * Set in onAttach. It is the context for DeviceStateBiz.getInstance and for loading the
	 * refresh animation.
	 */
	private static Activity aty;

	private static ImageButton power, wash, refreshImageButton;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		aty = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);

		cur_TDS = (TextView) view.findViewById(R.id.tv_cur_tds);
		s_TDS = (TextView) view.findViewById(R.id.tv_s_tds);
		cur_State = (TextView) view.findViewById(R.id.tv_s_state);
		water_lever = (TextView) view.findViewById(R.id.tv_water_lever);

		power = (ImageButton) view.findViewById(R.id.ib_power_on_off);
		refreshImageButton = (ImageButton) view.findViewById(R.id.ib_refresh);
		monIndicator = (MonIndicator) view
				.findViewById(R.id.home_monIndicator);
		// Five colours, all opaque white in ARGB form, passed to the indicator as one array.
		int[] colors = { 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF,
				0xFFFFFFFF };
		monIndicator.setColors(colors);
		power.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The power button picks its request from the current status. Status 8 sends
				// PowerOn and any other status sends PowerOff. Status 8 is also the case where
				// refresh() gives this button bt_power_on_bg.
				if (EvaApplication.deviceState.getDec_Statuse() == 8) {
					EvaLog.d("开机");

					DeviceStateBiz.getInstance(aty).PowerOn(
							EvaApplication.getMacString(),
							EvaApplication.getTicket(), new OnBizListener() {

								@Override
								public void onSuccess(Object... obj) {
									// The model is taken from the second callback argument. The
									// new DeviceState replaces the shared one before refresh()
									// redraws from it.
									WaterInfoModel waterInfoModel = (WaterInfoModel) obj[1];
									EvaApplication.deviceState = new DeviceState(
											waterInfoModel.getWaterInfo());
									refresh();
								}

								// A failed request changes neither deviceState nor the views, so
								// the page keeps showing the old state.
								@Override
								public void onFailed(String errorMsg) {

								}
							});
				} else {
					EvaLog.d("关机");
					DeviceStateBiz.getInstance(aty).PowerOff(
							EvaApplication.getMacString(),
							EvaApplication.getTicket(), new OnBizListener() {

								@Override
								public void onSuccess(Object... obj) {
									WaterInfoModel waterInfoModel = (WaterInfoModel) obj[1];
									EvaApplication.deviceState = new DeviceState(
											waterInfoModel.getWaterInfo());
									refresh();
								}

								@Override
								public void onFailed(String errorMsg) {

								}
							});
				}
			}
		});

		wash = (ImageButton) view.findViewById(R.id.ib_wash);
		wash.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This follows the same pattern as power. Status 5 sends WashOff and any other
				// status sends WashOn, which matches refresh() choosing bt_wash_stop_bg only for
				// status 5.
				if (EvaApplication.deviceState.getDec_Statuse() == 5) {
					DeviceStateBiz.getInstance(aty).WashOff(
							EvaApplication.getMacString(),
							EvaApplication.getTicket(), new OnBizListener() {

								@Override
								public void onSuccess(Object... obj) {
									WaterInfoModel waterInfoModel = (WaterInfoModel) obj[1];
									EvaApplication.deviceState = new DeviceState(
											waterInfoModel.getWaterInfo());
									refresh();
								}

								@Override
								public void onFailed(String errorMsg) {
								}
							});
				} else {
					DeviceStateBiz.getInstance(aty).WashOn(
							EvaApplication.getMacString(),
							EvaApplication.getTicket(), new OnBizListener() {

								@Override
								public void onSuccess(Object... obj) {
									WaterInfoModel waterInfoModel = (WaterInfoModel) obj[1];
									EvaApplication.deviceState = new DeviceState(
											waterInfoModel.getWaterInfo());
									refresh();
								}

								@Override
								public void onFailed(String errorMsg) {
								}
							});
				}
			}
		});

		// Loaded once per created view and set to restart and repeat forever, so it spins until a
		// reply calls clearAnimation().
		final Animation rotate_animation = AnimationUtils.loadAnimation(aty,
				R.anim.refresh_rotate_animation);
		rotate_animation.setRepeatMode(Animation.RESTART);
		rotate_animation.setRepeatCount(Animation.INFINITE);
		refreshImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling the button while it spins stops it from sending a second GetWaterInfo
				// until the reply arrives. Both callbacks re-enable it and stop the spin.
				refreshImageButton.setEnabled(false);
				refreshImageButton.startAnimation(rotate_animation);
				DeviceStateBiz.getInstance(aty).GetWaterInfo(
						EvaApplication.getMacString(),
						EvaApplication.getTicket(), new OnBizListener() {

							@Override
							public void onSuccess(Object... obj) {
								WaterInfoModel waterInfoModel = (WaterInfoModel) obj[1];
								
								EvaApplication.deviceState = new DeviceState(
										waterInfoModel.getWaterInfo());
								
								refresh();
								// The button is re-enabled only after refresh(), so it comes back
								// with the new state already drawn.
								refreshImageButton.setEnabled(true);
								refreshImageButton.clearAnimation();
							}

							@Override
							public void onFailed(String errorMsg) {
								refreshImageButton.setEnabled(true);
								refreshImageButton.clearAnimation();
							}
						});
			}
		});

		// Draws whatever deviceState holds now, before any request from this page has returned.
		refresh();

		return view;
	}

	/**
	 * Writes deviceState into the static views: both TDS values as text, a quality label from
	 * TDS_P, a status label, and the wash and power backgrounds. The NewApi suppression covers
	 * setBackground, which needs API 16.
	 */
	@SuppressLint("NewApi")
	public void refresh() {
		// A reply that lands after the page has gone (the fragment is no longer added) draws
		// nothing; onCreateView draws again when the page comes back.
		if (!isAdded()) {
			return;
		}

		cur_TDS.setText(EvaApplication.deviceState.getTDS_P() + "");
		s_TDS.setText(EvaApplication.deviceState.getTDS_S() + "");

		// Sorts TDS_P into five bands: below 30, 30 to under 60, 60 to under 90, 90 to under 120,
		// and the rest. For example, 45 fails the first test, meets 30 <= 45 < 60, and gets the
		// second label.
		if (EvaApplication.deviceState.getTDS_P() < 30) {
			water_lever.setText("极好");
		} else if (30 <= EvaApplication.deviceState.getTDS_P()
				&& EvaApplication.deviceState.getTDS_P() < 60) {
			water_lever.setText("良好");
		} else if (60 <= EvaApplication.deviceState.getTDS_P()
				&& EvaApplication.deviceState.getTDS_P() < 90) {
			water_lever.setText("合格");
		} else if (90 <= EvaApplication.deviceState.getTDS_P()
				&& EvaApplication.deviceState.getTDS_P() < 120) {
			water_lever.setText("较差");
		} else {
			water_lever.setText("极差");
		}

		// Codes 1 to 10 each set a label, and 6 and 9 share the same text. Any other code leaves
		// cur_State showing its previous text.
		switch (EvaApplication.deviceState.getDec_Statuse()) {
		case 1:
			cur_State.setText("制水");
			break;
		case 2:
			cur_State.setText("缺水");
			break;
		case 3:
			cur_State.setText("水满");
			break;
		case 4:
			cur_State.setText("检修");
			break;
		case 5:
			cur_State.setText("冲洗");
			break;
		case 6:
			cur_State.setText("欠费");
			break;
		case 7:
			cur_State.setText("漏水");
			break;
		case 8:
			cur_State.setText("关机");
			break;
		case 9:
			cur_State.setText("欠费");
			break;
		case 10:
			cur_State.setText("滤芯到期");
			break;
		}

		if (EvaApplication.deviceState.getDec_Statuse() == 5) {
			// The wash background depends only on status 5, and the power background below depends
			// only on status 8.
			wash.setBackground(getResources().getDrawable(R.drawable.bt_wash_stop_bg));
		} else {
			wash.setBackground(getResources().getDrawable(R.drawable.bt_wash_on_bg));
		}

		if (EvaApplication.deviceState.getDec_Statuse() == 8) {
			power.setBackground(getResources().getDrawable(
					R.drawable.bt_power_on_bg));
		} else {
			power.setBackground(getResources().getDrawable(
					R.drawable.bt_power_off_bg));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws each time the page comes back, so a deviceState replaced while the page was
		// hidden is shown.
		refresh();
		// Analytics page timing starts here and ends in onPause under the same "Home" name.
		MobclickAgent.onPageStart("Home");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Home");
	}

}
