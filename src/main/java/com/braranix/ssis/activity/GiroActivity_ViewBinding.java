/*
 * Wires the GiroActivity screen's text views, photo view, image and submit button into the
 * activity's fields, hooks the image and the button to its click handler, and undoes all of it on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root view. The two clickable views are also kept in fields of their own so
 * that unbind can detach their listeners after the activity's references are cleared.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.braranix.ssis.R;

public class GiroActivity_ViewBinding implements Unbinder {
  private GiroActivity target;

  private View gvImageView;

  private View btSubmitView;

  @UiThread
  public GiroActivity_ViewBinding(GiroActivity target) {
    // Binding against the decor view means every id below must exist somewhere in the activity's
    // whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiroActivity_ViewBinding(final GiroActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the named type, and
    // the quoted text names the field in that error, so a layout change fails at bind time rather
    // than at first use.
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'mTvCom'", TextView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mTvNo'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mPv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'mPv'", PhotoView.class);
    // The image and the submit button both forward to the same onViewClicked method with the
    // clicked view, so one handler serves both ids.
    view = Utils.findRequiredView(source, R.id.gv_image, "field 'mGvImage' and method 'onViewClicked'");
    target.mGvImage = Utils.castView(view, R.id.gv_image, "field 'mGvImage'", ImageView.class);
    gvImageView = view;
    // The debouncing listener drops a quick repeat tap, so one press does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onViewClicked'");
    target.mBtSubmit = Utils.castView(view, R.id.bt_submit, "field 'mBtSubmit'", TextView.class);
    btSubmitView = view;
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
    GiroActivity target = this.target;
    // Nulling target right after this check makes a second unbind fail fast instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPay = null;
    target.mTvName = null;
    target.mTvCom = null;
    target.mTvBank = null;
    target.mTvNo = null;
    target.mTvOrder = null;
    target.mTv = null;
    target.mPv = null;
    target.mGvImage = null;
    target.mBtSubmit = null;

    // The anonymous listeners capture the activity, so they are removed as well as the field
    // references.
    gvImageView.setOnClickListener(null);
    gvImageView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
