/*
 * Binds the twelve grid views of UploadActivity's layout to its fields by id and clears them again
 * in unbind. No click handlers are wired, so unbind has only fields to null.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;
import com.braranix.ssis.widget.GridViewForScrollView;

public class UploadActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value marks the binding as already
   * cleared.
   */
  private UploadActivity target;

  @UiThread
  public UploadActivity_ViewBinding(UploadActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadActivity_ViewBinding(UploadActivity target, View source) {
    this.target = target;

    // Each call fails with IllegalStateException naming the field if the id is absent or the view
    // is not a GridViewForScrollView. The grids are bound in id order, though the order has no
    // effect.
    target.mGridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'mGridview1'", GridViewForScrollView.class);
    target.mGridview2 = Utils.findRequiredViewAsType(source, R.id.gridview2, "field 'mGridview2'", GridViewForScrollView.class);
    target.mGridview3 = Utils.findRequiredViewAsType(source, R.id.gridview3, "field 'mGridview3'", GridViewForScrollView.class);
    target.mGridview4 = Utils.findRequiredViewAsType(source, R.id.gridview4, "field 'mGridview4'", GridViewForScrollView.class);
    target.mGridview5 = Utils.findRequiredViewAsType(source, R.id.gridview5, "field 'mGridview5'", GridViewForScrollView.class);
    target.mGridview6 = Utils.findRequiredViewAsType(source, R.id.gridview6, "field 'mGridview6'", GridViewForScrollView.class);
    target.mGridview7 = Utils.findRequiredViewAsType(source, R.id.gridview7, "field 'mGridview7'", GridViewForScrollView.class);
    target.mGridview8 = Utils.findRequiredViewAsType(source, R.id.gridview8, "field 'mGridview8'", GridViewForScrollView.class);
    target.mGridview9 = Utils.findRequiredViewAsType(source, R.id.gridview9, "field 'mGridview9'", GridViewForScrollView.class);
    target.mGridview10 = Utils.findRequiredViewAsType(source, R.id.gridview10, "field 'mGridview10'", GridViewForScrollView.class);
    target.mGridview11 = Utils.findRequiredViewAsType(source, R.id.gridview11, "field 'mGridview11'", GridViewForScrollView.class);
    target.mGridview12 = Utils.findRequiredViewAsType(source, R.id.gridview12, "field 'mGridview12'", GridViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadActivity target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the twelve grids.
    target.mGridview1 = null;
    target.mGridview2 = null;
    target.mGridview3 = null;
    target.mGridview4 = null;
    target.mGridview5 = null;
    target.mGridview6 = null;
    target.mGridview7 = null;
    target.mGridview8 = null;
    target.mGridview9 = null;
    target.mGridview10 = null;
    target.mGridview11 = null;
    target.mGridview12 = null;
  }
}
