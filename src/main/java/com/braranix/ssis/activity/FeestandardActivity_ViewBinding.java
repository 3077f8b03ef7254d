/*
 * Assigns FeestandardActivity's four header fields from its layout and wires the back arrow to
 * onViewClicked, undoing both in unbind. Because the lookups are required, a missing or wrongly
 * typed view fails at bind time rather than later.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class FeestandardActivity_ViewBinding implements Unbinder {
  private FeestandardActivity target;

  private View viewBack;

  @UiThread
  public FeestandardActivity_ViewBinding(FeestandardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeestandardActivity_ViewBinding(final FeestandardActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is found once and serves both the mIvBack field and the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores a tap that follows too closely on the previous one, so one
    // double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeestandardActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mLlHeader = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
