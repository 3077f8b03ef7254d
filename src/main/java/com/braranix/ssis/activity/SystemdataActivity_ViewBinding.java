/*
 * Connects SystemdataActivity to its layout. It finds the back icon, stores it in mIvBack and
 * gives it a debounced click listener that calls the activity's no-argument onViewClicked. It then
 * finds 19 more views by id and class (17 TextViews and two GridViewForScrollView grids) and
 * stores them in the activity's fields. unbind, valid only once per binding, nulls all 20 fields
 * and removes the back icon's listener.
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

import com.braranix.ssis.R;
import com.braranix.ssis.widget.GridViewForScrollView;

public class SystemdataActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null and treats an already-null value as a second
   * call.
   */
  private SystemdataActivity target;

  /**
   * Back icon, kept here only so unbind can detach its listener.
   */
  private View ivBackView;

  @UiThread
  public SystemdataActivity_ViewBinding(SystemdataActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemdataActivity_ViewBinding(final SystemdataActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView then requires the view to be an
    // ImageView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Debounced, so rapid repeat taps on the back icon are dropped instead of calling finish
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'mTvCapacity'", TextView.class);
    target.mTvParts = Utils.findRequiredViewAsType(source, R.id.tv_parts, "field 'mTvParts'", TextView.class);
    target.mTvNibianqi = Utils.findRequiredViewAsType(source, R.id.tv_nibianqi, "field 'mTvNibianqi'", TextView.class);
    target.mTvPeidiangui = Utils.findRequiredViewAsType(source, R.id.tv_peidiangui, "field 'mTvPeidiangui'", TextView.class);
    target.mTvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'mTvLong'", TextView.class);
    target.mTvCaijiqi = Utils.findRequiredViewAsType(source, R.id.tv_caijiqi, "field 'mTvCaijiqi'", TextView.class);
    target.mTvCjq = Utils.findRequiredViewAsType(source, R.id.tv_cjq, "field 'mTvCjq'", TextView.class);
    target.mTvWlk = Utils.findRequiredViewAsType(source, R.id.tv_wlk, "field 'mTvWlk'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvComp = Utils.findRequiredViewAsType(source, R.id.tv_comp, "field 'mTvComp'", TextView.class);
    target.mTvXz = Utils.findRequiredViewAsType(source, R.id.tv_xz, "field 'mTvXz'", TextView.class);
    target.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'mTvProject'", TextView.class);
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    target.mTvQx = Utils.findRequiredViewAsType(source, R.id.tv_qx, "field 'mTvQx'", TextView.class);
    target.mGvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'mGvImage'", GridViewForScrollView.class);
    target.mGvImage2 = Utils.findRequiredViewAsType(source, R.id.gv_image2, "field 'mGvImage2'", GridViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemdataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mTvCapacity = null;
    target.mTvParts = null;
    target.mTvNibianqi = null;
    target.mTvPeidiangui = null;
    target.mTvLong = null;
    target.mTvCaijiqi = null;
    target.mTvCjq = null;
    target.mTvWlk = null;
    target.mTvType = null;
    target.mTvDate = null;
    target.mTvComp = null;
    target.mTvXz = null;
    target.mTvProject = null;
    target.mTvTop = null;
    target.mTvQx = null;
    target.mGvImage = null;
    target.mGvImage2 = null;

    // Detaching the listener drops the anonymous class that captured the final target, so the view
    // no longer refers to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
