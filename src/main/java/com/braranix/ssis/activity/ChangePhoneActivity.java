/*
 * Confirms that the user controls the stored phone number by sending it an SMS code and checking
 * that code before the new-number screen opens. onCreate loads the stored "tel" value, shows it
 * formatted, and watches the code field so the next button is enabled only at exactly 6
 * characters. Tapping the gain label requests a code of type "GHSJ". When the result code is "1",
 * it starts a 60-second countdown that keeps the label disabled. The next button posts the entered
 * code and the stored token. On result "1" it opens NewPhoneActivity with the phone passed as
 * "userName" and closes this screen.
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
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.CodeInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ChangePhoneActivity extends AppCompatActivity {

	@BindView(R.id.tv_phone)
	TextView mTvPhone;
	@BindView(R.id.et_code)
	EditText mEtCode;
	@BindView(R.id.tv_gain)
	TextView mTvGain;
	@BindView(R.id.bt_next)
	Button mBtNext;
	/**
	 * Read once in onCreate from the "tel" preference, defaulting to "" when that key is not set.
	 * Both requests reuse this value, so the code is sent to and checked against the same number.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		ButterKnife.bind(this);
		phone = (String) SpUtils.get(this, "tel", "");
		mTvPhone.setText(StringUtils.formatPhone(phone));
		mEtCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// This runs after every edit, so the button follows the current length. "12345"
				// and "1234567" both leave it disabled, and only a 6-character entry enables it.
				if (s.length() == 6)
				{
					mBtNext.setEnabled(true);
				}
				else
				{
					mBtNext.setEnabled(false);
				}
			}
		});
	}

	@OnClick({R.id.bt_next, R.id.tv_gain})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.bt_next:
				// The token comes from the stored "token" preference and falls back to "" when
				// that key is absent.
				OkGo.<String>post("https://api.example/ssis/system/user/checkCaptcha")
						.params("userName", phone)
						.params("captcha", mEtCode.getText().toString())
						.params("token", (String) SpUtils.get(this, "token", ""))
						.execute(new ResponseCallback(this)
						{
							@Override
							public void onSuccess(Response<String> response)
							{
								CodeInfo info = JsonUtils.fromJson(response.body(), CodeInfo.class);
								if (info != null && info.getResultCode().equals("1"))
								{
									Intent intent = new Intent(ChangePhoneActivity.this, NewPhoneActivity.class);
									intent.putExtra("userName", phone);
									startActivity(intent);
									// Finishing here means that pressing back on the new-phone
									// screen does not return to this verification step.
									finish();
								}
								else
								{
									ToastUtils.show(info.getResultMsg());
								}
							}

							@Override
							public void onError(Response<String> response)
							{
								super.onError(response);
								ToastUtils.show("请检查你的网络");
							}
						});
				break;
			case R.id.tv_gain:
				// Uses a plain StringCallback instead of ResponseCallback. The countdown starts
				// only after a successful reply, so a failed send leaves the label enabled for an
				// immediate retry.
				OkGo.<String>post("https://api.example/ssis/system/user/tdwSendCode")
						.params("tel", phone)
						.params("token", (String) SpUtils.get(this, "token", ""))
						.params("type", "GHSJ")
						.execute(new StringCallback() {
							@Override
							public void onSuccess(Response<String> response)
							{
								CodeInfo info = JsonUtils.fromJson(response.body(), CodeInfo.class);
								if (info != null && info.getResultCode().equals("1"))
								{
									ToastUtils.show("验证码发送成功");
									countDownTimer.start();
								}
								else
								{
									ToastUtils.show("发送失败，" + info.getResultMsg());
								}
							}

							@Override
							public void onError(Response<String> response)
							{
								super.onError(response);
								ToastUtils.show("发送失败,请检查你的网络");
							}
						});
				break;
		}
	}

	public void goBack(View view)
	{
		finish();
	}

	/**
	 * Runs for 60000 ms and ticks every 1000 ms. Every tick disables the label and colors it gray,
	 * and onFinish re-enables it with the reg color and the resend text.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Integer division truncates the value, so 59,980 ms remaining shows as 59 seconds.
			mTvGain.setText(millisUntilFinished / 1000 + "秒后可重发");
			mTvGain.setEnabled(false);
			mTvGain.setTextColor(getResources().getColor(R.color.text_gray));
		}

		@Override
		public void onFinish()
		{
			mTvGain.setText("重新发送");
			mTvGain.setEnabled(true);
			mTvGain.setTextColor(getResources().getColor(R.color.reg));
		}
	};
}
