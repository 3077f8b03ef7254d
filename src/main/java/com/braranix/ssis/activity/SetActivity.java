/*
 * Settings screen that shows the cache size and saved phone number and handles logout, clearing
 * the cache, about, and changing phone or password. onCreate binds the views and fills the two
 * texts, and onViewClicked dispatches each tapped row.
 */
package com.braranix.ssis.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.model.UserAccount;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
import com.braranix.ssis.module.mine.AboutActivity;
import com.braranix.ssis.util.CacheUtil;
import com.braranix.ssis.util.SpUtils;

public class SetActivity extends AppCompatActivity {

    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.clean)
    LinearLayout mClean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);

        showCacheAndTel();
    }

    /**
     * A failure while measuring the cache is only printed, leaving the size text as the layout
     * sets it; the phone defaults to an empty string when none is stored.
     */
    private void showCacheAndTel() {
        try {
            String cache = CacheUtil.getTotalCacheSize(SetActivity.this);
            mTv.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String tel = (String) SpUtils.get(SetActivity.this, "tel", "");
        mTvTel.setText(StringUtils.formatPhone(tel));
    }

    @OnClick({R.id.bt_logout,R.id.clean,R.id.ll_about,R.id.ll_setphone,R.id.ll_setpasswd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_logout:
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder.setTitle("提示");
                aBuilder.setMessage("确定要退出登录吗?");
                // Logout clears the stored account and removes the token, so screens that read the
                // token with the "error" fallback treat the user as logged out; it then opens
                // login and closes settings.
                aBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UserStorage.saveLogin((UserAccount) null);
                        SpUtils.remove(SetActivity.this,"token");
                        PlatformRouteLoader.getRoute().openLogin(SetActivity.this);
                        finish();
                    }
                });
                // Cancel has no action; the dialog only closes.
                aBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                aBuilder.show();
                break;

            case R.id.clean:
                // The size is measured again after clearing so the text shows what remains; the
                // success toast appears even when that measurement fails.
                CacheUtil.clearAllCache(SetActivity.this);
                try {
                    String cache = CacheUtil.getTotalCacheSize(this);
                    mTv.setText(cache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showText("清除成功");
                break;
            case R.id.ll_about:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.ll_setphone:
                startActivity(new Intent(this,ChangePhoneActivity.class));
                break;
            // Phone and password changes open their own screens and leave settings on the back
            // stack.
            case R.id.ll_setpasswd:
                startActivity(new Intent(this,ChangePasswdActivity.class));

                break;
        }
    }
    /**
     * 退回上一级
     */
    public void goBack() {
        // Closes the screen the same way the system back button would.
        finish();

    }
}
