/*
 * Looks up the certification screen's views by id into the activity's fields. Clicks on the two
 * rows and the next button go to onViewClicked through debouncing listeners, which drop rapid
 * repeat taps. The one-argument constructor uses the window's decor view as the lookup root, so it
 * must run after the content view is set. unbind clears the fields and listeners and may succeed
 * only once.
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

import com.coorchice.library.SuperTextView;
import com.braranix.ssis.R;

public class CompcertActivity_ViewBinding implements Unbinder {
  private CompcertActivity target;

  private View ll1View;
  private View ll2View;
  private View btNextView;

  @UiThread
  public CompcertActivity_ViewBinding(CompcertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompcertActivity_ViewBinding(final CompcertActivity target, View source) {
    this.target = target;

    View view;
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    // findRequiredView throws with this field description if the id is absent from the layout. The
    // view is kept so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.ll1, "field 'mLl1' and method 'onViewClicked'");
    target.mLl1 = Utils.castView(view, R.id.ll1, "field 'mLl1'", LinearLayout.class);
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll2, "field 'mLl2' and method 'onViewClicked'");
    target.mLl2 = Utils.castView(view, R.id.ll2, "field 'mLl2'", LinearLayout.class);
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", SuperTextView.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompcertActivity target = this.target;
    // target serves as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv1 = null;
    target.mTv1 = null;
    target.mLl1 = null;
    target.mIv2 = null;
    target.mTv2 = null;
    target.mLl2 = null;
    target.mBtNext = null;

    // Removing the listeners stops the views from holding references back to the activity.
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
