/*
 * Password reset screen driven by a phone number and a verification code. The get-code button
 * checks that the phone field is filled, starts a 60 second countdown that locks the button, and
 * asks UserBiz to send a code. If that send fails, the button is restored at once. The confirm
 * button checks its four fields in order, shows a loading dialog and calls UserBiz.ResetPassword.
 * On success the activity closes; on failure the dialog is dismissed and the server message is
 * shown.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.UserBiz;
import com.alnevio.evalink.listener.OnBackKeyListener;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.ui.weight.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class ForgetPasswordActivity extends Activity {
    private EditText name;
    private EditText password;
    private EditText passwordagain;
    private EditText CodeEditText;
    private Button getCodeButton;
    private Button comfig;
    private LoadingDialog loadingDialog;
    private TimerCount timerCount;

    /**
     * Countdown bound to one button: each tick makes it unclickable and shows the remaining
     * seconds, and onFinish re-enables it with the get-code label.
     */
    public class TimerCount extends CountDownTimer {

        private Button bnt;

        public TimerCount(long millisInFuture, long countDownInterval, Button bnt) {
            super(millisInFuture, countDownInterval);
            this.bnt = bnt;
        }

        @Override
        public void onFinish() {
            bnt.setClickable(true);
            bnt.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bnt.setClickable(false);
            // Integer division drops the remainder, so 59400 ms left is shown as 59.
            bnt.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
    /**
     * Handed to the loading dialog; onBack only dismisses the dialog and leaves the request in
     * flight, whose callback will still run.
     */
    private OnBackKeyListener backKeyLintener = new OnBackKeyListener() {

        @Override
        public void onBack() {
            loadingDialog.dismiss();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_passwork);
        // Built before any click handler can call show on it.
        loadingDialog = new LoadingDialog(this, backKeyLintener);

        name = (EditText)findViewById(R.id.et_acount_forget_pass);
        password = (EditText)findViewById(R.id.et_password_forget_pass);
        passwordagain = (EditText)findViewById(R.id.et_password_again_forget_pass);
        CodeEditText = (EditText)findViewById(R.id.et_code_forget_pass);

        getCodeButton = (Button)findViewById(R.id.bt_get_code_forget_pass);
        // One timer reused for every request: 60000 ms total, ticking once per 1000 ms.
        timerCount = new TimerCount(60*1000, 1000, getCodeButton);
        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Started before the request so the button locks even while the send is pending.
                timerCount.start();
                UserBiz.getInstance(ForgetPasswordActivity.this).SendIdentifyCode(name.getText().toString(), "ResetPassword",
                        new OnBizListener() {
                            @Override
                            public void onSuccess(Object... obj) {
                                Toast.makeText(ForgetPasswordActivity.this, "手机验证码已发送， 请查收",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailed(String message) {
                                Toast.makeText(ForgetPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                                // Calling onFinish directly restores the button and label now, and
                                // cancel stops later ticks; cancel alone would leave it disabled
                                // with a stale count.
                                timerCount.onFinish();
                                timerCount.cancel();
                            }
                        });
            }
        });

        comfig = (Button)findViewById(R.id.bt__forget_pass);
        comfig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order and return at the first failure, so only one toast shows per
                // tap.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty password was already rejected above; a filled password with an empty or
                // different repeat, such as abc against abd, stops here.
                if (!password.getText().toString().equals(passwordagain.getText().toString())) {
                    Toast.makeText(ForgetPasswordActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(CodeEditText.getText().toString())) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shown before the call and dismissed in both callbacks, so it never outlives the
                // request's answer.
                loadingDialog.show();
                UserBiz.getInstance(ForgetPasswordActivity.this).ResetPassword(name.getText().toString(),
                        password.getText().toString(),CodeEditText.getText().toString(), new OnBizListener() {

                            @Override
                            public void onSuccess(Object... obj) {
                                loadingDialog.dismiss();

                                Toast.makeText(ForgetPasswordActivity.this,
                                        "修改成功！！",Toast.LENGTH_SHORT).show();
                                // Finish returns the user to the previous screen only after a
                                // successful reset.
                                ForgetPasswordActivity.this.finish();
                            }

                            @Override
                            public void onFailed(String message) {
                                loadingDialog.dismiss();
                                Toast.makeText(ForgetPasswordActivity.this, message,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session calls, paired with onPause so each visible period is counted.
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
        // Stops pending ticks so the timer does not keep updating the button after the activity is
        // gone.
        timerCount.cancel();
    }
}
