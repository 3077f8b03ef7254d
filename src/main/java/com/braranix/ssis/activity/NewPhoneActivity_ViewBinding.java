/*
 * Connects NewPhoneActivity's annotated fields to views in a layout and sends clicks on the gain
 * view and the button to onViewClicked. It keeps those two clickable views so unbind can detach
 * their listeners. unbind clears every field and listener, and it may be called only once.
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

public class NewPhoneActivity_ViewBinding implements Unbinder {
  private NewPhoneActivity target;

  private View viewTvGain;

  private View viewBt;

  @UiThread
  public NewPhoneActivity_ViewBinding(NewPhoneActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhoneActivity_ViewBinding(final NewPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mEtNewphone = Utils.findRequiredViewAsType(source, R.id.et_newphone, "field 'mEtNewphone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_gain, "field 'mTvGain' and method 'onViewClicked'");
    target.mTvGain = Utils.castView(view, R.id.tv_gain, "field 'mTvGain'", TextView.class);
    viewTvGain = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    viewBt = view;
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
    NewPhoneActivity target = this.target;
    // A second unbind fails fast, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNewphone = null;
    target.mEtCode = null;
    target.mTvGain = null;
    target.mBt = null;

    // Detaching the listeners stops them from calling back into an activity whose fields are
    // already null.
    viewTvGain.setOnClickListener(null);
    viewTvGain = null;
    viewBt.setOnClickListener(null);
    viewBt = null;
  }
}
