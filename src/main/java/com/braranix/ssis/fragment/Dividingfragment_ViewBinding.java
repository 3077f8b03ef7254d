/*
 * Connects Dividingfragment's @BindView fields to views in its inflated layout, then clears them.
 * The constructor looks each view up by id, and unbind, reached through the Unbinder that
 * onCreateView stores, sets the same fields back to null.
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

public class Dividingfragment_ViewBinding implements Unbinder {
  private Dividingfragment target;

  @UiThread
  public Dividingfragment_ViewBinding(Dividingfragment target, View source) {
    // target is kept only so unbind can find the fields to clear.
    this.target = target;

    // Throws if an id is missing or the view has another type; the quoted field name is used in
    // that error.
    target.mRvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'mRvFind'", RecyclerView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'mRl1'", RelativeLayout.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Dividingfragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the fragment's network callbacks detect through mSrl == null.
    target.mRvFind = null;
    target.mText = null;
    target.mRl = null;
    target.mRl1 = null;
    target.mSrl = null;
  }
}
