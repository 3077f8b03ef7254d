/*
 * Binds Wrzfragment's list, container and two bottom text views from the inflated layout, and
 * sends clicks on both text views to the fragment's onViewClicked. The constructor does all the
 * lookups and listener wiring. unbind clears the fragment's fields and listeners and may run only
 * once.
 */
package com.braranix.ssis.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class Wrzfragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private Wrzfragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View tv1View;
  private View tv2View;

  @UiThread
  public Wrzfragment_ViewBinding(final Wrzfragment target, View source) {
    this.target = target;

    View view;
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv1, "field 'mTv1' and method 'onViewClicked'");
    target.mTv1 = Utils.castView(view, R.id.tv1, "field 'mTv1'", TextView.class);
    tv1View = view;
    // ButterKnife's debouncing listener drops clicks that come too close together, which keeps
    // repeated taps from opening screens twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv2, "field 'mTv2' and method 'onViewClicked'");
    target.mTv2 = Utils.castView(view, R.id.tv2, "field 'mTv2'", TextView.class);
    tv2View = view;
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
    Wrzfragment target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.mTv1 = null;
    target.mLl = null;
    target.mTv2 = null;

    // The listeners are removed so the views no longer hold a reference to the fragment.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
  }
}
