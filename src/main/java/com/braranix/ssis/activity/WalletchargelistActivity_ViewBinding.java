/*
 * Connects the five view fields of WalletchargelistActivity to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument form takes any root view. Each lookup requires a view with that id and type, or
 * construction fails. unbind() can run only once, because it nulls its own target before clearing
 * the fields.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class WalletchargelistActivity_ViewBinding implements Unbinder {
  private WalletchargelistActivity target;

  @UiThread
  public WalletchargelistActivity_ViewBinding(WalletchargelistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletchargelistActivity_ViewBinding(WalletchargelistActivity target, View source) {
    this.target = target;

    target.mRvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'mRvFind'", RecyclerView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'mRl1'", RelativeLayout.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletchargelistActivity target = this.target;
    // A null target means unbind() has already run, so a second call fails loudly instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFind = null;
    target.mText = null;
    target.mRl = null;
    target.mRl1 = null;
    target.mSrl = null;
  }
}
