/*
 * Connects MyserverdetailActivity's fields to the views of its layout and wires five of those
 * views to the activity's onViewClicked. Each clickable view is found once, cast into its field,
 * and kept in a field here so unbind can remove its listener later. The remaining views get a
 * plain typed lookup. All five listeners call the same onViewClicked(v), so the activity tells
 * them apart by the view passed in. unbind nulls the target's fields, then clears the listeners,
 * and works only once.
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
import com.braranix.ssis.widget.FlowLayout;
import com.braranix.ssis.widget.GridViewForScrollView;

public class MyserverdetailActivity_ViewBinding implements Unbinder {
  private MyserverdetailActivity bindingTarget;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View backView;

  private View callView;

  private View statusView;

  private View roofmoreView;

  private View moreView;

  @UiThread
  public MyserverdetailActivity_ViewBinding(MyserverdetailActivity activity) {
    // Uses the window's decor view as the root for every lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MyserverdetailActivity_ViewBinding(final MyserverdetailActivity bindingTarget,
      View view) {
    this.bindingTarget = bindingTarget;
    View viewBack;
    View viewCall;
    View viewStatus;
    View viewRoofmore;
    View viewMore;
    // findRequiredView followed by castView uses one lookup for both the field and the listener; a
    // missing id or a wrong type fails with the quoted description.
    viewBack = Utils.findRequiredView(view, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    bindingTarget.mIvBack = Utils.castView(viewBack, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = viewBack;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession before passing
    // one on to the activity.
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        bindingTarget.onViewClicked(v);
      }
    });
    // Views without a click handler take a single typed lookup.
    bindingTarget.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Same pattern as the back button: one lookup fills mIvCall and receives the listener.
    viewCall = Utils.findRequiredView(view, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
    bindingTarget.mIvCall = Utils.castView(viewCall, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    callView = viewCall;
    viewCall.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        bindingTarget.onViewClicked(v);
      }
    });
    // The status text is clickable as well as displayed, so it follows the listener pattern too.
    viewStatus = Utils.findRequiredView(view, R.id.tv_status, "field 'mTvStatus' and method 'onViewClicked'");
    bindingTarget.mTvStatus = Utils.castView(viewStatus, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    statusView = viewStatus;
    viewStatus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        bindingTarget.onViewClicked(v);
      }
    });
    bindingTarget.mTvRemark = Utils.findRequiredViewAsType(view, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    bindingTarget.mTvOp = Utils.findRequiredViewAsType(view, R.id.tv_op, "field 'mTvOp'", TextView.class);
    bindingTarget.mTvProcess = Utils.findRequiredViewAsType(view, R.id.tv_process, "field 'mTvProcess'", TextView.class);
    bindingTarget.mTvConfirm = Utils.findRequiredViewAsType(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    bindingTarget.mTvStep = Utils.findRequiredViewAsType(view, R.id.tv_step, "field 'mTvStep'", TextView.class);
    bindingTarget.mTvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    bindingTarget.mLlLogi = Utils.findRequiredViewAsType(view, R.id.ll_logi, "field 'mLlLogi'", LinearLayout.class);
    // Kept as a plain View, with no cast.
    bindingTarget.mViewLogi = Utils.findRequiredView(view, R.id.view_logi, "field 'mViewLogi'");
    bindingTarget.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    bindingTarget.mTvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    bindingTarget.mTvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    bindingTarget.mTvServicetype = Utils.findRequiredViewAsType(view, R.id.tv_servicetype, "field 'mTvServicetype'", TextView.class);
    bindingTarget.mTvServicecontent = Utils.findRequiredViewAsType(view, R.id.tv_servicecontent, "field 'mTvServicecontent'", TextView.class);
    bindingTarget.mTvServicefee = Utils.findRequiredViewAsType(view, R.id.tv_servicefee, "field 'mTvServicefee'", TextView.class);
    bindingTarget.mTvTest = Utils.findRequiredViewAsType(view, R.id.tv_test, "field 'mTvTest'", TextView.class);
    // Clickable text follows the same pattern as the image buttons: field, kept reference, then
    // listener.
    viewRoofmore = Utils.findRequiredView(view, R.id.tv_roofmore, "field 'mTvRoofmore' and method 'onViewClicked'");
    bindingTarget.mTvRoofmore = Utils.castView(viewRoofmore, R.id.tv_roofmore, "field 'mTvRoofmore'", TextView.class);
    roofmoreView = viewRoofmore;
    viewRoofmore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        bindingTarget.onViewClicked(v);
      }
    });
    bindingTarget.mTvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    bindingTarget.mTvPromise = Utils.findRequiredViewAsType(view, R.id.tv_promise, "field 'mTvPromise'", TextView.class);
    bindingTarget.mTvRoofmaster = Utils.findRequiredViewAsType(view, R.id.tv_roofmaster, "field 'mTvRoofmaster'", TextView.class);
    // Custom widget types are checked by the same typed lookup as the built-in ones.
    bindingTarget.mFlow = Utils.findRequiredViewAsType(view, R.id.flowlayout, "field 'mFlow'", FlowLayout.class);
    bindingTarget.mGvImage1 = Utils.findRequiredViewAsType(view, R.id.gv_image1, "field 'mGvImage1'", GridViewForScrollView.class);
    bindingTarget.mLlRoof = Utils.findRequiredViewAsType(view, R.id.ll_roof, "field 'mLlRoof'", LinearLayout.class);
    // Last of the five clickable views.
    viewMore = Utils.findRequiredView(view, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
    bindingTarget.mTvMore = Utils.castView(viewMore, R.id.tv_more, "field 'mTvMore'", TextView.class);
    moreView = viewMore;
    viewMore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        bindingTarget.onViewClicked(v);
      }
    });
    bindingTarget.mLlSystemhead = Utils.findRequiredViewAsType(view, R.id.ll_systemhead, "field 'mLlSystemhead'", LinearLayout.class);
    bindingTarget.mTvCapacity = Utils.findRequiredViewAsType(view, R.id.tv_capacity, "field 'mTvCapacity'", TextView.class);
    bindingTarget.mTvProvider = Utils.findRequiredViewAsType(view, R.id.tv_provider, "field 'mTvProvider'", TextView.class);
    bindingTarget.mLlSystem = Utils.findRequiredViewAsType(view, R.id.ll_system, "field 'mLlSystem'", LinearLayout.class);
    bindingTarget.mLlServer = Utils.findRequiredViewAsType(view, R.id.ll_server, "field 'mLlServer'", LinearLayout.class);
    bindingTarget.mTvGuide = Utils.findRequiredViewAsType(view, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyserverdetailActivity bindingTarget = this.bindingTarget;
    // A second unbind throws, because the first one clears bindingTarget.
    if (bindingTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.bindingTarget = null;
    bindingTarget.mIvBack = null;
    bindingTarget.mTvTitle = null;
    bindingTarget.mIvCall = null;
    bindingTarget.mTvStatus = null;
    bindingTarget.mTvRemark = null;
    bindingTarget.mTvOp = null;
    bindingTarget.mTvProcess = null;
    bindingTarget.mTvConfirm = null;
    bindingTarget.mTvStep = null;
    bindingTarget.mTvTime = null;
    bindingTarget.mLlLogi = null;
    bindingTarget.mViewLogi = null;
    bindingTarget.mTvName = null;
    bindingTarget.mTvPhone = null;
    bindingTarget.mTvAddress = null;
    bindingTarget.mTvServicetype = null;
    bindingTarget.mTvServicecontent = null;
    bindingTarget.mTvServicefee = null;
    bindingTarget.mTvTest = null;
    bindingTarget.mTvRoofmore = null;
    bindingTarget.mTvDate = null;
    bindingTarget.mTvPromise = null;
    bindingTarget.mTvRoofmaster = null;
    bindingTarget.mFlow = null;
    bindingTarget.mGvImage1 = null;
    bindingTarget.mLlRoof = null;
    bindingTarget.mTvMore = null;
    bindingTarget.mLlSystemhead = null;
    bindingTarget.mTvCapacity = null;
    bindingTarget.mTvProvider = null;
    bindingTarget.mLlSystem = null;
    bindingTarget.mLlServer = null;
    bindingTarget.mTvGuide = null;

    // The listeners are removed after the fields are cleared; this relies on the constructor
    // having set all five kept views.
    backView.setOnClickListener(null);
    backView = null;
    callView.setOnClickListener(null);
    callView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    roofmoreView.setOnClickListener(null);
    roofmoreView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
