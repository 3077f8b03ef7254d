/*
 * Connects OrderfollowActivity's header views and list to their layout ids and routes taps on the
 * back icon to onViewClicked. Only the back icon is kept for cleanup, because it is the only view
 * with a listener. unbind nulls every field and can run only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class OrderfollowActivity_ViewBinding implements Unbinder {
  private OrderfollowActivity target;

  private View viewIvBack;

  @UiThread
  public OrderfollowActivity_ViewBinding(OrderfollowActivity target) {
    // Views are looked up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderfollowActivity_ViewBinding(final OrderfollowActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field and method, if the id is missing or the type is
    // wrong.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // Rapid repeated taps on back are ignored by the debouncing listener until the first tap has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    // The list view is bound without a listener; its rows are bound separately through the row
    // holder's binding.
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderfollowActivity target = this.target;
    // Nulling target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mLv = null;

    // The listener is removed so a tap can no longer reach an activity whose fields are null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
