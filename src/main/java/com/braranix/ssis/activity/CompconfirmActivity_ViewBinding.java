/*
 * Binds the confirmation screen's back icon, four text fields and next button to the activity's
 * fields. Both clickable views get debouncing listeners that route clicks to onViewClicked. The
 * one-argument constructor roots the lookup at the window's decor view, so it must run after
 * setContentView. unbind nulls every field, removes both listeners, and throws if called a second
 * time.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class CompconfirmActivity_ViewBinding implements Unbinder {
  private CompconfirmActivity target;

  private View ivBackView;
  private View btNextView;

  @UiThread
  public CompconfirmActivity_ViewBinding(CompconfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompconfirmActivity_ViewBinding(final CompconfirmActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is absent from the layout. The view
    // is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", EditText.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", EditText.class);
    target.mTvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'mTvBirth'", EditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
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
    CompconfirmActivity target = this.target;
    // target doubles as the bound flag, so it is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvName = null;
    target.mTvCard = null;
    target.mTvBirth = null;
    target.mTvAddress = null;
    target.mBtNext = null;

    // Detaching the listeners drops the views' references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
