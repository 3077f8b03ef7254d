/*
 * Wires SetActivity to its layout. It looks up two text views and the clean row and assigns them
 * to the activity's fields. It also attaches a debounced click listener to five views (clean,
 * phone, password, about, logout). Every listener forwards the clicked view to
 * target.onViewClicked, so the activity tells them apart by id. The views that have listeners are
 * kept in fields here so unbind can detach them and drop the activity reference, and unbind may
 * run only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is also how a second unbind call is
   * detected.
   */
  private SetActivity target;

  /**
   * Kept only so unbind can remove the listener. The other four View fields serve the same
   * purpose, and SetActivity has no field of its own for those four views.
   */
  private View cleanView;

  private View setPhoneView;

  private View setPasswdView;

  private View aboutView;

  private View logoutView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    // One lookup serves both the mClean field and the listener, and castView then requires the
    // view to be a LinearLayout.
    view = Utils.findRequiredView(source, R.id.clean, "field 'mClean' and method 'onViewClicked'");
    target.mClean = Utils.castView(view, R.id.clean, "field 'mClean'", LinearLayout.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setphone, "method 'onViewClicked'");
    setPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setpasswd, "method 'onViewClicked'");
    setPasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onViewClicked'");
    logoutView = view;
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
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTel = null;
    target.mTv = null;
    target.mClean = null;

    // Detaching each listener drops the anonymous class that captured the final target, so the
    // views no longer refer to the activity.
    cleanView.setOnClickListener(null);
    cleanView = null;
    setPhoneView.setOnClickListener(null);
    setPhoneView = null;
    setPasswdView.setOnClickListener(null);
    setPasswdView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
