/*
 * Shows the package money, days and water figures as percentage rings and text, all read from
 * EvaApplication.getConsumtion() and EvaApplication.deviceState. onCreateView binds every view and
 * then calls refresh(), which fills them. refresh() is public, so any later caller must wait until
 * onCreateView has run, or the fields are still null. The pay button shows a toast when the
 * current Wi-Fi name contains the device AP SSID; otherwise it starts ScanActivity for a result
 * through the activity.
 */
package com.alnevio.evalink.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.evalink.Constants;
import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.ui.weight.PercentView;
import com.alnevio.qrcode.ScanActivity;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * Shows the package's money, days and water usage from EvaApplication state. refresh() writes to
 * this fragment's own views.
 */
public class ConsumptionFragment extends Fragment {
	
	private PercentView money;
	private PercentView days;
	private PercentView flow;
	private TextView comboMoneyTextView;
	private TextView comboMoneyResidueTextView;
	private TextView comboDaysTextView;
	private TextView comboDaysResidueTextView;
	private TextView comboFlowTextView;
	private TextView comboFlowResidueTextView;
	private TextView totalDaysTextView;
	private TextView totalFlowTextView;
	private TextView totalMoneyTextView;
	private TextView heyueqiTextView;
	private TextView youxiaoqiTextView;
	private Button pay;
	
	private static int comboMoney = 200;
	private static int comboMoneyResidue = 150;  
	private static int totalMoney = 2000;
	/**
	 * Set in onAttach. Used as the Context for the toast, the scan intent and the
	 * shared-preference read, and as the activity that receives the scan result.
	 */
	private Activity aty = null;
	private TextView curComboMoneyTextView;      //当前套餐金额
	private LinearLayout money_layout;           
	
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
		View view = inflater.inflate(R.layout.fragment_consumption, container, false);
		
		// Shown or hidden by refresh() depending on whether the money values are present.
		money_layout = (LinearLayout) view.findViewById(R.id.ll_consumption_fragment_money);
		money = (PercentView) view.findViewById(R.id.fes_combo_money);
		days = (PercentView) view.findViewById(R.id.fes_combo_days);
		flow = (PercentView) view.findViewById(R.id.fes_combo_rate);
		comboMoneyTextView = (TextView) view.findViewById(R.id.tv_combo_money);
		comboMoneyResidueTextView = (TextView) view.findViewById(R.id.tv_combo_money_residue);
		comboDaysTextView = (TextView) view.findViewById(R.id.tv_combo_day);
		comboDaysResidueTextView = (TextView) view.findViewById(R.id.tv_combo_day_residue);
		comboFlowTextView = (TextView) view.findViewById(R.id.tv_combo_flow);
		comboFlowResidueTextView = (TextView) view.findViewById(R.id.tv_combo_flow_residue);
		totalDaysTextView = (TextView) view.findViewById(R.id.tv_total_days);
		totalFlowTextView = (TextView) view.findViewById(R.id.tv_total_flow);
		totalMoneyTextView = (TextView) view.findViewById(R.id.tv_total_money);
		
