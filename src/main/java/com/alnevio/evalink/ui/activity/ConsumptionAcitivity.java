/*
 * Shows a device's water plan as three PercentView gauges and text lines for money, days and
 * liters. refresh() fills them from the consumption record and the device state held statically on
 * EvaApplication. onCreate binds the views, draws once from those cached values, then calls
 * loadData, whose server reply replaces the consumption record and redraws. The button starts a QR
 * scan unless the phone is on the device's own access point. The scanned string returns through
 * onActivityResult and drives PayAddComboThread, which on success swaps in a new DeviceState,
 * redraws and fetches consumption again.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.evalink.Constants;
import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.ConsumtionBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.ConsumtionModel;
import com.alnevio.evalink.model.WaterInfoModel;
import com.alnevio.evalink.model.entity.DeviceState;
import com.alnevio.evalink.ui.task.PayAddComboThread;
import com.alnevio.evalink.ui.weight.PercentView;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;
import com.alnevio.qrcode.ScanActivity;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class ConsumptionAcitivity extends Activity {

	private PercentView money,days,flow;
	private TextView comboMoneyTextView,comboDaysTextView,comboFlowTextView,
	comboFlowResidueTextView,comboMoneyResidueTextView,comboDaysResidueTextView;
	private int comboMoney = 200;
	private int comboMoneyResidue = 150;
	private TextView totalDaysTextView,totalMoneyTextView,totalFlowTextView,curComboMoneyTextView;
	private TextView heyueqiTextView,youxiaoqiTextView;
	private Button pay;
	private LinearLayout money_layout;
	private int totalMoney = 2000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_consumption);
		money_layout=(LinearLayout)this.findViewById(R.id.ll_consumption_activity_money);
		money=(PercentView)findViewById(R.id.fes_combo_money);
		days=(PercentView)findViewById(R.id.fes_combo_days);
		flow=(PercentView)findViewById(R.id.fes_combo_rate);
		comboMoneyTextView = (TextView)findViewById(R.id.tv_combo_money);
		comboMoneyResidueTextView = (TextView)findViewById(R.id.tv_combo_money_residue);
		comboDaysTextView = (TextView)findViewById(R.id.tv_combo_day);
		comboDaysResidueTextView = (TextView)findViewById(R.id.tv_combo_day_residue);
		comboFlowTextView = (TextView)findViewById(R.id.tv_combo_flow);
		comboFlowResidueTextView = (TextView)findViewById(R.id.tv_combo_flow_residue);
		totalDaysTextView = (TextView)findViewById(R.id.tv_total_days);
		totalFlowTextView = (TextView)findViewById(R.id.tv_total_flow);
		totalMoneyTextView = (TextView)findViewById(R.id.tv_total_money);
		curComboMoneyTextView = (TextView)findViewById(R.id.tv_cur_combo_money);
		heyueqiTextView = (TextView)findViewById(R.id.tv_heyueqi);
		youxiaoqiTextView = (TextView)findViewById(R.id.tv_youxiaoqi);
		// The button with id bt_hide is the recharge entry point.
		pay=(Button) findViewById(R.id.bt_hide);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the current Wi-Fi name contains the device's default AP SSID, the phone is
				// connected straight to the device, so only a toast is shown and no scan starts.
				if(EvaApplication.curWifiName.contains(Constants.defaultDevApSSID)){
					
					Toast.makeText(ConsumptionAcitivity.this, "直连状态下，暂时无法充值，请关注下一个版本的更新", Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent();
					intent.setClass(ConsumptionAcitivity.this, ScanActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Request code 3 must match the case handled in onActivityResult.
					startActivityForResult(intent, 3);
				}
				
				return;
			}
		});
		// refresh runs first so the screen shows the cached EvaApplication values before the
		// network reply arrives.
		refresh();
		loadData();
	}

	private void loadData() {
		ConsumtionBiz.getInstance(this).GetConsumtion(EvaApplication.getCurDevice().getMac(),EvaApplication.getUserPhone(), EvaApplication.getTicket(), new OnBizListener() {
			@Override
			public void onSuccess(Object... obj) {
				// The model is read from index 1 of the callback arguments. A null model leaves
				// the stored consumption and the display unchanged.
				ConsumtionModel model = (ConsumtionModel) obj[1];
				
				if(model != null){
					EvaApplication.setConsumtion(model.getConsumtion());
					refresh();
				}
				
			}
			
			// A failed request leaves the screen showing whatever refresh last drew.
			@Override
			public void onFailed(String errorMessage) {
				
			}
		});
	}

	public void refresh(){
		float TotalMoney=0.0f;
		// Null money strings fall back to 0. The surplus check below runs after this one, so it
		// decides the layout's final visibility: a null total with a non-null surplus still shows
		// the layout.
		if(EvaApplication.getConsumtion().getTotalMoney()!=null)
		{
		     TotalMoney=Float.valueOf(EvaApplication.getConsumtion().getTotalMoney());
			 money_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			money_layout.setVisibility(View.GONE);
		}
		float SurplusMoney=0.0f;
		if(EvaApplication.getConsumtion().getSurplusMoney()!=null){
			SurplusMoney=Float.valueOf(EvaApplication.getConsumtion().getSurplusMoney());
			money_layout.setVisibility(View.VISIBLE);
		}
	    else
	    {
	    	money_layout.setVisibility(View.GONE);
	    }
		// Gauges take a percentage, for example surplus 50 of total 200 gives 25.
		money.setState(SurplusMoney/TotalMoney*100);
		money.invalidate();
				
		// Casting to float avoids integer division, so S_Day 120 and T_Day 480 give 25 rather than
		// 0.
		days.setState((float)EvaApplication.deviceState.getS_Day()/(float)EvaApplication.deviceState.getT_Day()*100);
		days.invalidate();
		//流量
		flow.setState((float)EvaApplication.deviceState.getS_L()/(float)EvaApplication.deviceState.getT_L()*100);
		flow.invalidate();
		comboMoneyTextView.setText("充值金额: ￥" + formatDecimal(TotalMoney)+ "元");
		comboMoneyResidueTextView.setText("剩余金额: ￥" + formatDecimal(SurplusMoney) + "元");
		// Day counts are divided by 24 before display, so 72 is shown as 3.00.
		comboDaysTextView.setText("套餐天数: " + formatDecimal(EvaApplication.deviceState.getT_Day()/24f) + "天");
		comboDaysResidueTextView.setText("剩余天数: " + formatDecimal(EvaApplication.deviceState.getS_Day()/24f) + "天");
		comboFlowTextView.setText("套餐流量: " + EvaApplication.deviceState.getT_L() + "升");
		// Liters are also shown as 18.9 L buckets
		comboFlowResidueTextView.setText("剩余流量: " + EvaApplication.deviceState.getS_L() + "升("+formatDecimal((float)(EvaApplication.deviceState.getS_L()/18.9))+"桶)");
		totalDaysTextView.setText("累计使用天数: " + EvaApplication.deviceState.getDay()/24 + "天");
		totalFlowTextView.setText("累计净水量: " + EvaApplication.deviceState.getMakeCnt()+"升("+formatDecimal((float)(EvaApplication.deviceState.getMakeCnt()/18.9))+"桶)");
		// The accumulated spend comes from shared preferences under Total_Money, falling back to
		// 200 when the key is absent.
		totalMoneyTextView.setText("累计消费金额: " + EvaSharedPreferencesUtils.getParam(ConsumptionAcitivity.this, "Total_Money", Float.valueOf(200f)) + "元");
		curComboMoneyTextView.setText("套餐金额:"+EvaApplication.getConsumtion().getDesc()+"="+EvaApplication.getConsumtion().getTotalMoney()+"元");
		// The contract period and validity range are fixed text, not read from the device or
		// server.
		heyueqiTextView.setText("合约期 : 365天 ");
		youxiaoqiTextView.setText("2015.03.19 至 2016.03.18");
	}
	/**
	 * The pattern always gives two decimals, for example 1 becomes 1.00 and 3.456 becomes 3.46.
	 */
	private String formatDecimal(float data){
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(data);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking is paired with onPause so each visible period is counted.
		MobclickAgent.onResume(this);       
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		    case 3:
		    	// Only a successful scan for request 3 is handled. A cancelled scan does nothing.
		    	if(resultCode == RESULT_OK){	
					Bundle bunde = data.getExtras();
					// The scan result string is read from the "result" extra and handed to
					// PayAddComboThread.
					String restr = bunde.getString("result");
					
					new PayAddComboThread(this, restr, new OnGetDataListener() {

						@Override
						public void onSuccess(Object... obj) {
							WaterInfoModel model = (WaterInfoModel)obj[1];
							// The new DeviceState replaces the shared one, so refresh redraws the
							// day and flow gauges from the recharged values. loadData then fetches
							// the updated money figures.
							EvaApplication.deviceState = new DeviceState(model.getWaterInfo());
							refresh();
							loadData();
							Toast.makeText(ConsumptionAcitivity.this, "充值成功", Toast.LENGTH_SHORT).show();
							
						}

						@Override
						public void onFail(String errorMessage) {
							Toast.makeText(ConsumptionAcitivity.this, "充值失败", Toast.LENGTH_SHORT).show();
						}
						
						
					}).start();
					
				}
		        break;
		}
	
	}
}
