/*
 * Registers a new account from a phone number and a password typed twice. The button handler
 * checks the fields in order and shows one toast for the first problem it finds. Only when every
 * check passes does it show a loading dialog and pass the number and password to UserBiz.register.
 * On success the result's ticket and the entered credentials are stored in shared preferences and
 * application state, then the user goes to MainTabActivity and this screen finishes. On failure
 * the dialog closes and a toast reports it.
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
import com.alnevio.evalink.listener.OnBackKeyListener;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.ui.weight.dialog.LoadingDialog;
import com.alnevio.evanetwork.manager.network.entity.EvaResult;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

public class RegisteActivity extends Activity {

    private EditText name;
    private EditText password;
    private EditText passwordagain;
    Button registe;

    private LoadingDialog loadingDialog;

    /**
     * Lets the back key close the loading dialog; the field is read when the callback runs, so it
     * sees the dialog created in onCreate.
     */
    private OnBackKeyListener backKeyLintener = new OnBackKeyListener() {
        @Override
        public void onBack() {//返回按钮的监听器，下拉对话框以后，返回按钮有反应
            loadingDialog.dismiss();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        loadingDialog = new LoadingDialog(this,backKeyLintener);
        name = (EditText) findViewById(R.id.et_acount_re);
        password = (EditText) findViewById(R.id.et_password_re);
        passwordagain = (EditText) findViewById(R.id.et_password_again_re);
        registe = ((Button)findViewById(R.id.bt_registe));
        registe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and stop at the first failure, so an empty number hides
                // any password problem.
                if(TextUtils.isEmpty(name.getText().toString())){
                    Toast.makeText(RegisteActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(password.getText().toString())){
                    Toast.makeText(RegisteActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(passwordagain.getText().toString())){
                    // An empty confirmation field gets the same message as an empty password.
                    Toast.makeText(RegisteActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                }else if(!password.getText().toString().equals(passwordagain.getText().toString())){
                    // Reached when the two entries differ under an exact, case-sensitive
                    // comparison with no trimming, so a trailing space alone makes them differ.
                    Toast.makeText(RegisteActivity.this,"两次密码输入不一致",Toast.LENGTH_SHORT).show();
                }else{
                    loadingDialog.show();

                    UserBiz.getInstance(RegisteActivity.this).register(name.getText().toString(), password.getText().toString(), new OnBizListener() {
                        @Override
                        public void onSuccess(Object... obj) {
                            // Assumes the first callback argument is an EvaResult; a missing or
                            // different first argument would throw here.
                            EvaResult result = (EvaResult)obj[0];
                            result.getLoginID();
                            EvaSharedPreferencesUtils.setParam(RegisteActivity.this,"user_name",name.getText().toString());
                            EvaSharedPreferencesUtils.setParam(RegisteActivity.this,"password",password.getText().toString());
                            // The ticket from the result and the entered phone become
                            // application-wide state, which ReplacePassWordActivity later sends
                            // with its request.
                            EvaApplication.setTicket(result.getTicket());
                            EvaApplication.setUserPhone(name.getText().toString());
                            MobclickAgent.onProfileSignIn(name.getText().toString());
                            Intent intent = new Intent(RegisteActivity.this, MainTabActivity.class);
                            RegisteActivity.this.startActivity(intent);
                            // The dialog is dismissed before finish so it is not left attached to
                            // an activity that is closing.
                            loadingDialog.dismiss();
                            finish();
                        }
                        @Override
                        public void onFailed(String error_msg) {
                            loadingDialog.dismiss();
                            Toast.makeText(RegisteActivity.this,"注册失败！！",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can time visits to this
        // screen.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
