/*
 * Binds ServerapplyActivity's form widgets to its fields from a view tree. Clicks on the choose
 * text, agreement link and next button all go to its single onViewClicked, which tells them apart
 * by view id. unbind clears those fields and detaches the three listeners, and can run only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class ServerapplyActivity_ViewBinding implements Unbinder {
  private ServerapplyActivity target;

  /**
   * The three clickable views are kept so unbind can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View tvChooseView;
  private View btNextView;
  private View agreementView;

  @UiThread
  public ServerapplyActivity_ViewBinding(ServerapplyActivity target) {
    // Uses the decor view as the lookup root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerapplyActivity_ViewBinding(final ServerapplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is absent from the layout, so a layout that
    // drops one of these views breaks the screen when it opens.
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'mTvChoose' and method 'onViewClicked'");
    target.mTvChoose = Utils.castView(view, R.id.tv_choose, "field 'mTvChoose'", TextView.class);
    tvChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing listener passes the clicked view on so onViewClicked can switch on its
        // id; rapid repeat clicks are dropped before reaching it.
        target.onViewClicked(v);
      }
    });
    target.mRb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'mRb4'", CheckBox.class);
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    target.mIndustry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'mIndustry'", EditText.class);
    target.mGvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'mGvImage'", GridView.class);
    view = Utils.findRequiredView(source, R.id.agreement, "field 'mAgreement' and method 'onViewClicked'");
    target.mAgreement = Utils.castView(view, R.id.agreement, "field 'mAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    btNextView = view;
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
    ServerapplyActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChoose = null;
    target.mRb4 = null;
    target.mCb = null;
    target.mIndustry = null;
    target.mGvImage = null;
    target.mAgreement = null;
    target.mBtNext = null;

    tvChooseView.setOnClickListener(null);
    tvChooseView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
