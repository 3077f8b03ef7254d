/*
 * Shows identity details passed in by the launching screen in editable fields, checks them, and
 * posts the corrections to a server. onCreate fills the fields from the Serializable "id" extra
 * when it carries a name. The back icon closes the screen and the next button runs submit. submit
 * stops at the first failing check with a toast, and it sends the request only if a login token is
 * stored and the incoming record supplied an id.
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
import com.braranix.ssis.util.CommonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Idnews;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class IdconfirmActivity extends AppCompatActivity {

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
     * The incoming record; its data id is the key sent with the update, so it must outlive
     * onCreate.
     */
    private Idnews idnews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idconfirm);
        ButterKnife.bind(this);
        idnews = (Idnews) getIntent().getSerializableExtra("id");//得到实体类的数据
        if (idnews != null && idnews.getData() != null) {
            Idnews.DataBean data = idnews.getData();
            // All four fields are filled only when a name is present; a record with a null name
            // leaves every field blank.
            if (data.getName() != null){
                mTvName.setText(data.getName());
                mTvAddress.setText(data.getAddress());
                mTvCard.setText(data.getCardId());
                mTvBirth.setText(data.getBirth());
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.bt_next:
                submit();
                break;
        }
    }

    private void submit() {
        // The same "error" string is passed in and then tested below, so a stored value equal to
        // it marks the not-logged-in case.
        String spToken = (String) SpUtils.get(this,"token","error");
        if(spToken.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing here means that returning from the login screen does not land back on this
            // screen.
            finish();
            return;
        }
        String name = mTvName.getText().toString().trim();
        // Lengths are checked after trimming, so "  A " counts as one character and fails.
        if (name.length()<2){
            ToastUtils.show("请确认姓名");
            return;
        }
        String card = mTvCard.getText().toString().trim();
        if (!CommonUtils.isIdCard(card)){
            ToastUtils.show("请确认身份证码");
            return;
        }
        String birth = mTvBirth.getText().toString().trim();
        // Accepts 6 to 8 characters inclusive, such as 199001 or 19900101, while a dashed date
        // like 1990-01-01 has 10 and fails; only the length is checked, not the digits.
        if (birth.length()<6||birth.length()>8){
            ToastUtils.show("请确认出生年月");
            return;
        }
        String address = mTvAddress.getText().toString().trim();
        if (address.length()<6){
            ToastUtils.show("请确认地址");
            return;
        }
        // Without an id from the incoming record, the checks can all pass and still no request is
        // sent.
        String id = idnews != null && idnews.getData() != null ? idnews.getData().getId() : null;
        if (id != null){
            OkGo.<String>post("https://apiapp.example/ssis/authentication/updateAuthenticationRealName")
                    .params("token", spToken)
                    .params("id", id)
                    .params("name", name)
                    .params("cardId", card)
                    .params("birth", birth)
                    .params("address", address)
                    .execute(new ResponseCallback(this){
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Success is read from the response text containing the success word;
                            // any other body leaves the screen open with no message.
                            if (response.body().contains("成功")){
                                ToastUtils.show("信息上传成功");
                                IdconfirmActivity.this.finish();
                            }
                        }
                        @Override
                        public void onError(Response<String> response) {
                            // The base callback's error handling runs before the network toast.
                            super.onError(response);
                            ToastUtils.show("请检查你的网络");
                        }
                    });
        }
    }
}
