/*
 * Runs a two-step pay-password setup on one page type: in TYPE_SET_PASSWORD mode the user types a
 * new password and the route opens the page again in TYPE_MODIFY_PASSWORD mode with that password;
 * in that mode the second entry must equal it before the pay password is posted. The password
 * field is kept current by the input view's listener, and the submit handler reads it.
 */
package com.braranix.ssis.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.braranix.model.ApiResponse;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.ActivityStack;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.PayPsdInputView;
import com.braranix.ssis.R;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SetPayActivity extends AbsActivity {

    /**
     * First step, collect the new password; also the default when the intent carries no type.
     */
    public static final int TYPE_SET_PASSWORD = 1;
    /**
     * Second step, confirm the password carried over from the first step and send it.
     */
    public static final int TYPE_MODIFY_PASSWORD = 2;

    /**
     * Latest entry reported by the input view's listener; updated on mismatch, match and
     * completion alike.
     */
    private String password;

    private int payType;
    /**
     * Password from the first step, read from the oldPwd extra; null in the first step when the
     * extra is absent.
     */
    private String oldPassword;

    @Override
    protected void onReload() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_pay;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("修改支付密码");
        Intent intent = getIntent();
        // A missing type falls back to 1, the first step; types other than 1 and 2 leave the
        // default texts and make submit do nothing.
        payType = intent.getIntExtra("activity_type_value", 1);
        oldPassword = intent.getStringExtra("oldPwd");
        showDivider();
        TextView tips = (TextView) findView(R.id.tips);
        TextView submit = (TextView) findView(R.id.submit);
        PayPsdInputView pay = (PayPsdInputView) findView(R.id.pay);
        switch (payType) {
            case TYPE_SET_PASSWORD:
                tips.setText("请输入新的支付密码");
                submit.setText("下一步");
                break;
            case TYPE_MODIFY_PASSWORD:
                tips.setText("请再次输入支付密码");
                submit.setText("确认修改");
                // Gives the input view the first-step password to compare against, which drives
                // the match and mismatch callbacks below.
                pay.setComparePassword(oldPassword);
        }
        pay.setComparePassword(new PayPsdInputView.OnPasswordListener() {
            @Override
            public void onMismatch(String firstPsd, String secondPsd) {//两次密码不一致回调
                // A mismatch still stores the second entry, so the equality check on submit fails
                // as well.
                password = secondPsd;
                ToastUtils.show("两次密码输入不一致");
            }

            @Override
            public void onMatch(String password) {//两次密码一致
                SetPayActivity.this.password = password;
            }

            @Override
            public void onComplete(String psd) {//输入完成回调
                SetPayActivity.this.password = psd;
            }
        });

        submit.setOnClickListener(v -> {
            switch (payType) {
                case TYPE_SET_PASSWORD://完成输入
                    if (!pay.isFull()) {
                        ToastUtils.show("请输入支付密码");
                    } else {
                        // Passes the entered password on to the confirm step instead of sending it
                        // here.
                        PlatformRouteLoader.getRoute().openPayPasswordPage(this, TYPE_MODIFY_PASSWORD, password);
                    }
                    break;
                case TYPE_MODIFY_PASSWORD:
                    if (!pay.isFull()) {
                        ToastUtils.show("请输入支付密码");
                    } else if (!TextUtils.equals(password, oldPassword)) {
                        ToastUtils.show("两次密码输入不一致");
                    } else {
                        // Disabled so the request cannot be sent twice; both error callbacks turn
                        // it back on.
                        v.setEnabled(false);
                        Map<String, Object> params = new HashMap<>();
                        params.put("payPassword", password);
                        ApiServiceProvider.getApiService()
                                .setPayPassword(params)
                                .compose(RxHelper.handleErrors(this, new ToastErrorCallback() {
                                    @Override
                                    public void onError(String code, String message) {
                                        super.onError(code, message);
                                        v.setEnabled(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        v.setEnabled(true);
                                    }
                                }))
                                .subscribe((Consumer<ApiResponse>) response -> {
                                    v.setEnabled(true);
                                    ToastUtils.show("设置成功");
                                    // Asks ActivityStack to finish SetPayActivity, which covers
                                    // the pages of both steps.
                                    ActivityStack.finishActivity(SetPayActivity.class);
                                });
                    }
                    break;
            }
        });
    }
}
