/*
 * Hosts ApplyServerFragment, created with the argument 259, inside fragment_container under a
 * title about upgrading to a company service provider.
 */
package com.braranix.ssis.module.mine.certificate;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.ssis.R;

public class LevelUpCompanyApplyActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_server;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitle("升级企业服务商");
        // The fragment is added and committed directly in initView, without a back stack entry, so
        // pressing back leaves the activity itself.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ApplyServerFragment fragment = ApplyServerFragment.newInstance(259);
        transaction.add(R.id.fragment_container, fragment);
        transaction.show(fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }
}
