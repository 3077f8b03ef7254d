/*
 * Shows a choice between two certification paths plus a back button. Each path opens its activity
 * and then closes this one, so back navigation from the next screen skips over this one.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.ssis.R;

public class CertificationActivity extends Activity {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.ll_2)
    LinearLayout mLl2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);

    }

    /**
     * All three views share this handler and are told apart by view id. Ids not listed fall
     * through without effect.
     */
    @OnClick({R.id.iv_back, R.id.ll_1, R.id.ll_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_1:
                startActivity(new Intent(this, PersonalcertActivity.class));
                finish();
                break;
            case R.id.ll_2:
                startActivity(new Intent(this, CompcertActivity.class));
                finish();
                break;
        }
    }
}
