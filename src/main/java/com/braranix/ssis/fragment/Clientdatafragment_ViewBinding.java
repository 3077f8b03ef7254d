/*
 * Connects Clientdatafragment to its inflated layout. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on the target. For the six clickable views it
 * also installs a listener that forwards to onViewClicked, and it keeps those views in fields so
 * unbind can detach the listeners. unbind may run once; after it the target's view fields are
 * null, and a second call throws.
 */
package com.braranix.ssis.fragment;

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

public class Clientdatafragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that bindings are cleared.
   */
  private Clientdatafragment target;

  /**
   * Kept only so unbind can remove the click listener set on each view.
   */
  private View roofmoreView;
  private View moreView;
  private View systemView;
  private View workView;
  private View netView;
  private View warnmoreView;

  /**
   * The required lookups throw when an id is missing from source or the view has another type,
   * naming the field in the message. A layout mismatch is therefore reported here rather than as a
   * later null.
   */
  @UiThread
  public Clientdatafragment_ViewBinding(final Clientdatafragment target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // For clickable views, lookup and cast are split so the same view can be stored in the field
    // and wired to the listener.
    view = Utils.findRequiredView(source, R.id.tv_roofmore, "field 'mTvRoofmore' and method 'onViewClicked'");
    target.mTvRoofmore = Utils.castView(view, R.id.tv_roofmore, "field 'mTvRoofmore'", TextView.class);
    roofmoreView = view;
    // DebouncingOnClickListener drops a click that follows too quickly after the previous one, so
    // a double tap opens one screen. It passes the clicked view to onViewClicked, whose switch on
    // the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRoofname = Utils.findRequiredViewAsType(source, R.id.tv_roofname, "field 'mTvRoofname'", TextView.class);
    target.mRelation = Utils.findRequiredViewAsType(source, R.id.relation, "field 'mRelation'", TextView.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlow'", FlowLayout.class);
    target.mGvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'mGvImage'", GridViewForScrollView.class);
    // tv_more is wired the same way, so its taps also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlSystemhead = Utils.findRequiredViewAsType(source, R.id.ll_systemhead, "field 'mLlSystemhead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_system, "field 'mTvSystem' and method 'onViewClicked'");
    target.mTvSystem = Utils.castView(view, R.id.tv_system, "field 'mTvSystem'", TextView.class);
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_work and tv_net are cast to ImageView to match the fields that onViewClicked changes with
    // setImageResource.
    view = Utils.findRequiredView(source, R.id.tv_work, "field 'mTvWork' and method 'onViewClicked'");
    target.mTvWork = Utils.castView(view, R.id.tv_work, "field 'mTvWork'", ImageView.class);
    workView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOkdate = Utils.findRequiredViewAsType(source, R.id.tv_okdate, "field 'mTvOkdate'", TextView.class);
    target.mTvQa = Utils.findRequiredViewAsType(source, R.id.tv_qa, "field 'mTvQa'", TextView.class);
    target.mLlAnz = Utils.findRequiredViewAsType(source, R.id.ll_anz, "field 'mLlAnz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_net, "field 'mTvNet' and method 'onViewClicked'");
    target.mTvNet = Utils.castView(view, R.id.tv_net, "field 'mTvNet'", ImageView.class);
    netView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNetdate = Utils.findRequiredViewAsType(source, R.id.tv_netdate, "field 'mTvNetdate'", TextView.class);
    target.mTvNettype = Utils.findRequiredViewAsType(source, R.id.tv_nettype, "field 'mTvNettype'", TextView.class);
    target.mLlNet = Utils.findRequiredViewAsType(source, R.id.ll_net, "field 'mLlNet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_warnmore, "field 'mTvWarnmore' and method 'onViewClicked'");
    target.mTvWarnmore = Utils.castView(view, R.id.tv_warnmore, "field 'mTvWarnmore'", TextView.class);
    warnmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
    target.mTextView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mTextView5'", TextView.class);
    target.mTextView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'mTextView6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Clientdatafragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail fast
    // instead of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the old view tree be collected while the fragment itself stays
    // alive.
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvRoofmore = null;
    target.mTvRoofname = null;
    target.mRelation = null;
    target.mFlow = null;
    target.mGvImage = null;
    target.mTvMore = null;
    target.mLlSystemhead = null;
    target.mTvSystem = null;
    target.mTvWork = null;
    target.mTvOkdate = null;
    target.mTvQa = null;
    target.mLlAnz = null;
    target.mTvNet = null;
    target.mTvNetdate = null;
    target.mTvNettype = null;
    target.mLlNet = null;
    target.mTvWarnmore = null;
    target.mTextView4 = null;
    target.mTextView5 = null;
    target.mTextView6 = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    roofmoreView.setOnClickListener(null);
    roofmoreView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    workView.setOnClickListener(null);
    workView = null;
    netView.setOnClickListener(null);
    netView = null;
    warnmoreView.setOnClickListener(null);
    warnmoreView = null;
  }
}
