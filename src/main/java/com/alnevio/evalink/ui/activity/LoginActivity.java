/*
 * Shows a login form prefilled with the name and password saved in shared preferences, and refuses
 * to send it while either field is empty. A valid form shows the loading dialog and goes to
 * UserBiz.Login. On success the entered values are saved back to preferences, the returned ticket
 * and the phone go into EvaApplication, MobclickAgent records the sign-in, and MainTabActivity
 * replaces this screen. On failure the dialog is dismissed and a toast is shown.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.UserBiz;
import com.alnevio.evalink.listener.OnBackKeyListener;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.entity.DataHexPackage;
import com.alnevio.evalink.ui.weight.dialog.LoadingDialog;
import com.alnevio.evanetwork.manager.network.entity.EvaResult;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity{

	private DataHexPackage data;
	private LoadingDialog loadingDialog;

	private EditText name;
	private EditText password;
	Button login;
	TextView registe;
	private EvaSharedPreferencesUtils sharedPreferencesUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		name = (EditText) findViewById(R.id.et_acount);
		password = (EditText) findViewById(R.id.et_password);
		// Concatenating with "" turns the Object returned by getParam into text; when nothing has
		// been saved the default passed here is used.
		name.setText(""
				+ EvaSharedPreferencesUtils.getParam(this,
						"user_name", ""));
		password.setText(""
				+ EvaSharedPreferencesUtils.getParam(this,
						"password", ""));

		// backKeyLintener is set where it is declared, so it is already non-null here; the back
		// key only closes the dialog and does not touch a login already in flight.
		loadingDialog = new LoadingDialog(this,backKeyLintener);

		login = (Button) findViewById(R.id.bt_login);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty name or password stops here with a toast, so no dialog is shown and no
				// request is made.
				if (TextUtils.isEmpty(name.getText().toString())) {
					Toast.makeText(LoginActivity.this, "信息不全", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.isEmpty(password.getText().toString())) {
					Toast.makeText(LoginActivity.this, "信息不全", Toast.LENGTH_SHORT)
							.show();
				} else {
					loadingDialog.showDialog("正在登录...");

					UserBiz.getInstance(LoginActivity.this).Login(name.getText().toString(),
							password.getText().toString(), new OnBizListener() {
								@Override
								public void onSuccess(Object... obj) {
									// The listener's first argument is taken to be the EvaResult
									// that carries the ticket.
									EvaResult result = (EvaResult) obj[0];

									// Credentials are written only after the server accepts them,
									// so a failed attempt keeps whatever was saved before.
									EvaSharedPreferencesUtils.setParam(LoginActivity.this,
											"user_name",
											name.getText().toString());
									EvaSharedPreferencesUtils
											.setParam(LoginActivity.this,
													"password",
													password.getText()
															.toString());
									// The ticket and phone kept here are what MainTabActivity
									// later passes to DeviceListBiz.Bind.
									EvaApplication.setTicket(result.getTicket());
									EvaApplication.setUserPhone(name.getText().toString());

									MobclickAgent.onProfileSignIn(name.getText().toString());



									Intent i = new Intent(LoginActivity.this,
											MainTabActivity.class);
									startActivity(i);
									loadingDialog.dismiss();
									finish();
								}
								@Override
								public void onFailed(String message) {
									loadingDialog.dismiss();
									Toast.makeText(LoginActivity.this, "登录失败",
											Toast.LENGTH_SHORT).show();
								}
							});



				}

			}
		});
		registe = (TextView) findViewById(R.id.tv_register);
		registe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this, RegisteActivity.class);
				startActivity(i);
				// Finishing means pressing back on the registration screen does not return to this
				// one.
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so analytics can time each visit.
		MobclickAgent. onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent. onPause(this);
	}

	private OnBackKeyListener backKeyLintener = new OnBackKeyListener() {
		@Override
		public void onBack() {
			loadingDialog.dismiss();
		}

	};
}
