/*
 * Looks up the status, carrier and waybill text views and the tracking list in a
 * LogisticActivity's layout and stores them in its fields. unbind clears them again. No listeners
 * are attached, so releasing the binding only nulls fields and marks it as used.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class LogisticActivity_ViewBinding implements Unbinder {
  private LogisticActivity target;

  @UiThread
  public LogisticActivity_ViewBinding(LogisticActivity target) {
    // The single-argument form searches the activity's whole decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticActivity_ViewBinding(LogisticActivity target, View source) {
    // Stored so unbind can reach the fields later. unbind also uses this field to detect a
    // repeated call.
    this.target = target;

    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'mTvCom'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvCom = null;
    target.mTvOrder = null;
    target.mLv = null;
  }
}
