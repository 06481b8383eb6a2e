/*
 * Changes the signed-in user's password and then forces a fresh login. The button handler
 * validates the fields, then sends the old and new passwords, together with the phone and ticket
 * held in EvaApplication, to UserBiz.ReplacePassword. On success it wipes the saved credentials
 * and device state and opens LoginActivity. On failure it only shows a toast and leaves the user
 * here to try again.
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
import android.widget.Toast;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.UserBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.utils.EvaSharedPreferencesUtils;

public class ReplacePassWordActivity extends Activity {
    private EditText oldpass;
    private EditText newpass;
    private EditText newpass2;
    private Button replace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_replace_password);
        oldpass = ((EditText)findViewById(R.id.et_old_pass));
        newpass = ((EditText)findViewById(R.id.et_new_pass));
        newpass2 = ((EditText)findViewById(R.id.et_new_pass_again));
        replace = (Button) findViewById(R.id.bt_replace_pass);

        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(oldpass.getText().toString())){
                    Toast.makeText(ReplacePassWordActivity.this,"请输入旧密码！",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(newpass.getText().toString())){
                    Toast.makeText(ReplacePassWordActivity.this,"新密码不能为空！",Toast.LENGTH_SHORT).show();
                }else if(!newpass.getText().toString().equals(newpass2.getText().toString())){
                    // There is no separate empty check for the confirmation: an empty second entry
                    // differs from the non-empty new password and fails here.
                    Toast.makeText(ReplacePassWordActivity.this,"新密码两次输入不一致！",Toast.LENGTH_SHORT).show();
                }else{
                    String   oldpassstr =  oldpass.getText().toString();
                    String   newpassstr = newpass.getText().toString();

                    // Relies on the phone and ticket stored by an earlier sign-in, such as the
                    // success path in RegisteActivity.
                    UserBiz.getInstance(ReplacePassWordActivity.this).ReplacePassword(oldpassstr, newpassstr, EvaApplication.getUserPhone(), EvaApplication.getTicket(), new OnBizListener() {
                        @Override
                        public void onSuccess(Object... obj) {
                            // Overwrites the remembered user name and password so they no longer
                            // hold the old credentials.
                            EvaSharedPreferencesUtils.setParam(ReplacePassWordActivity.this, "user_name", "");
                            EvaSharedPreferencesUtils.setParam(ReplacePassWordActivity.this, "password", "");
                            EvaApplication.myDevices.clear();
                            EvaApplication.isFirstIn = true;
                            // The current device is replaced with a BindInfo whose text fields are
                            // blank and whose online flag is false, instead of keeping the old
                            // account's device.
                            BindInfo bindInfo = new BindInfo();
                            bindInfo.setAgentsId("");
                            bindInfo.setLabel("");
                            bindInfo.setMac("");
                            bindInfo.setOnline(false);
                            EvaApplication.setCurDevice(bindInfo);
                            // Finishing after LoginActivity starts removes this screen, so the
                            // back key does not return to it.
                            Intent Logoutintent = new Intent(ReplacePassWordActivity.this, LoginActivity.class);
                            ReplacePassWordActivity.this.startActivity(Logoutintent);
                            ReplacePassWordActivity.this.finish();
                        }

                        @Override
                        public void onFailed(String error_msg) {
                            Toast.makeText(ReplacePassWordActivity.this,"修改失败...",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }
}
