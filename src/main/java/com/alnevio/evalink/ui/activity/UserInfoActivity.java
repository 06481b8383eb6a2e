/*
 * Shows the signed-in user's profile in editable name, phone and address fields, then sends the
 * edits back. The profile is fetched once when the screen opens. Submit only sends when all three
 * fields are non-empty. The account is identified by the phone number and ticket kept in
 * EvaApplication.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.UserBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.UserInfoModel;

public class UserInfoActivity extends Activity {
	private EditText name;
	private EditText phone;
	private EditText addr;
	private Button submit;
	private String local_URL = "http://api.map.baidu.com/geocoder?output=json&location=纬度,经度&key=APP_KEY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info);
		name = (EditText)findViewById(R.id.et_user_info_name);
		phone = (EditText)findViewById(R.id.et_user_info_phone);
		addr = (EditText)findViewById(R.id.et_user_info_addr);
		// The request is asynchronous, so the fields stay empty until onSuccess fills them.
		UserBiz.getInstance(UserInfoActivity.this).GetUserInfo(EvaApplication.getUserPhone(), EvaApplication.getTicket(), new OnBizListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				// The profile arrives as the second callback argument. Each field is only
				// overwritten when the server value is non-null, so missing values leave the field
				// empty.
				UserInfoModel mode = (UserInfoModel)obj[1];
				if(mode.getUserinfo().getName() != null){
					name.setText(mode.getUserinfo().getName());
				}
				if(mode.getUserinfo().getPhone() != null){
					phone.setText(mode.getUserinfo().getPhone());
				}
				if(mode.getUserinfo().getAddress() != null){
					addr.setText(mode.getUserinfo().getAddress());
				}
			}
			
			// A failed fetch shows nothing and leaves the fields blank for the user to fill in.
			@Override
			public void onFailed(String mes) {
				
			}
		});
		
		submit = (Button)findViewById(R.id.bt_user_info_submit);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in order: name, then phone, then address. Only the first empty
				// field is reported; with phone and address both empty, only the phone prompt
				// appears.
				if(TextUtils.isEmpty(name.getText().toString())){
					Toast.makeText(UserInfoActivity.this, "请输入姓名！", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(phone.getText().toString())) {
					Toast.makeText(UserInfoActivity.this, "请输入你的电话号码！", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(addr.getText().toString())) {
					Toast.makeText(UserInfoActivity.this, "请输入地址！", Toast.LENGTH_SHORT).show();
				}else{
					String namestr = name.getText().toString();
					String phonestr = phone.getText().toString();
					String addrstr = addr.getText().toString();
					// The typed values are the new profile. The session phone and ticket, not the
					// typed phone, select the account to update.
					UserBiz.getInstance(UserInfoActivity.this).UpdateUserInfo(namestr, phonestr, addrstr,EvaApplication.getUserPhone(),EvaApplication.getTicket() ,new OnBizListener() {
						
						@Override
						public void onSuccess(Object... obj) {
							Toast.makeText(UserInfoActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
							// The screen only closes on success. On failure it stays open with the
							// entered values so the user can submit again.
							finish();
						}
						
						@Override
						public void onFailed(String mes) {
							Toast.makeText(UserInfoActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}
	
}
