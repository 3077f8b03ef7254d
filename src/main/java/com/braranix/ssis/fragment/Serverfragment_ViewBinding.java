/*
 * Connects Serverfragment's three view fields to views found by id under a given root view, and
 * clears them in unbind so the fragment holds no views after teardown.
 */
package com.braranix.ssis.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class Serverfragment_ViewBinding implements Unbinder {
  private Serverfragment target;

  @UiThread
  public Serverfragment_ViewBinding(Serverfragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view is of another type; the
    // quoted text names the field in that error.
    target.mTvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'mTvNews'", TextView.class);
    target.mTlDindan = Utils.findRequiredViewAsType(source, R.id.tl_dindan, "field 'mTlDindan'", TabLayout.class);
    target.mVpDindan = Utils.findRequiredViewAsType(source, R.id.vp_dindan, "field 'mVpDindan'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Serverfragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNews = null;
    target.mTlDindan = null;
    target.mVpDindan = null;
  }
}
