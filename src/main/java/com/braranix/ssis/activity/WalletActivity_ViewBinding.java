/*
 * Binds the wallet screen's views onto WalletActivity's fields and sends clicks on eight of them
 * to its single onViewClicked method. The constructor finds each view by id under the source root
 * and stores it on the target. Clickable views are also kept in private fields so their listeners
 * can be removed later. unbind must run once after binding: it clears the target's fields and
 * every listener, and a second call throws.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; unbind leaves it null, which is how a repeated
   * unbind is detected.
   */
  private WalletActivity target;

  /**
   * Each of these keeps a clickable view so unbind can detach its listener after the target's own
   * fields are nulled.
   */
  private View orderView;
  private View ruleView;
  private View allView;
  private View outView;
  private View inView;
  private View carryView;
  private View chargeView;
  private View incomeView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as root, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.mTvWill = Utils.findRequiredViewAsType(source, R.id.tv_will, "field 'mTvWill'", TextView.class);
    // Found once and then cast, because the same view is both stored on the target and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onViewClicked'");
    target.mTvOrder = Utils.castView(view, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    orderView = view;
    // A DebouncingOnClickListener drops a click that closely follows another, so a fast double tap
    // reaches onViewClicked once. All eight views share that one handler, which tells them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'mTvMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rule, "field 'mLlRule' and method 'onViewClicked'");
    target.mLlRule = Utils.castView(view, R.id.ll_rule, "field 'mLlRule'", LinearLayout.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'mLlAll' and method 'onViewClicked'");
    target.mLlAll = Utils.castView(view, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out, "field 'mLlOut' and method 'onViewClicked'");
    target.mLlOut = Utils.castView(view, R.id.ll_out, "field 'mLlOut'", LinearLayout.class);
    outView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_in, "field 'mLlIn' and method 'onViewClicked'");
    target.mLlIn = Utils.castView(view, R.id.ll_in, "field 'mLlIn'", LinearLayout.class);
    inView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carry, "field 'mTvCarry' and method 'onViewClicked'");
    target.mTvCarry = Utils.castView(view, R.id.tv_carry, "field 'mTvCarry'", TextView.class);
    carryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'mTvCharge' and method 'onViewClicked'");
    target.mTvCharge = Utils.castView(view, R.id.tv_charge, "field 'mTvCharge'", TextView.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The income row is cast to LinearLayout, not TextView, and castView fails if the layout
    // disagrees.
    view = Utils.findRequiredView(source, R.id.income, "field 'mIncome' and method 'onViewClicked'");
    target.mIncome = Utils.castView(view, R.id.income, "field 'mIncome'", LinearLayout.class);
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so its views can still be nulled
    // while any later unbind sees null and throws.
    WalletActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvWill = null;
    target.mTvOrder = null;
    target.mTvRemark = null;
    target.mTvMark = null;
    target.mLlRule = null;
    target.mLlAll = null;
    target.mLlOut = null;
    target.mLlIn = null;
    target.mTvCarry = null;
    target.mTvCharge = null;
    target.mIncome = null;

    // Each anonymous listener captures the target, so removing it cuts the link from the view back
    // to the activity.
    orderView.setOnClickListener(null);
    orderView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    allView.setOnClickListener(null);
    allView = null;
    outView.setOnClickListener(null);
    outView = null;
    inView.setOnClickListener(null);
    inView = null;
    carryView.setOnClickListener(null);
    carryView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
  }
}
