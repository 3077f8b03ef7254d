/*
 * Connects a WalletbindbigActivity to its layout. The constructor looks up the back button, both
 * edit texts, a linear layout and the confirm text, and stores them in the activity's fields. Taps
 * on the back and confirm views go to the same onViewClicked, which tells them apart by id. unbind
 * clears the fields and the listeners, and it can run only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class WalletbindbigActivity_ViewBinding implements Unbinder {
  private WalletbindbigActivity target;

  /**
   * Held so unbind can remove this listener after the activity's fields are nulled; viewTvConfirm
   * serves the same purpose for the confirm view.
   */
  private View viewIvBack;

  private View viewTvConfirm;

  @UiThread
  public WalletbindbigActivity_ViewBinding(WalletbindbigActivity target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletbindbigActivity_ViewBinding(final WalletbindbigActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so a missing view fails at bind time rather than on the
    // first tap.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mLlSetphone = Utils.findRequiredViewAsType(source, R.id.ll_setphone, "field 'mLlSetphone'", LinearLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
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
    WalletbindbigActivity target = this.target;
    // Target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEtName = null;
    target.mLlSetphone = null;
    target.mEtPassword = null;
    target.mTvConfirm = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
