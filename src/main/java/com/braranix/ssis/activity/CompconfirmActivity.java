/*
 * Shows the company details returned by certification in four editable fields and sends any
 * corrections as an update. The Compnews arrives under the extra "id" from CompcertActivity. The
 * fields stay empty when that object, its data or its company name is absent. Submitting needs a
 * stored token, minimum field lengths and the record id taken from the same object.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Compnews;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 企业确认
 */
public class CompconfirmActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_name)
    EditText mTvName;
    @BindView(R.id.tv_card)
    EditText mTvCard;
    @BindView(R.id.tv_birth)
    EditText mTvBirth;
    @BindView(R.id.tv_address)
    EditText mTvAddress;
    @BindView(R.id.bt_next)
    Button mBtNext;

    /**
     * Set once in onCreate and read again in submitConfirmation for the record id; null when the
     * intent carried no extra.
     */
    private Compnews compnews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compconfirm);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        compnews = (Compnews) intent.getSerializableExtra("id");
        if (compnews != null && compnews.getData() != null) {
            Compnews.DataBean data = compnews.getData();
            // The fields are filled only when a company name is present; otherwise all four stay
            // empty for manual entry.
            if (data.getCompanyName() != null) {
                mTvName.setText(data.getCompanyName());
                // View ids do not match their contents: tv_address holds the registration number,
                // tv_card the address, tv_birth the legal representative; submitConfirmation reads
                // them back with the same pairing.
                mTvAddress.setText(data.getRegNum());
                mTvCard.setText(data.getCompanyAddress());
                mTvBirth.setText(data.getCorporation());
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_next:
                submitConfirmation();
                break;
        }
    }

    /**
     * 提交确认
     */
    private void submitConfirmation() {
        // Same login check as CompcertActivity: the default "error" means no token, so the user is
        // sent to login and this screen closes.
        String token = (String) SpUtils.get(CompconfirmActivity.this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Minimum trimmed lengths are 3 for name, 3 for address, 2 for legal representative and 6
        // for credit code; for example a two-character name like "AB" stops here. The first
        // failing check shows its message and stops.
        String trim = mTvName.getText().toString().trim();
        if (trim.length() < 3) {
            ToastUtils.show("请确认公司名称");
            return;
        }
        String s = mTvCard.getText().toString().trim();
        if (s.length() < 3) {
            ToastUtils.show("请确认公司住所");
            return;
        }
        String s1 = mTvBirth.getText().toString().trim();
        if (s1.length() < 2) {
            ToastUtils.show("请确认公司法人");
            return;
        }
        String s2 = mTvAddress.getText().toString().trim();
        if (s2.length()<6){
            ToastUtils.show("请确认统一社会信用代码");
            return;
        }
        // Without a record id the button does nothing and shows no message.
        String id = compnews != null && compnews.getData() != null ? compnews.getData().getId() : null;
        if (id != null) {
            PostRequest<String> whatever = OkGo.<String>post("https://apiapp.example/ssis/authentication/updateAuthenticationRealName");
            whatever.params("token", token, new boolean[0]);
            whatever.params("id", id, new boolean[0]);
            whatever.params("companyName", trim, new boolean[0]);
            whatever.params("companyAddress", s, new boolean[0]);
            whatever.params("corporation", s1, new boolean[0]);
            whatever.params("regNum", s2, new boolean[0]);
            whatever.execute(new ResponseCallback(this) {
                @Override
                public void onSuccess(Response<String> response) {
                    // Success is judged by the raw body containing the Chinese word for success,
                    // with no JSON parsing; any other body shows nothing and leaves the screen
                    // open.
                    if (response.body().contains("成功")) {
                        ToastUtils.show("信息上传成功");
                        finish();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtils.show("请检查你的网络");
                }
            });
        }
    }

}
