/*
 * Lets the user enter up to five filter codes, one per slot numbered 1 to 5, either by typing or
 * by scanning with ScanActivity. Each scan button records its slot in targetF and starts the
 * scanner with request code 2, and onActivityResult then writes the scanned code into that slot's
 * box. The change button sends one ChangeFilter request per non-empty box. Each success replaces
 * EvaApplication.deviceState with the returned data and clears that box. onResume and onPause
 * report the screen to the MobclickAgent analytics agent.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.DeviceStateBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.WaterInfoModel;
import com.alnevio.evalink.model.entity.DeviceState;
import com.alnevio.qrcode.ScanActivity;
import com.alnevio.utils.EvaLog;
import com.umeng.analytics.MobclickAgent;

public class ChangeFilterActivity extends Activity{
	
	private EditText ppf;
	private EditText udf;
	private EditText cto;
	private EditText ro;
	private EditText t33;
	private Button changePPF;
	private Button changeUDF;
	private Button changeCTO;
	private Button changeRO;
	private Button changeT33;
	private Button change;
	/**
	 * Holds the slot of the last scan button pressed, 1 to 5. It stays 0 until a button is
	 * pressed, and 0 matches no case in onActivityResult, so a scan result then fills no box.
	 */
	private int targetF = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_change_filter);
		ppf = (EditText) findViewById(R.id.et_code_ppf);
		udf = (EditText) findViewById(R.id.et_code_udf);
		cto = (EditText) findViewById(R.id.et_code_cto);
		ro = (EditText) findViewById(R.id.et_code_ro);
		t33 = (EditText) findViewById(R.id.et_code_t33);
		changePPF = (Button) findViewById(R.id.bt_code_ppf);
		changePPF.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Set before starting the scan because onActivityResult reads targetF to pick the
				// box. The other four buttons repeat this with slots 2 to 5.
				targetF = 1;
				Intent intent = new Intent();
				intent.setClass(ChangeFilterActivity.this, ScanActivity.class);			
				// If a ScanActivity is already in the task, the activities above it are closed and
				// it is reused rather than stacked again.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 2);
			}
		});
		changeUDF = (Button) findViewById(R.id.bt_code_udf);
		changeUDF.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				targetF = 2;
				Intent intent = new Intent();
				intent.setClass(ChangeFilterActivity.this, ScanActivity.class);			
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 2);	
			}
		});
		changeCTO = (Button) findViewById(R.id.bt_code_cto);
		changeCTO.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				targetF = 3;
				Intent intent = new Intent();
				intent.setClass(ChangeFilterActivity.this, ScanActivity.class);			
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 2);	
			}
		});
		changeRO = (Button) findViewById(R.id.bt_code_ro);
		changeRO.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				targetF = 4;
				Intent intent = new Intent();
				intent.setClass(ChangeFilterActivity.this, ScanActivity.class);			
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 2);	
			}
		});
		changeT33 = (Button) findViewById(R.id.bt_code_t33);
		changeT33.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				targetF = 5;
				Intent intent = new Intent();
				intent.setClass(ChangeFilterActivity.this, ScanActivity.class);			
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 2);
			}
		});
		change = (Button) findViewById(R.id.bt_change_filter);
		change.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Each box is checked on its own, so filling two boxes issues two separate
				// ChangeFilter calls, slot 1 first. An empty box is skipped.
				if (!TextUtils.isEmpty(ppf.getText().toString())) {
					ChangeFilter("1", ppf.getText().toString());
				}
				if (!TextUtils.isEmpty(udf.getText().toString())) {
					ChangeFilter("2", udf.getText().toString());
				}
				if (!TextUtils.isEmpty(cto.getText().toString())) {
					ChangeFilter("3", cto.getText().toString());
				}
				if (!TextUtils.isEmpty(ro.getText().toString())) {
					ChangeFilter("4", ro.getText().toString());
				}
				if (!TextUtils.isEmpty(t33.getText().toString())) {
					ChangeFilter("5", t33.getText().toString());
				}
			}
		});
	}
	/**
	 * 换滤芯
	 * @param lever  1-5：PPF、UDF、CTO、RO、T33
	 * @param evacode
	 */
	private void ChangeFilter(final String lever,String evacode) {
		// Uses the app-wide device mac and ticket; only the slot and the code come from this
		// screen.
		DeviceStateBiz.getInstance(this).ChangeFilter(EvaApplication.getMacString(), lever, evacode, EvaApplication.getTicket(), new OnBizListener() {
			@Override
			public void onSuccess(Object... t) {
				WaterInfoModel model = (WaterInfoModel) t[1];
				// Replaces the shared deviceState object with one built from the returned water
				// data, so code reading it afterwards sees the post-change state.
				EvaApplication.deviceState = new DeviceState(model.getWaterInfo());
				Toast.makeText(ChangeFilterActivity.this, "更换成功", Toast.LENGTH_SHORT).show();
				// Clears only the box that was sent, found by slot minus one: lever "3" gives
				// index 2, which is the cto box. The array order must match slots 1 to 5.
				new EditText[] {ppf, udf, cto, ro, t33}[Integer.parseInt(lever) - 1].setText("");
			}
			
			@Override
			public void onFailed(String result) {
				// On failure the box keeps its code, so pressing change again resends it.
				Toast.makeText(ChangeFilterActivity.this, "更换失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			if(resultCode  == RESULT_OK){
				String filterRestr = data.getExtras().getString("result");
				EvaLog.d("filterRestr = " + filterRestr);
				// Splits on "-" and checks the first part. A scan of f-ABC12 or filter-ABC12 puts
				// ABC12 in the targeted box, and any other prefix is ignored. Only the second part
				// is used, so f-AB-12 writes just AB.
				String[] filterDatas = filterRestr.split("-");
				if(filterDatas[0].equals("f") || filterDatas[0].equals("filter")){
					switch (targetF) {
					case 1:
						ppf.setText(filterDatas[1]);
						break;
					case 2:
						udf.setText(filterDatas[1]);
						break;
					case 3:
						cto.setText(filterDatas[1]);
						break;
					case 4:
						ro.setText(filterDatas[1]);
						break;
					case 5:
						t33.setText(filterDatas[1]);
						break;
					default:
						break;
					}
				}	
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so the analytics agent records when this screen
		// is shown and hidden.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
