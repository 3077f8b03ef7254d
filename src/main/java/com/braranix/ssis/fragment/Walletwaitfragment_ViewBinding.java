/*
 * Connects the views of Walletwaitfragment to its fields: the constructor looks up each id in the
 * inflated layout and assigns the view to the matching field, and unbind sets those fields back to
 * null.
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

public class Walletwaitfragment_ViewBinding implements Unbinder {
  private Walletwaitfragment target;

  @UiThread
  public Walletwaitfragment_ViewBinding(Walletwaitfragment target, View source) {
    this.target = target;

    // Each lookup also checks the view's type, and the field name is used in the message if the
    // lookup fails.
    target.mRvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'mRvFind'", RecyclerView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'mRl1'", RelativeLayout.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Walletwaitfragment target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object keeps no reference to the fragment afterwards.
    this.target = null;

    target.mRvFind = null;
    target.mText = null;
    target.mRl = null;
    target.mRl1 = null;
    target.mSrl = null;
  }
}
