/*
 * Finds the five views of Checkingfragment by id in the inflated root and assigns them to its
 * fields. On unbind it sets those fields back to null.
 */
package com.braranix.ssis.fragment;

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

public class Checkingfragment_ViewBinding implements Unbinder {
  private Checkingfragment target;

  @UiThread
  public Checkingfragment_ViewBinding(Checkingfragment target, View source) {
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
    Checkingfragment target = this.target;
    // target is cleared before the fields, so calling unbind twice throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFind = null;
    target.mText = null;
    target.mRl = null;
    target.mRl1 = null;
    target.mSrl = null;
  }
}
