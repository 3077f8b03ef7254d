/*
 * Lets a signed-in user move the account to a new mobile number in two steps: tapping the gain
 * view requests a captcha for the typed number, and tapping the button submits the number with the
 * captcha. Two text watchers enable the button only when the number field holds 11 characters and
 * the code field holds 6. A successful captcha request starts a shared 60-second countdown that
 * disables the gain view until it ends. Both requests send the token stored under "token", or an
 * empty string if none is stored. A successful change closes this screen and opens LoginActivity.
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

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.utils.JsonUtils;
import com.braranix.ssis.utils.SpUtils;
import com.braranix.ssis.bean.CodeInfo;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewPhoneActivity extends AppCompatActivity {

    @BindView(R.id.et_newphone)
    EditText mEtNewphone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_gain)
    TextView mTvGain;
    @BindView(R.id.bt)
    Button mBt;

    /**
     * Runs for 60000 ms and ticks every 1000 ms. Only a successful captcha response starts it, and
     * the same instance is reused for every later request.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000,1000 ) {
        @Override
        public void onTick(long l) {
            // The remaining time arrives in milliseconds and integer division drops the fraction,
            // so 45300 ms shows as 45. Disabling the view on each tick blocks another send while
            // the countdown runs.
            mTvGain.setText(l/1000+"秒后可重发");
            mTvGain.setEnabled(false);
            mTvGain.setTextColor(getResources().getColor(R.color.text_gray));

        }

        @Override
        public void onFinish() {
            // Turns the gain view back into a tappable resend prompt and restores its colour, so a
            // new captcha can be requested.
            mTvGain.setText("重新发送");
            mTvGain.setEnabled(true);
            mTvGain.setTextColor(getResources().getColor(R.color.reg));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_phone);
        ButterKnife.bind(this);
        mEtNewphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button turns on only when this field reaches exactly 11 characters while the
                // code already has 6. Any other length turns it off. The count includes spaces,
                // because the text is not trimmed here.
                if (editable.length() == 11) {
                    if (mEtCode.getText().length() == 6) {
                        mBt.setEnabled(true);
                    }

                } else {
                    mBt.setEnabled(false);
                }

            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the number watcher, so the order in which the two fields are filled does
                // not matter. For example, a 6-character code followed by an 11-character number
                // enables the button on the last digit typed.
                if (editable.length() == 6) {
                    if (mEtNewphone.getText().length() == 11) {
                        mBt.setEnabled(true);
                    }

                } else {
                    mBt.setEnabled(false);
                }
            }
        });
    }


    /**
     * ButterKnife routes clicks on both views here, and the view id picks the action.
     */
    @OnClick({R.id.tv_gain, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gain:
                // 11-digit mobile number starting with 13/14/15/17/18
                Pattern p = Pattern.compile("1(3|4|5|7|8)[0-9]{9}");
                Matcher m = p.matcher(mEtNewphone.getText().toString().trim());
                // The length test uses the raw text, but the regex matches the trimmed text. Input
                // with a leading or trailing space has more than 11 characters, so it is rejected
                // before the regex decides.
                if (!(mEtNewphone.getText().length() == 11) || !m.matches()) {
                    ToastUtils.show("请输入正确的手机号");
                } else {
                    // Posts the raw number as "tel" together with the saved token and the fixed
                    // type value "BDSJ".
                    OkGo.<String>post("https://apiapp.example/ssis/system/user/sendRegisterCaptcha")
                            .params("tel", mEtNewphone.getText().toString())
                            .params("token", (String) SpUtils.get(this, "token", ""))
                            .params("type", "BDSJ")
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    CodeInfo codeInfo = JsonUtils.fromJson(response.body(), CodeInfo.class);
                                    // A result code of "1" means the captcha was sent, and only
                                    // then does the countdown start. If the body cannot be parsed,
                                    // codeInfo is null and the user sees nothing.
                                    if (codeInfo != null && codeInfo.getResultCode().equals("1")) {
                                        ToastUtils.show("验证码发送成功");
                                        countDownTimer.start();
                                    } else if (codeInfo != null) {
                                        ToastUtils.show("发送失败，" + codeInfo.getResultMsg());
                                    }

                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    // Network or HTTP failures show a generic network message, and
                                    // the gain view stays enabled.
                                    ToastUtils.show("发送失败,请检查你的网络");
                                }
                            });
                }
                break;
            case R.id.bt:
                // The number is not checked against the regex again here. Submission relies on the
                // watchers having enabled the button for an 11-character number and a 6-character
                // code.
                OkGo.<String>post("https://apiapp.example/ssis/system/user/changeTelephone")
                        .params("userName", mEtNewphone.getText().toString())
                        .params("captcha", mEtCode.getText().toString())
                        .params("token", (String) SpUtils.get(this, "token", ""))
                        .execute(new ResponseCallback(this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                CodeInfo codeInfo = JsonUtils.fromJson(response.body(), CodeInfo.class);
                                // On result code "1", the screen closes and the login screen
                                // opens, so the user signs in again with the new number.
                                if (codeInfo != null && codeInfo.getResultCode().equals("1")) {
                                    finish();
                                    ToastUtils.show("更改成功，请重新登录");
                                    startActivity(new Intent(NewPhoneActivity.this, LoginActivity.class
                                    ));

                                }else if (codeInfo != null) {
                                    // Any other parsed result shows the server's own message, and
                                    // the user can correct the input and retry.
                                    ToastUtils.show(codeInfo.getResultMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.show("请检查你的网络");
                            }
                        }

                );
                break;
        }
    }
}
