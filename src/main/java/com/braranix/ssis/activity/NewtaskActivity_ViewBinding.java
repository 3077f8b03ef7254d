/*
 * Connects NewtaskActivity's header views, tab layout and pager to their layout ids. It routes
 * taps on the back icon to onViewClicked. Only the back icon gets a listener, so it is the only
 * view kept for unbind to clean up.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class NewtaskActivity_ViewBinding implements Unbinder {
  private NewtaskActivity target;

  private View viewIvBack;

  @UiThread
  public NewtaskActivity_ViewBinding(NewtaskActivity target) {
    // Views are searched under the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewtaskActivity_ViewBinding(final NewtaskActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws an exception that names the field and method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // Repeated taps that arrive before the first tap has been handled are ignored by the
    // debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The title, edit text, tab layout and pager are bound without listeners, because they have no
    // click handler.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTlDindan = Utils.findRequiredViewAsType(source, R.id.tl_dindan, "field 'mTlDindan'", TabLayout.class);
    target.mVpDindan = Utils.findRequiredViewAsType(source, R.id.vp_dindan, "field 'mVpDindan'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewtaskActivity target = this.target;
    // Calling unbind again after a first call throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mTlDindan = null;
    target.mVpDindan = null;

    // Only the back icon holds a listener, so it is the only view that must be detached.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
