/*
 * Binds the views of a WalletcarryActivity layout into that activity's fields and routes two
 * clicks to its onViewClicked method. The constructor looks up twelve views by id under a source
 * view and stores them in the target's fields. The lookup fails if an id is absent or the view has
 * the wrong type. tv_confirm and allin get debouncing click listeners that call
 * target.onViewClicked. unbind reverses all of this and may run only once per binding.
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

public class WalletcarryActivity_ViewBinding implements Unbinder {
  private WalletcarryActivity target;

  /**
   * Kept only so unbind can detach tv_confirm's click listener.
   */
  private View confirmView;

  private View allinView;

  @UiThread
  public WalletcarryActivity_ViewBinding(WalletcarryActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletcarryActivity_ViewBinding(final WalletcarryActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'mIvCard'", ImageView.class);
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLl1'", LinearLayout.class);
    target.mTvBigrich = Utils.findRequiredViewAsType(source, R.id.tv_bigrich, "field 'mTvBigrich'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mIvRich = Utils.findRequiredViewAsType(source, R.id.iv_rich, "field 'mIvRich'", ImageView.class);
    target.mLl2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'mLl2'", LinearLayout.class);
    // tv_confirm is both a field and a click target, so it is found once as a plain View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the clicked view, so
    // onViewClicked can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // allin has no field on the target; it is held here only for its listener.
    view = Utils.findRequiredView(source, R.id.allin, "method 'onViewClicked'");
    allinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletcarryActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMoney = null;
    target.mTvAccount = null;
    target.mIv1 = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mIvCard = null;
    target.mLl1 = null;
    target.mTvBigrich = null;
    target.mTvPhone = null;
    target.mIvRich = null;
    target.mLl2 = null;
    target.mTvConfirm = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    confirmView.setOnClickListener(null);
    confirmView = null;
    allinView.setOnClickListener(null);
    allinView = null;
  }
}
