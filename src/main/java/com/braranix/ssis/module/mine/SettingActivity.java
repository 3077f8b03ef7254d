/*
 * Settings page linking to phone rebinding, password change, feedback and about pages through the
 * platform route, plus two actions that run only after a confirm dialog: clearing the disk and
 * memory caches, and logging out.
 */
package com.braranix.ssis.module.mine;

import android.os.Bundle;

import com.braranix.model.UserAccount;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.util.ActivityStack;
import com.braranix.library_base.util.CacheUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.ItemChooseView;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.util.SpUtils;

public class SettingActivity extends AbsActivity {
    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("设置");
        ItemChooseView modifyPhone = (ItemChooseView) findView(R.id.modify_phone);
        // Reads the telephone of the stored login directly, so a saved login must exist when this
        // page opens.
        modifyPhone.setContent(StringUtils.formatPhone(UserStorage.getLogin().telephone));
        modifyPhone.setOnClickListener(v -> {
            PlatformRouteLoader.getRoute().toForget(this, "更换手机绑定", 3, null);
        });
        findView(R.id.modify_password).setOnClickListener(v -> {
            PlatformRouteLoader.getRoute().openModifyPassword(SettingActivity.this);
        });
        findView(R.id.clear_cache).setOnClickListener(v -> showClearCacheDialog());
        findView(R.id.opinion_feedback).setOnClickListener(v -> {//意见反馈
            PlatformRouteLoader.getRoute().openFeedback(SettingActivity.this);
        });
        findView(R.id.about_we).setOnClickListener(v -> {//关于我们
            PlatformRouteLoader.getRoute().openAbout(this);
        });
        findView(R.id.exit_login).setOnClickListener(v -> showLogoutDialog());
    }

    private void showClearCacheDialog() {
        // Nothing is cleared unless the user picks 确定; cancel has no action.
        DialogHelper.showConfirm(this, "提示", "是否需要清除缓存的数据？", "取消", null, "确定", () -> {
            CacheUtils.clearDiskCache();
            CacheUtils.clearMemoryCache();
            ToastUtils.show("已清空缓存数据");
        });
    }

    /**
     * 显示退出登录对话框
     */
    private void showLogoutDialog() {
        DialogHelper.showConfirm(this, "提示", "确定要退出登录吗？", "取消", null, "确定", () -> {
            // Logout drops the saved login and the stored token before leaving.
            UserStorage.saveLogin((UserAccount) null);
            SpUtils.remove(this, "token");
            // The login page is opened before ActivityStack.clear(), so a new screen is already
            // started when the existing pages are cleared.
            PlatformRouteLoader.getRoute().toLogin(this);
            ActivityStack.clear();
        });
    }
}
