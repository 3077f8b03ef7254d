/*
 * Shows a static layout whose header back arrow closes the screen; the other bound views are only
 * held, never changed.
 */
package com.braranix.ssis.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.ssis.R;

public class FeestandardActivity extends AppCompatActivity {

  @BindView(R.id.iv_back)
  ImageView mIvBack;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_edit)
  TextView mTvEdit;
  @BindView(R.id.ll_header)
  LinearLayout mLlHeader;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feestandard);
    // Binding has to follow setContentView, since the views are looked up in the layout just set.
    ButterKnife.bind(this);

  }


  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    finish();
  }
}
