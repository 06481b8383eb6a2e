/*
 * Shows a splash screen, sets up the request cache, analytics and logging, and reads the saved
 * phone and password. After a 1.5 second delay it picks the next screen. On the device's access
 * point network it goes straight to the main tabs. With both credentials saved it logs in again
 * and opens the main tabs or the login screen depending on the result. Otherwise it opens the
 * login screen.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.alnevio.evalink.Constants;
import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.UserBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evanetwork.manager.NetWorkConfig;
import com.alnevio.evanetwork.manager.network.entity.EvaResult;
import com.alnevio.utils.EvaLog;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity {

    private String phone; // 用户账号
    private String password; // 用户密码
    /**
     * Kept as a field so onDestroy can cancel the delayed routing task.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_welcome);

	EvaApplication.getRequestQueue().getCache().initialize();
	final Intent login = new Intent(this, LoginActivity.class);
	final Intent main = new Intent(this, MainTabActivity.class);
	MobclickAgent.updateOnlineConfig(this);
	EvaLog.isLogFlag = false;
	NetWorkConfig.setIsDebug(false);
	// 未捕获异常
	MobclickAgent.setCatchUncaughtExceptions(true);
	// An empty string means nothing is saved, and that sends the user to the login screen below.
	phone = (String) EvaSharedPreferencesUtils.getParam(WelcomeActivity.this, "user_name", "");
	password = (String) EvaSharedPreferencesUtils.getParam(WelcomeActivity.this, "password", "");
	timer = new Timer(); 
	TimerTask task = new TimerTask() {  
	    @Override  
	    public void run() {  
	        // When the current Wi-Fi name contains the default device SSID, the account login is
	        // skipped completely.
	        if (EvaApplication.curWifiName.contains(Constants.defaultDevApSSID)){
		    startActivity(main);
		    finish();
		} else if (!phone.equals("")) {
		    if (!password.equals("")) {
			UserBiz.getInstance(WelcomeActivity.this).Login(phone, password, new OnBizListener() {

			    @Override
			    public void onSuccess(Object... obj) {
				// The first callback argument carries the session ticket.
				EvaResult result = ((EvaResult) obj[0]);
				EvaSharedPreferencesUtils.setParam(WelcomeActivity.this, "user_name", phone);
				EvaSharedPreferencesUtils.setParam(WelcomeActivity.this, "password", password);		
				// Later screens read the ticket and phone from EvaApplication to identify the
				// account, so they must be set before main is started.
				EvaApplication.setTicket(result.getTicket());
				EvaApplication.setUserPhone(phone);
				MobclickAgent.onProfileSignIn(phone);
				startActivity(main);
				finish();
			    }

			    @Override
			    public void onFailed(String mes) {
				// Any login failure falls back to the login screen rather than retrying.
				startActivity(login);
				finish();
			    }
			});
		    } else {
			startActivity(login);
			finish();
		    }
		} else {
		    startActivity(login);
		    finish();
		}
	    }
	};
        // The task runs once, 1500 ms later, on the Timer's own thread rather than the UI thread.
        timer.schedule(task, 1500);
    }

    @Override
    protected void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Cancelling stops a task that has not run yet, so leaving the splash early does not open
	// another screen.
	timer.cancel();
    }

}
