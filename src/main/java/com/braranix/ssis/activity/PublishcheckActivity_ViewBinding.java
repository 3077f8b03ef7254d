/*
 * Binds PublishcheckActivity's view fields to views found in its layout and sends clicks on the
 * submit view to the activity's onViewClicked. The constructor looks up every required view by id
 * and fails if one is missing or has the wrong type. unbind reverses the binding by clearing the
 * fields and removing the listener, and it may run only once per binding.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.braranix.ssis.R;

public class PublishcheckActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same activity's fields; it is set to null in unbind, which is how
   * a second unbind call is detected.
   */
  private PublishcheckActivity target;

  /**
   * Kept separately because the click listener lives on this view and must still be removed after
   * mBtCommit has been cleared.
   */
  private View submitView;

  @UiThread
  public PublishcheckActivity_ViewBinding(PublishcheckActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishcheckActivity_ViewBinding(final PublishcheckActivity target, View source) {
    this.target = target;

    View view;
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLl1'", LinearLayout.class);
    target.mEtQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'mEtQuestion'", EditText.class);
    target.mGv1 = Utils.findRequiredViewAsType(source, R.id.gv_1, "field 'mGv1'", GridView.class);
    // Found untyped first so the same view can both be cast into mBtCommit and receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = Utils.castView(view, R.id.submit, "field 'mBtCommit'", SuperTextView.class);
    submitView = view;
    // The debouncing listener collapses rapid repeat taps, so onViewClicked runs once for a burst
    // of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishcheckActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl1 = null;
    target.mEtQuestion = null;
    target.mGv1 = null;
    target.mBtCommit = null;
    target.mCb = null;
    target.mTvPay = null;
    target.mTvMoney = null;
    target.mTvStatus = null;
    target.mLlPay = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
