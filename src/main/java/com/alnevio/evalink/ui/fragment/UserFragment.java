/*
 * Shows the account and agent details from EvaApplication and routes each clicked row to its
 * activity. onCreateView finds the views, registers this fragment as the click handler for the
 * rows, the call number and the logout button, and then calls refresh. refresh fills the text and
 * hides agent rows whose data is null, so it must run after the views exist. Logout clears the
 * saved login and shared device state before opening the login screen. onResume and onPause report
 * the "User" page to the analytics library as a matched start and end.
 */
package com.alnevio.evalink.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.evalink.ui.activity.AboutActivity;
import com.alnevio.evalink.ui.activity.ConsumptionAcitivity;
import com.alnevio.evalink.ui.activity.DevListActivity;
import com.alnevio.evalink.ui.activity.LoginActivity;
import com.alnevio.evalink.ui.activity.ReplacePassWordActivity;
import com.alnevio.evalink.ui.activity.SettingActivity;
import com.alnevio.evalink.ui.activity.UserInfoActivity;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

public class UserFragment extends Fragment implements OnClickListener {

	private Activity aty;	
	/**
	 * Views are held in static fields, so they refer to whichever view hierarchy onCreateView
	 * built most recently.
	 */
	private static TextView myPhoneTextView,callNunberTextView,agentName,agentID,agentPhone,agentAddr;
	private static LinearLayout phoneLinearLayout,devsLinearLayout,consumptionLinearLayout,passwordLinearLayout,settingLinearLayout,aboutLinearLayout,llName,llID,llPhone,llAddr;
	private static Button logoutButton;
	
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
		View mView = inflater.inflate(R.layout.fragment_user, container, false);
		
		phoneLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_user_phone);
		phoneLinearLayout.setOnClickListener(this);
		devsLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_user_devs);
		devsLinearLayout.setOnClickListener(this);
		consumptionLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_consumption_devs);
		consumptionLinearLayout.setOnClickListener(this);
		passwordLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_user_change_password);
		passwordLinearLayout.setOnClickListener(this);
		settingLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_user_setting);
		settingLinearLayout.setOnClickListener(this);
		aboutLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_user_about);
		aboutLinearLayout.setOnClickListener(this);
		logoutButton = (Button) mView.findViewById(R.id.bt_logout);
		logoutButton.setOnClickListener(this);
		callNunberTextView = (TextView) mView.findViewById(R.id.tv_call_number);
		callNunberTextView.setOnClickListener(this);
		// Paint.setFlags replaces the whole flag set of the paint with only the underline flag
		// rather than adding it to the existing flags.
		callNunberTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		
		myPhoneTextView = (TextView) mView.findViewById(R.id.tv_my_phone);
		agentName = (TextView) mView.findViewById(R.id.user_info_agent_name);
		agentID = (TextView) mView.findViewById(R.id.user_info_agent_id);
		agentPhone = (TextView) mView.findViewById(R.id.user_info_agent_phone);
		agentAddr = (TextView) mView.findViewById(R.id.user_info_agent_addr);
		llName = (LinearLayout) mView.findViewById(R.id.ll_user_agents_name);
		llID = (LinearLayout) mView.findViewById(R.id.ll_user_agents_id);
		llPhone = (LinearLayout) mView.findViewById(R.id.ll_user_agents_phone);
		llAddr = (LinearLayout) mView.findViewById(R.id.ll_user_agents_addr);
		
		// Fills the views once at creation; refresh is public and can be called again later to
		// redraw from the current agent info.
		refresh();
		return mView;
	}
	
	/**
	 * Reads the agent info from EvaApplication on each call. Each of the four agent rows is made
	 * VISIBLE with its text only when its field is non-null, and is otherwise set to GONE so it
	 * takes no space. The call-number text is overwritten only when a phone is present; otherwise
	 * it keeps its earlier text.
	 */
	public void refresh(){
		if (EvaApplication.getAgentInfo().getAgentPhone()!=null) {
			callNunberTextView.setText(EvaApplication.getAgentInfo().getAgentPhone());
		}
		myPhoneTextView.setText("账号信息("+EvaApplication.getUserPhone()+")");
		
		if (EvaApplication.getAgentInfo().getAgentName()!=null) {
			llName.setVisibility(View.VISIBLE);
			agentName.setText(EvaApplication.getAgentInfo().getAgentName());
		}else{
			llName.setVisibility(View.GONE);
		}
		
		if (EvaApplication.getAgentInfo().getServiceId()!=null) {
			llID.setVisibility(View.VISIBLE);
			agentID.setText(EvaApplication.getAgentInfo().getServiceId());
		}else{
			llID.setVisibility(View.GONE);
		}
		
		if (EvaApplication.getAgentInfo().getAgentPhone()!=null) {
			llPhone.setVisibility(View.VISIBLE);
			agentPhone.setText(EvaApplication.getAgentInfo().getAgentPhone());
		}else{
			llPhone.setVisibility(View.GONE);
		}
		
		if (EvaApplication.getAgentInfo().getAddress()!=null) {
			llAddr.setVisibility(View.VISIBLE);
			agentAddr.setText(EvaApplication.getAgentInfo().getAddress());
		}else{
			llAddr.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_call_number:
			// Dials the text of the agent phone row, not the text of the clicked call-number view;
			// both hold the agent phone when it is non-null. ACTION_CALL starts the call without a
			// dialer step and needs the CALL_PHONE permission.
			Intent callintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + agentPhone.getText().toString()));
			startActivity(callintent);
			break;
		case R.id.ll_user_phone:
			startActivity(new Intent(aty,UserInfoActivity.class));
			break;
		case R.id.ll_user_devs:
			Intent intent = new Intent(aty,DevListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_consumption_devs:
			startActivity(new Intent(aty, ConsumptionAcitivity.class));
			break;
		case R.id.ll_user_change_password:
			startActivity(new Intent(aty,ReplacePassWordActivity.class));
			break;
		case R.id.ll_user_setting:
			Intent intent2 = new Intent(aty,SettingActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_user_about:
			startActivity(new Intent(aty,AboutActivity.class));
			break;
		// Clears the saved user name and password, empties the shared device list and sets the
		// first-in flag. It then replaces the current device with an empty, offline BindInfo so
		// the next session does not start on the old account's device.
		case R.id.bt_logout:
			EvaSharedPreferencesUtils.setParam(aty, "user_name", "");
			EvaSharedPreferencesUtils.setParam(aty, "password", "");
			EvaApplication.myDevices.clear();
			EvaApplication.isFirstIn = true;
			BindInfo info = new BindInfo();
			info.setAgentsId("");
			info.setLabel("");
			info.setMac("");
			info.setOnline(false);
			EvaApplication.setCurDevice(info);
			Intent Logoutintent = new Intent(aty,LoginActivity.class);
			startActivity(Logoutintent);
			// Finishing the host activity removes it from the back stack, so pressing back on the
			// login screen does not return to this account.
			aty.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("User");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("User");
	}
}
