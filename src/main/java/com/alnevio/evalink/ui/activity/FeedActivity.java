/*
 * Collects a customer service request: one of three type buttons, a description, phone, name and
 * an optional address, then sends it with CustomerBookAdd. The type buttons set the type field and
 * call setTypeBg to highlight the chosen one; submit checks the required fields, maps the type to
 * its label and posts it with the session ticket, the agent's service id and the user's phone.
 * Success thanks the user and closes the screen; failure shows the server's message and keeps the
 * form filled in.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.UserBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.umeng.analytics.MobclickAgent;

public class FeedActivity extends Activity {
	private Button feed;// 提交按钮
	private Button typeBusiness;// 业务咨询
	private Button typeFault;// 故障申报
	private Button typeComplaint;// 投诉建议
	private EditText description;// 描述
	private EditText phone;//电话
	private EditText name;//姓名
	private EditText addr;//地址
	/**
	 * Selected request type: 1 business consultation, 2 fault report, 3 complaint; starts at 1,
	 * and the click handlers only set 1, 2 or 3.
	 */
	private int type= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除系统顶部bar
		setContentView(R.layout.activity_feed);

		typeBusiness = (Button) findViewById(R.id.bt_business_consultation_feed);
		typeFault = (Button) findViewById(R.id.bt_fault_declaration_feed);
		typeComplaint = (Button) findViewById(R.id.bt_complaint_advice_feed);
		description= (EditText)findViewById(R.id.et_description_feed);
		phone= (EditText)findViewById(R.id.et_phone_feed);
		name= (EditText)findViewById(R.id.et_name_feed);
		addr= (EditText)findViewById(R.id.et_address_feed);
		// Highlights the default type before any tap, so the form opens with business consultation
		// shown as selected.
		setTypeBg(type);
		
		// 给几个按钮设置点击监听器
		typeBusiness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type= 1;
				setTypeBg(type);
			}
		});
		typeFault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type= 2;
				setTypeBg(type);
			}
		});
		typeComplaint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type= 3;
				setTypeBg(type);
			}
		});
		
		
		feed = (Button) findViewById(R.id.bt_feed);
		feed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Required fields are checked in the order description, phone, name; the first
				// empty one shows its hint and stops the submit. The address may be empty.
				if(description.getText().toString().equals("")){
					Toast.makeText(FeedActivity.this, "请输入你的问题描述", Toast.LENGTH_SHORT).show();
					return;
				}
				if(phone.getText().toString().equals("")){
					Toast.makeText(FeedActivity.this, "请输入你的手机码号", Toast.LENGTH_SHORT).show();
					return;
				}
				if(name.getText().toString().equals("")){
					Toast.makeText(FeedActivity.this, "请输入你的姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				String typeStr = "";
				// Turns the numeric type into the label sent to the server, e.g. type 2 sends
				// 故障申报.
				switch (type){
					case 1:{
						typeStr = "业务咨询";
					}break;
					case 2:{
						typeStr = "故障申报";
					}break;
					case 3:{
						typeStr = "投诉建议";
					}break;
					default:break;
				}
				String descriptionStr =  description.getText().toString();
				String phoneStr = phone.getText().toString();
				String nameStr = name.getText().toString();
				String addrStr = addr.getText().toString();
				UserBiz.getInstance(FeedActivity.this).CustomerBookAdd(EvaApplication.getTicket(),
						EvaApplication.getAgentInfo().getServiceId(),
						EvaApplication.getUserPhone(),
						typeStr,
						descriptionStr,
						nameStr,
						phoneStr,addrStr, new OnBizListener() {
							@Override
							public void onSuccess(Object... obj) {
								Toast.makeText(FeedActivity.this, "感谢您的支持，我们会尽快回复你！", Toast.LENGTH_SHORT).show();
								FeedActivity.this.finish();
							}
							
							@Override
							public void onFailed(String message) {
								Toast.makeText(FeedActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						});
			}
		});

	}


	/**
	 * Gives the selected button the highlighted background and the other two the normal one; an
	 * index outside 1 to 3 leaves all three unchanged.
	 */
	private void setTypeBg(int index){
		switch (index){
			case 1:{
				typeBusiness.setBackgroundResource(R.drawable.feed_anniu_dianji);
				typeFault.setBackgroundResource(R.drawable.bt_feed_yewu);
				typeComplaint.setBackgroundResource(R.drawable.bt_feed_yewu);
			}break;
			case 2:{
				typeBusiness.setBackgroundResource(R.drawable.bt_feed_yewu);
				typeFault.setBackgroundResource(R.drawable.feed_anniu_dianji);
				typeComplaint.setBackgroundResource(R.drawable.bt_feed_yewu);
			}break;
			case 3:{
				typeBusiness.setBackgroundResource(R.drawable.bt_feed_yewu);
				typeFault.setBackgroundResource(R.drawable.bt_feed_yewu);
				typeComplaint.setBackgroundResource(R.drawable.feed_anniu_dianji);
			}break;
			default:break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
