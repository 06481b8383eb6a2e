/*
 * Shows the remaining share of five filter elements as PercentView rings. Each share is computed
 * from EvaApplication.deviceState twice, once by water volume and once by elapsed time, and the
 * lower value is shown. onCreateView binds the views and calls refresh() once, and onResume calls
 * it again so that returning to the page re-reads the device state. A button opens
 * ChangeFilterActivity.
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

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.ui.activity.ChangeFilterActivity;
import com.alnevio.evalink.ui.weight.PercentView;
import com.umeng.analytics.MobclickAgent;

public class FilterElementFragment extends Fragment {
	/**
	 * The views and activity are static, so they belong to the class: each onCreateView or
	 * onAttach overwrites them, and refresh() writes to whichever instance set them last.
	 */
	private static PercentView ppf;
	private static PercentView udf;
	private static PercentView cto;
	private static PercentView ro;
	private static PercentView t33;
	private static Button gotochange;
	private static Activity aty = null;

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
		View view = inflater.inflate(R.layout.fragment_filter_element,
				container, false);
		ppf = (PercentView) view.findViewById(R.id.fes_ppf);
		udf = (PercentView) view.findViewById(R.id.fes_UDF);
		cto = (PercentView) view.findViewById(R.id.fes_cto);
		ro = (PercentView) view.findViewById(R.id.fes_ro);
		t33 = (PercentView) view.findViewById(R.id.fes_T33);
		gotochange = (Button) view.findViewById(R.id.goto_filter_chage);
		gotochange.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(aty, ChangeFilterActivity.class);
				startActivity(intent);
			}
		});

		refresh();

		return view;
	}

	/***
	 * 按用水量和使用时间计算各滤芯的剩余比例，取较小者显示
	 */
	public void refresh() {
		//PPF
		if(   (((float)EvaApplication.deviceState.getPPF_L() /12000) *100) <   
				((EvaApplication.deviceState.getPPF_T()/24/180.0F) *100)       ){
			// Example: PPF_L 6000 gives 6000 / 12000 * 100 = 50, and PPF_T 3240 gives 3240 / 24 /
			// 180 * 100 = 75; 50 is smaller and is shown. If the getter returns an integer, the /
			// 24 is integer division before the float divide by 180.
			ppf.setState((((float)EvaApplication.deviceState.getPPF_L() /12000) *100) );
		}else{
			ppf.setState(((EvaApplication.deviceState.getPPF_T()/24/180.0F) *100));
		}
		ppf.invalidate();
		// UDF
		if(   (((float)EvaApplication.deviceState.getUDF_L() /12000) *100 )  <   
				((EvaApplication.deviceState.getUDF_T()/24/180.0F) *100)       ){
			udf.setState((((float)EvaApplication.deviceState.getUDF_L() /12000) *100 ));
		}else{
			udf.setState(((EvaApplication.deviceState.getUDF_T()/24/180.0F) *100));
		}
		udf.invalidate();
		// CTO
		if(   (((float)EvaApplication.deviceState.getCTO_L()/12000)*100 < 
				((EvaApplication.deviceState.getCTO_T()/24/180.0F) *100)) ){
			cto.setState((((float)EvaApplication.deviceState.getCTO_L()/12000)*100 ));
		}else{
			cto.setState(((EvaApplication.deviceState.getCTO_T()/24/180.0F) *100));
		}
		cto.invalidate();
		//RO
		if(   (((float)EvaApplication.deviceState.getRO_L()/48000)*100 )    <   
				((EvaApplication.deviceState.getRO_T()/24/720.0F) *100)       ){
			ro.setState((((float)EvaApplication.deviceState.getRO_L()/48000)*100 ));
		}else{
			ro.setState(((EvaApplication.deviceState.getRO_T()/24/720.0F) *100));
		}
		ro.invalidate();
		//T33
		if(   (((float)EvaApplication.deviceState.getT33_L()/12000)*100)   <   
				((EvaApplication.deviceState.getT33_T()/24/180.0F) *100)       ){
			t33.setState((((float)EvaApplication.deviceState.getT33_L()/12000)*100));
		}else{
			t33.setState(((EvaApplication.deviceState.getT33_T()/24/180.0F) *100));
		}
		t33.invalidate();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, including right after onCreateView has already run it, so the rings
		// track the current device state.
		refresh();
		MobclickAgent.onPageStart("filterElement");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("filterElement");
	}

}
