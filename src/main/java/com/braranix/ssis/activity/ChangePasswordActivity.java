/*
 * Collects a new password twice, checks it on the device, and posts it through OkGo to a password
 * reset endpoint, along with a user name read from the launching Intent. When the reply's result
 * code is "1" it opens LoginActivity. The checks run in order inside the click handler, and each
 * failure shows a toast and returns, so the request is sent only after every check passes.
 * ButterKnife binds the fields in onCreate, which has to happen before any click reads them.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.bean.CodeInfo;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends AppCompatActivity {

	@BindView(R.id.et_password)
	EditText mEtPassword;
	@BindView(R.id.et_repetition)
	EditText mEtRepetition;
	@BindView(R.id.bt_commit)
	Button mBtCommit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.bt_commit)
	public void onViewClicked()
	{
		// The checks run in this order: empty fields, a length under 6, fields that differ, then
		// disallowed characters.
		if (mEtPassword.getText().length() == 0)
		{
			ToastUtils.show("请输入新密码");
			return;
		}
		if (mEtRepetition.getText().length() == 0)
		{
			ToastUtils.show("请确认新密码");
			return;
		}
		if (mEtPassword.getText().length() < 6)
		{
			ToastUtils.show("密码必须大于6位");
			return;
		}
		if (mEtRepetition.getText().length() == 0)
		{
			ToastUtils.show("密码必须大于6位");
			return;
		}
		// The comparison is exact and case-sensitive, so "Abc123" and "abc123" do not match.
		if (!mEtRepetition.getText().toString().equals(mEtPassword.getText().toString()))
		{
			ToastUtils.show("两次密码必须一致");
			return;
		}
		// find() succeeds on any character that is not an ASCII letter or digit. For example,
		// "abc_12" is rejected at "_", while "abc123" passes.
		Pattern p = Pattern.compile("[^a-zA-Z0-9]");
		Matcher m = p.matcher(mEtPassword.getText().toString());
		if (m.find())
		{
			ToastUtils.show("密码只能输入数字和字母");
			return;
		}
		Pattern p1 = Pattern.compile("[^a-zA-Z0-9]");
		Matcher m1 = p1.matcher(mEtRepetition.getText().toString());
		if (m1.find())
		{
			ToastUtils.show("密码只能输入数字和字母");
			return;
		}
		// If the launching Intent has no "userName" extra, getStringExtra returns null for that
		// parameter.
		OkGo.<String>post("https://api.example/ssis/system/user/resetPassword")
				.params("userName", getIntent().getStringExtra("userName"))
				.params("password1", mEtPassword.getText().toString())
				.params("password", mEtRepetition.getText().toString())
				.execute(new ResponseCallback(this)
				{
					@Override
					public void onSuccess(Response<String> response)
					{
						CodeInfo info = JsonUtils.fromJson(response.body(), CodeInfo.class);
						// A null parse result, or a failure whose message is null, ends silently
						// without a toast.
						if (info != null && info.getResultCode().equals("1"))
						{
							startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
							ToastUtils.show("修改成功，快登录吧");
						}
						else if (info != null && info.getResultMsg() != null)
						{
							ToastUtils.show(info.getResultMsg());
						}
					}

					@Override
					public void onError(Response<String> response)
					{
						// The base callback's error handling runs first, and then the network
						// toast is shown.
						super.onError(response);
						ToastUtils.show("请检查你的网络");
					}
				});
	}

	/**
	 * Closes this screen without sending anything.
	 */
	public void goBack(View view)
	{
		finish();
	}
}
