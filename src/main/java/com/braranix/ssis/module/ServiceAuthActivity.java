/*
 * Shows the activity_service_auth layout and nothing else: onReload and initData are empty, so it
 * loads no data and has no view logic.
 */
package com.braranix.ssis.module;

import android.os.Bundle;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.ssis.R;

public class ServiceAuthActivity extends AbsActivity {
    @Override
    protected void onReload() {}

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_service_auth;
    }

    @Override
    protected void initData(Bundle bundle) {}
}
