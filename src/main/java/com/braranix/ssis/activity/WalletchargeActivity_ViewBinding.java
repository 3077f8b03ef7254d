/*
 * Binds the five views of WalletchargeActivity into its fields and sends clicks on ll_on, ll_out
 * and tv_online to its onViewClicked. The constructor looks up each view by id and fails if one is
 * missing or of the wrong type. unbind clears the fields and removes the three listeners, and may
 * run only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class WalletchargeActivity_ViewBinding implements Unbinder {
  private WalletchargeActivity target;

  /**
   * The three view fields below exist only so unbind can detach each click listener.
   */
  private View llOnView;

  private View llOutView;

  private View onlineView;

  @UiThread
  public WalletchargeActivity_ViewBinding(WalletchargeActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletchargeActivity_ViewBinding(final WalletchargeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    // Each clickable view is found once as a View and then cast, because it serves both as a field
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.ll_on, "field 'mLlOn' and method 'onViewClicked'");
    target.mLlOn = Utils.castView(view, R.id.ll_on, "field 'mLlOn'", LinearLayout.class);
    llOnView = view;
    // Every listener forwards to the same onViewClicked, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out, "field 'mLlOut' and method 'onViewClicked'");
    target.mLlOut = Utils.castView(view, R.id.ll_out, "field 'mLlOut'", LinearLayout.class);
    llOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'mTvOnline' and method 'onViewClicked'");
    target.mTvOnline = Utils.castView(view, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    onlineView = view;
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
    WalletchargeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMonth = null;
    target.mEtMoney = null;
    target.mLlOn = null;
    target.mLlOut = null;
    target.mTvOnline = null;

    // Detaching the listeners drops their references to the activity.
    llOnView.setOnClickListener(null);
    llOnView = null;
    llOutView.setOnClickListener(null);
    llOutView = null;
    onlineView.setOnClickListener(null);
    onlineView = null;
  }
}
