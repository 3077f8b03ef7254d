/*
 * Binds Join1Activity's back icon, title, edit label and confirm button. Clicks on both back and
 * confirm go to the single onViewClicked(View), which must tell them apart by the passed view's
 * id. Each clickable view is kept in its own field so that unbind can remove its listener. unbind
 * nulls target first, so a repeat call throws IllegalStateException.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class Join1Activity_ViewBinding implements Unbinder {
  private Join1Activity target;

  private View viewIvBack;

  private View viewTvConfirm;

  @UiThread
  public Join1Activity_ViewBinding(Join1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Join1Activity_ViewBinding(final Join1Activity target, View source) {
    this.target = target;

    View view;
    // Both click listeners pass v through, so onViewClicked receives the view actually tapped.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Join1Activity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mTvConfirm = null;

    // The stored views are used here because target's fields have just been nulled.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
