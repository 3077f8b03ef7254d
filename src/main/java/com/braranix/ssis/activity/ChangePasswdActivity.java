/*
 * Checks the SMS code sent to the stored phone number before moving to the password-change screen.
 * onCreate reads the token, and initTelAndCode reads the phone number, both from SpUtils. The
 * resend view starts a 60-second lockout and asks the server to send a code with type "XGMM". The
 * next button is enabled only while exactly six characters are entered. It posts the code and, on
 * result code "1", opens ChangePasswordActivity with the phone number as the userName extra.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.utils.JsonUtils;
import com.braranix.ssis.utils.SpUtils;
import com.braranix.ssis.bean.CodeInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ChangePasswdActivity extends AppCompatActivity {


    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_gain)
    TextView mTvGain;
    @BindView(R.id.tv)
    TextView mTv;
    /**
     * Loaded in initTelAndCode and used for sending the code, checking it, and as the userName
     * passed on.
     */
    private String tel;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwd);
        ButterKnife.bind(this);
        // Defaults to "" when no token is stored, and is sent as it is with both requests.
        token = (String) SpUtils.get(this, "token", "");

        initTelAndCode();
    }

    private void initTelAndCode() {
        tel = (String) SpUtils.get(this, "tel", "");

        mTv.setText("请输入手机" + StringUtils.formatPhone(tel) + "收到的短信验证码");

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly six enables the button, so both 5 and 7 characters
                // disable it.
                if (s.length() == 6) {
                    mBtNext.setEnabled(true);
                } else {
                    mBtNext.setEnabled(false);
                }
            }
        });
    }


    /**
     * Runs for 60000 ms with a tick every 1000 ms. Each tick shows the whole seconds left, using
     * integer division so 42999 ms shows 42. Each tick also disables the resend view, and onFinish
     * enables it again with the other colour.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGain.setText(millisUntilFinished / 1000 + "秒后可重发");
            mTvGain.setEnabled(false);
            mTvGain.setTextColor(getResources().getColor(R.color.text_gray));
        }

        @Override
        public void onFinish() {
            mTvGain.setText("重新发送");
            mTvGain.setEnabled(true);
            mTvGain.setTextColor(getResources().getColor(R.color.reg));
        }
    };


    @OnClick({R.id.bt_next, R.id.tv_gain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                OkGo.<String>post("https://api.example/ssis/system/user/checkCaptcha")
                        .params("userName", tel)
                        .params("captcha", mEtCode.getText().toString())
                        .params("token", token)
                        .execute(new ResponseCallback(this) {


                            @Override
                            public void onSuccess(Response<String> response) {
                                CodeInfo codeInfo = JsonUtils.fromJson(response.body(), CodeInfo.class);
                                // The null check covers a body that did not parse. On success this
                                // activity is not finished, so going back from the next screen
                                // returns here.
                                if (codeInfo != null && codeInfo.getResultCode().equals("1")) {
                                    Intent intent = new Intent(ChangePasswdActivity.this, ChangePasswordActivity.class);
                                    intent.putExtra("userName", tel);
                                    startActivity(intent);
                                } else if (codeInfo != null && codeInfo.getResultMsg() != null) {
                                    ToastUtils.show(codeInfo.getResultMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.show("请检查你的网络");
                            }
                        });
                break;
            case R.id.tv_gain:
                // The countdown starts before the request, so resending stays locked for 60
                // seconds even if sending fails.
                countDownTimer.start();
                OkGo.<String>post("https://api.example/ssis/system/user/tdwSendCode")
                        .params("tel", tel)
                        .params("token", token)
                        .params("type", "XGMM")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                CodeInfo codeInfo = JsonUtils.fromJson(response.body(), CodeInfo.class);
                                if (codeInfo != null && codeInfo.getResultCode().equals("1")) {
                                    ToastUtils.show("验证码发送成功");
                                } else if (codeInfo != null && codeInfo.getResultMsg() != null) {
                                    ToastUtils.show(codeInfo.getResultMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.show("发送失败,请检查你的网络");
                            }
                        });
                break;
        }
    }

    /**
     * Closes this screen and goes back to the previous activity on the back stack.
     */
    public void goBack() {
        finish();
    }
}
