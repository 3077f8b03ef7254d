/*
 * Settings entry that opens either the login-password flow or the pay-password flow through the
 * platform route.
 */
package com.braranix.ssis.module.mine;

import android.os.Bundle;

import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.ssis.R;

/**
 *  设置密码页
 */
public class SetPasswordActivity extends AbsActivity {
    @Override
    protected void onReload() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("密码设置");
        showDivider();
        findView(R.id.password).setOnClickListener(v -> {
            PlatformRouteLoader.getRoute().toForget(this, "修改登录密码", 5, null);
        });
        findView(R.id.pay_password).setOnClickListener(v -> {
            // Starts the pay-password page in its first, new-password step.
            PlatformRouteLoader.getRoute().openPayPasswordPage(this, SetPayActivity.TYPE_SET_PASSWORD, null);
        });
    }
}
