/*
 * Binds a ChangePhoneActivity's phone label, code field, gain view and next button to its fields.
 * Clicks on the gain and next views both go to onViewClicked(View), which switches on the view id.
 * Both views are required, so a layout missing either id fails at construction. unbind nulls the
 * four fields, removes both listeners, and refuses a second call.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * Stores the gain view on its own so that its listener can be cleared in unbind after the target
   * field is gone.
   */
  private View tvGainView;

  private View btNextView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // The decor view root lets the lookups find ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // A single lookup serves both the field and the handler, so the description names both for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_gain, "field 'mTvGain' and method 'onViewClicked'");
    target.mTvGain = Utils.castView(view, R.id.tv_gain, "field 'mTvGain'", TextView.class);
    tvGainView = view;
    // The debounced listener swallows a click that comes right after another, so a fast double tap
    // sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view variable is reused here, but the earlier view is already saved in tvGainView.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // target is set to null on the first call, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mEtCode = null;
    target.mTvGain = null;
    target.mBtNext = null;

    // Removing the listeners drops their hold on the captured target activity.
    tvGainView.setOnClickListener(null);
    tvGainView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
