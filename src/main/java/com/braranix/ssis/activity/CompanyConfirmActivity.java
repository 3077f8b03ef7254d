/*
 * Shows a company details form prefilled from a CompanyNews object passed in the launching Intent,
 * and posts the edited values to the server's update endpoint. initView binds the four EditTexts
 * and fills them; initListener routes the back and next clicks to onClick, which either closes the
 * screen or calls submitInfo. submitInfo needs a stored token, checks the fields one by one, and
 * sends the request only when the passed data carries an id. A reply whose body contains the
 * success text closes the screen.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.api.ApiCallback;
import com.braranix.ssis.api.ApiConfig;
import com.braranix.ssis.bean.CompanyNews;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * @Package: com.braranix.ssis.activity
 */

public class CompanyConfirmActivity extends AbsActivity implements View.OnClickListener {
    ImageView backView;
    EditText companyNameEdit;
    EditText companyAddressEdit;
    EditText corporationEdit;
    EditText regNumEdit;
    Button nextButton;
    /**
     * Holds the object read from the Intent in initView; it may be null, and submitInfo reads the
     * record id from it.
     */
    private CompanyNews companyNews;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compconfirm;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backView = findView(R.id.iv_back);
        companyNameEdit = findView(R.id.tv_name);
        companyAddressEdit = findView(R.id.tv_card);
        corporationEdit = findView(R.id.tv_birth);
        regNumEdit = findView(R.id.tv_address);
        nextButton = findView(R.id.bt_next);
        // The extra under key "id" holds the whole serialized CompanyNews, not a bare id; it is
        // null when the extra is absent.
        companyNews = (CompanyNews) getIntent().getSerializableExtra("id");
        if (companyNews != null && companyNews.getData() != null) {
            CompanyNews.DataBean news = companyNews.getData();
            // Only a non-null company name decides whether all four fields are filled, so the
            // other three values are not checked one by one.
            if (news.getCompanyName() != null) {
                companyNameEdit.setText(news.getCompanyName());
                regNumEdit.setText(news.getRegNum());
                companyAddressEdit.setText(news.getCompanyAddress());
                corporationEdit.setText(news.getCorporation());
            }
        }
    }

    @Override
    protected void initListener() {
        // Both views share this activity as their listener, so onClick tells them apart by view
        // id.
        backView.setOnClickListener(this);

        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_next:
                submitInfo();
                break;
        }
    }

    private void submitInfo() {
        // "error" is the default returned when no token is stored, so it marks a user who is not
        // logged in.
        String token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            // Opens the login screen and finishes this one, so going back from login does not
            // return to this form.
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
            return;
        }
        // Fields are checked in screen order and only the first failure is shown; lengths are
        // measured after trimming, so "AB " becomes "AB", length 2, and fails the three-character
        // minimum.
        String companyName = companyNameEdit.getText().toString().trim();
        if (companyName.length() < 3) {
            ToastUtils.show("请确认公司名称");
        } else {
            String companyAddress = companyAddressEdit.getText().toString().trim();
            if (companyAddress.length() < 3) {
                ToastUtils.show("请确认公司住所");
            } else {
                String corporation = corporationEdit.getText().toString().trim();
                if (corporation.length() < 2) {
                    ToastUtils.show("请确认公司法人");
                } else {
                    String regNum = regNumEdit.getText().toString().trim();
                    if (regNum.length() < 6) {
                        ToastUtils.show("请确认统一社会信用代码");
                    } else {
                        // Uses the id of the record passed in; if there is no id, the chain ends
                        // without sending a request.
                        String id = (companyNews != null && companyNews.getData() != null)
                                ? companyNews.getData().getId() : null;
                        if (id != null) {
                            // Sends the token, the record id and the four trimmed values as form
                            // parameters to the update endpoint.
                            OkGo.<String>post(ApiConfig.BASE_URL + "/authentication/updateAuthenticationRealName")
                                    .params("token", token)
                                    .params("id", id)
                                    .params("companyName", companyName)
                                    .params("companyAddress", companyAddress)
                                    .params("corporation", corporation)
                                    .params("regNum", regNum)
                                    .execute(new ApiCallback(this) {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            // Success is judged only by whether the reply body
                                            // contains this text; any other reply leaves the
                                            // screen open.
                                            if (response.body().contains("成功")) {
                                                ToastUtils.show("信息上传成功");
                                                CompanyConfirmActivity.this.finish();
                                            }
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            // Calls the ApiCallback handling first, then shows the
                                            // network toast.
                                            super.onError(response);
                                            ToastUtils.show("请检查你的网络");
                                        }
                                    });
                        }
                    }
                }
            }
        }

    }
}
