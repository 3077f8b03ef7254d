/*
 * About screen. It shows the installed version name and three entries: two open fixed web pages
 * through the shared web router, and the third starts an update check. onReload is empty, so this
 * screen has nothing to reload.
 */
package com.braranix.ssis.module.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.WebUtilProvider;
import com.braranix.library_base.download.UpdateChecker;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.ssis.R;

/**
 * 关于我们
 */

public class AboutActivity extends AbsActivity {

    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setBackTitle("关于我们");
        ((TextView) findView(R.id.version)).setText(
                DeviceUtils.getVersionName());

        findView(R.id.company).setOnClickListener(v -> {
            //企业介绍
            String url = "https://apptd.example/H5/SSIS/ssisH5Page/index.html?id=SSIS_INFO_001";
            WebUtilProvider.getWebRouter().openUrl(this, url);
        });
        findView(R.id.platform).setOnClickListener(v -> {
            //服务条款
            String url = "https://apptd.example/service/agreement/index.html";
            WebUtilProvider.getWebRouter().openUrl(this, url);
        });
        // Each tap starts its own update check and registers its disposable. Quick repeated taps
        // run several checks.
        findView(R.id.update).setOnClickListener(v -> {
            //检查更新
            addDisposable(UpdateChecker.checkUpdate(this));
        });
    }


}
