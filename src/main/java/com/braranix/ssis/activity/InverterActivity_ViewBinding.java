/*
 * Wires InverterActivity's @BindView fields and its back-button click handler to views in the
 * activity's layout, and undoes that wiring in unbind. The one-argument constructor searches the
 * window's decor view, the two-argument one any given root. Each lookup throws, naming the field,
 * if the id is missing or the view has the wrong type. The clickable view is kept in viewIvBack so
 * that unbind can detach its listener, and target is nulled first so a second unbind throws.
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

public class InverterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and doubles as the already-unbound flag.
   */
  private InverterActivity target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View viewIvBack;

  @UiThread
  public InverterActivity_ViewBinding(InverterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InverterActivity_ViewBinding(final InverterActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is looked up once as a plain View because it serves both as the mIvBack field and as
    // the click source; the message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores repeated clicks until it re-enables, so a quick double tap
    // on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mU1 = Utils.findRequiredViewAsType(source, R.id.u1, "field 'mU1'", TextView.class);
    target.mI1 = Utils.findRequiredViewAsType(source, R.id.i1, "field 'mI1'", TextView.class);
    target.mU2 = Utils.findRequiredViewAsType(source, R.id.u2, "field 'mU2'", TextView.class);
    target.mI2 = Utils.findRequiredViewAsType(source, R.id.i2, "field 'mI2'", TextView.class);
    target.mU3 = Utils.findRequiredViewAsType(source, R.id.u3, "field 'mU3'", TextView.class);
    target.mI3 = Utils.findRequiredViewAsType(source, R.id.i3, "field 'mI3'", TextView.class);
    target.mU4 = Utils.findRequiredViewAsType(source, R.id.u4, "field 'mU4'", TextView.class);
    target.mI4 = Utils.findRequiredViewAsType(source, R.id.i4, "field 'mI4'", TextView.class);
    target.mUab = Utils.findRequiredViewAsType(source, R.id.uab, "field 'mUab'", TextView.class);
    target.mIa = Utils.findRequiredViewAsType(source, R.id.ia, "field 'mIa'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InverterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mIv = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvDate = null;
    target.mU1 = null;
    target.mI1 = null;
    target.mU2 = null;
    target.mI2 = null;
    target.mU3 = null;
    target.mI3 = null;
    target.mU4 = null;
    target.mI4 = null;
    target.mUab = null;
    target.mIa = null;

    // Detaching the listener drops its captured reference to the activity, letting the activity be
    // freed after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
