/*
 * Shows one agent's details for a device. onCreate binds four text views, reads the "mac" extra
 * from the launching intent, and asks AgentsInfoBiz for the agent record using that mac and the
 * app ticket. The callback fills the views, and tapping the phone view places a call to whatever
 * number that view shows.
 */
package com.alnevio.evalink.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.AgentsInfoBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.AgentsInfoModel;

public class AgentsInfoActivity extends Activity {
	
	private TextView name;
	private TextView id;
	private TextView phone;
	private TextView addr;
	private String mac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_info);
		
		name = (TextView) findViewById(R.id.tv_agent_name);
		id = (TextView) findViewById(R.id.tv_agent_id);
		phone = (TextView) findViewById(R.id.tv_agent_phone);
		// Underlines the phone text so it reads as a link; the click handler below turns a tap on
		// it into a call.
		phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		phone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds the number from the view's text at click time, so a tap before the lookup
				// fills the view uses its initial text.
				Intent callintent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" +phone.getText().toString()));
				// ACTION_CALL needs CALL_PHONE. Without that permission the tap does nothing,
				// since no permission is requested here.
				if (ActivityCompat.checkSelfPermission(AgentsInfoActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					startActivity(callintent);
				}
			}
		});
		addr = (TextView) findViewById(R.id.tv_agent_addr);
		// getStringExtra yields null when the launcher passed no "mac" extra, and that null is
		// sent to the lookup unchanged.
		mac = getIntent().getStringExtra("mac");
		
		AgentsInfoBiz.getInstance(this).GetAgentsInfo(mac, EvaApplication.getTicket(), new OnBizListener() {
			
			@Override
			public void onSuccess(Object... t) {
				// The model is read from the second callback argument, at index 1.
				AgentsInfoModel model = (AgentsInfoModel) t[1];
				if (model != null) {
					// Each view is set only when its value is non-null, so a missing value leaves
					// the view's earlier text in place.
					if (model.getAgentsInfo().getAgentName() != null) {
						name.setText(model.getAgentsInfo().getAgentName());
					}
					if (model.getAgentsInfo().getServiceId() != null) {
						id.setText(model.getAgentsInfo().getServiceId());
					}
					if (model.getAgentsInfo().getAgentPhone() != null) {
						phone.setText(model.getAgentsInfo().getAgentPhone());
					}
					if (model.getAgentsInfo().getAddress() != null) {
						addr.setText(model.getAgentsInfo().getAddress());
					}
					
				}
			}
			
			@Override
			public void onFailed(String result) {
				Toast.makeText(AgentsInfoActivity.this, "服务商信息获取失败...", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	

}
