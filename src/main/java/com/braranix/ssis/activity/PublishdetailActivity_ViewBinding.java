/*
 * Binds the views of the publish-detail screen to fields of PublishdetailActivity and wires its
 * click handling in the ButterKnife style. The constructor looks up each view by id in the given
 * root, casts it to the field's type and assigns it to the activity. Five of these views also get
 * a debouncing click listener that forwards to the activity's onViewClicked. Those five views are
 * kept in fields so that unbind, which must run once after the activity is done with its views,
 * can detach the listeners and null out every bound field.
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
import com.braranix.ssis.widget.GridViewForScrollView;

public class PublishdetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private PublishdetailActivity target;

  /**
   * Kept only so unbind can remove the listener from the back icon; the other four view fields
   * serve the same purpose for their views.
   */
  private View ivBackView;

  private View ivCallView;

  private View tvPartslookView;

  private View tvConfirmView;

  private View tvRooflookView;

  @UiThread
  public PublishdetailActivity_ViewBinding(PublishdetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated layout, and the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishdetailActivity_ViewBinding(final PublishdetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the quoted text to name the field and
    // method in its message; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that arrive again before it re-enables itself, so a
    // fast double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view along, so a single handler in the activity can serve all five
        // clickable views.
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
    target.mIvCall = Utils.castView(view, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mViewLogi = Utils.findRequiredView(source, R.id.view_logi, "field 'mViewLogi'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rooflook, "field 'mTvRooflook' and method 'onViewClicked'");
    target.mTvRooflook = Utils.castView(view, R.id.tv_rooflook, "field 'mTvRooflook'", TextView.class);
    tvRooflookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvServicetype = Utils.findRequiredViewAsType(source, R.id.tv_servicetype, "field 'mTvServicetype'", TextView.class);
    target.mTvServicecontent = Utils.findRequiredViewAsType(source, R.id.tv_servicecontent, "field 'mTvServicecontent'", TextView.class);
    target.mTvServicefee = Utils.findRequiredViewAsType(source, R.id.tv_servicefee, "field 'mTvServicefee'", TextView.class);
    target.mTvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'mTvTest'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'mTvCapacity'", TextView.class);
    // The lookup fails with a cast error if the layout puts a view under this id that is not a
    // GridViewForScrollView.
    target.mGvImage1 = Utils.findRequiredViewAsType(source, R.id.gv_image1, "field 'mGvImage1'", GridViewForScrollView.class);
    target.mLlRoof = Utils.findRequiredViewAsType(source, R.id.ll_roof, "field 'mLlRoof'", LinearLayout.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mLlSystemhead = Utils.findRequiredViewAsType(source, R.id.ll_systemhead, "field 'mLlSystemhead'", LinearLayout.class);
    target.mTvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'mTvProvider'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_partslook, "field 'mTvPartslook' and method 'onViewClicked'");
    target.mTvPartslook = Utils.castView(view, R.id.tv_partslook, "field 'mTvPartslook'", TextView.class);
    tvPartslookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLogi = Utils.findRequiredViewAsType(source, R.id.tv_logi, "field 'mTvLogi'", TextView.class);
    target.mTvLogidata = Utils.findRequiredViewAsType(source, R.id.tv_logidata, "field 'mTvLogidata'", TextView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlBot = Utils.findRequiredViewAsType(source, R.id.ll_bot, "field 'mLlBot'", LinearLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishdetailActivity target = this.target;
    // A second call to unbind throws instead of silently passing, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling each field drops the activity's references to its views; any code that uses them
    // after unbind will see null.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvCall = null;
    target.mTvStatus = null;
    target.mTvRemark = null;
    target.mViewLogi = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvRooflook = null;
    target.mTvServicetype = null;
    target.mTvServicecontent = null;
    target.mTvServicefee = null;
    target.mTvTest = null;
    target.mTvDate = null;
    target.mTvCapacity = null;
    target.mGvImage1 = null;
    target.mLlRoof = null;
    target.mTvMore = null;
    target.mLlSystemhead = null;
    target.mTvProvider = null;
    target.mTvPartslook = null;
    target.mTvLogi = null;
    target.mTvLogidata = null;
    target.mTvAll = null;
    target.mTvConfirm = null;
    target.mLlBot = null;
    target.mTvType = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer hold a path back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    tvRooflookView.setOnClickListener(null);
    tvRooflookView = null;
    tvPartslookView.setOnClickListener(null);
    tvPartslookView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
