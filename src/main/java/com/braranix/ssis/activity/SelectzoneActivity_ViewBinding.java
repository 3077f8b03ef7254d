/*
 * Binds a SelectzoneActivity's back icon and three list views to its fields from a view tree, and
 * routes back-icon clicks to the activity. unbind undoes all of it. The binding must be made
 * before the activity uses those fields, and unbind may run only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class SelectzoneActivity_ViewBinding implements Unbinder {
  private SelectzoneActivity target;

  /**
   * Kept so unbind can still detach the click listener from this view after the activity's field
   * has been cleared.
   */
  private View ivBackView;

  @UiThread
  public SelectzoneActivity_ViewBinding(SelectzoneActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectzoneActivity_ViewBinding(final SelectzoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mProvinceView = Utils.findRequiredViewAsType(source, R.id.province_view, "field 'mProvinceView'", RecyclerView.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.city_view, "field 'mCityView'", RecyclerView.class);
    target.mAreaView = Utils.findRequiredViewAsType(source, R.id.area_view, "field 'mAreaView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectzoneActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mProvinceView = null;
    target.mCityView = null;
    target.mAreaView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
