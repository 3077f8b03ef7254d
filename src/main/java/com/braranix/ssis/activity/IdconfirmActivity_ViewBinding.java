/*
 * Binds IdconfirmActivity's back icon, four text fields and next button by id, and routes both
 * clickable views to the activity's single onViewClicked method. The clickable views are also kept
 * in fields so that unbind can remove their listeners after clearing the activity's references.
 * Binding with only the activity searches its decor view, and the two-argument form searches any
 * given root.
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

public class IdconfirmActivity_ViewBinding implements Unbinder {
  private IdconfirmActivity target;

  private View ivBackView;

  private View btNextView;

  @UiThread
  public IdconfirmActivity_ViewBinding(IdconfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdconfirmActivity_ViewBinding(final IdconfirmActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, with the quoted text naming the field,
    // so a layout change fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops quick repeat taps, so one press on next does not run submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdconfirmActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvName = null;
    target.mTvCard = null;
    target.mTvBirth = null;
    target.mTvAddress = null;
    target.mBtNext = null;

    // The listeners capture the activity, so they are removed as well as the field references.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