		curComboMoneyTextView = (TextView) view.findViewById(R.id.tv_cur_combo_money);
		heyueqiTextView = (TextView) view.findViewById(R.id.tv_heyueqi);
		youxiaoqiTextView = (TextView) view.findViewById(R.id.tv_youxiaoqi);
		pay = (Button) view.findViewById(R.id.bt_hide);
		pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// contains() is a substring test, so any Wi-Fi name that includes
					// Constants.defaultDevApSSID takes the toast branch.
					if(EvaApplication.curWifiName.contains(Constants.defaultDevApSSID)){
						Toast.makeText(aty, "直连状态下，暂时无法充值，请关注下一个版本的更新", Toast.LENGTH_LONG).show();
					}else{
						Intent intent = new Intent();
						intent.setClass(aty, ScanActivity.class);
						// FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing ScanActivity
						// in the task, so that instance is brought forward instead of a new one.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Started through the activity, not the fragment, so request code 3 comes
						// back in the activity's onActivityResult.
						aty.startActivityForResult(intent, 3);
					}
			}
		});
		
		// Runs last, so every field it writes is already bound.
		refresh();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void refresh() {
		// 套餐金额
		float tMoney = 0;
		// Both stay 0 when the matching value is missing, and 0 is what the money labels then
		// show.
		float sMoney = 0;
		
		
		// Both null checks set money_layout visibility. The surplus check runs second and shows the
		// panel only when the total is present too.
		if( EvaApplication.getConsumtion().getTotalMoney()!=null ){
			tMoney = Float.valueOf(EvaApplication.getConsumtion().getTotalMoney());
			money_layout.setVisibility(View.VISIBLE);
		}else{
			money_layout.setVisibility(View.GONE);
		}
		
		if(EvaApplication.getConsumtion().getSurplusMoney() != null && EvaApplication.getConsumtion().getTotalMoney() != null ){
			sMoney = Float.valueOf(EvaApplication.getConsumtion().getSurplusMoney());
			money_layout.setVisibility(View.VISIBLE);
		}else{
			money_layout.setVisibility(View.GONE);
		}
		
        // Example: surplus 150 and total 200 give 75. When the total is missing, both values are
        // 0, and 0f / 0f yields NaN, which is what setState receives.
        money.setState(sMoney / tMoney * 100);
        money.invalidate();
        // 获取状态信息
		days.setState((float)EvaApplication.deviceState.getS_Day()/ (float)EvaApplication.deviceState.getT_Day() *100);
        days.invalidate();
        flow.setState((float)EvaApplication.deviceState.getS_L()/ (float)EvaApplication.deviceState.getT_L() * 100 );
        flow.invalidate();
        comboMoneyTextView.setText( "充值金额: ￥" + formatTwoDecimals(tMoney) +"元"  );
		comboMoneyResidueTextView.setText( "剩余金额: ￥" + formatTwoDecimals(sMoney) + "元" );
		// The day counts are divided by 24 before being shown as days with two decimals; 720 shows
		// as 30.00.
		comboDaysTextView.setText( "套餐天数: " + formatTwoDecimals( (float)EvaApplication.deviceState.getT_Day()/(float)24) + "天" );
		comboDaysResidueTextView.setText( "剩余天数: " + formatTwoDecimals((float)EvaApplication.deviceState.getS_Day()/(float)24) + "天");
		comboFlowTextView.setText( "套餐流量: " + EvaApplication.deviceState.getT_L() +"升"  );
		// Liters are also shown divided by 18.9 as the bucket count; 37.8 gives 2.00.
		comboFlowResidueTextView.setText( "剩余流量: " + EvaApplication.deviceState.getS_L() + 
										  "升(" + formatTwoDecimals( (float)( EvaApplication.deviceState.getS_L()/18.9 )) + "桶)" );
		
		// Unlike the combo-day lines there is no float cast here, so if getDay() is integral the
		// division drops the remainder: 50 shows as 2.
		totalDaysTextView.setText( "累计使用天数: " + EvaApplication.deviceState.getDay()/24 + "天" );
		totalFlowTextView.setText(  "累计净水量: " + EvaApplication.deviceState.getMakeCnt() + 
				  				    "升(" + formatTwoDecimals( (float)( EvaApplication.deviceState.getMakeCnt()/18.9 )) + "桶)" );		
		// Reads the Total_Money preference, passing the float 200.00 as the default.
		totalMoneyTextView.setText( "累计消费金额: " + EvaSharedPreferencesUtils.getParam(aty, "Total_Money", (float)200.00) + "元" );
		
		
		// Shows the total money as returned, without the two-decimal formatting used above.
		curComboMoneyTextView.setText( "套餐金额:" + EvaApplication.getConsumtion().getDesc() + "=" + EvaApplication.getConsumtion().getTotalMoney() +"元"  );
		heyueqiTextView.setText("合约期 : 365天 ");
		youxiaoqiTextView.setText( "2015.03.19 至 2016.03.18" );
		
	}
	
	private String formatTwoDecimals(float num){
		// The 0.00 pattern always gives two decimals and at least one integer digit: 2.5 becomes
		// 2.50, and 0.333 becomes 0.33.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(num);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd under the same Consumption name in onPause, so MobclickAgent times
		// the page while it is resumed.
		MobclickAgent.onPageStart("Consumption");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Consumption");
	}
	
}
