/*
 * Links the fragment's annotated fields to the views in its inflated layout and clears them again
 * on unbind. The constructor looks up each view by id, checks it has the expected class, and
 * assigns it to a field that is not private. unbind nulls the same fields, which is why the
 * fragment's callbacks test mSrl for null.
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

public class Clientfragment_ViewBinding implements Unbinder {
  private Clientfragment target;

  @UiThread
  public Clientfragment_ViewBinding(Clientfragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the layout or the view has another class. The
    // quoted field name appears in that failure message.
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'mRl1'", RelativeLayout.class);
    target.mRvOder = Utils.findRequiredViewAsType(source, R.id.rv_oder, "field 'mRvOder'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Clientfragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means the binding no longer refers to the fragment after unbind.
    this.target = null;

    target.mRl = null;
    target.mRl1 = null;
    target.mRvOder = null;
    target.mSrl = null;
    target.mTv = null;
  }
}
