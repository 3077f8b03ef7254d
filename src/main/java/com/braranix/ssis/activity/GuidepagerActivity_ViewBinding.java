/*
 * Looks up GuidepagerActivity's pager, start button, dot row and indicator by id and assigns them
 * to its fields, and wires the start button's clicks to the activity's no-argument onClick. unbind
 * reverses this, and a second call throws because the target is already cleared.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class GuidepagerActivity_ViewBinding implements Unbinder {
  private GuidepagerActivity target;

  private View btnStartView;

  @UiThread
  public GuidepagerActivity_ViewBinding(GuidepagerActivity target) {
    // This searches the whole window, so the layout set in onCreate must be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidepagerActivity_ViewBinding(final GuidepagerActivity target, View source) {
    this.target = target;

    View view;
    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    btnStartView = view;
    // Only the start button gets a listener, and the debouncing wrapper drops quick repeat taps so
    // one press opens the main tab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mLlRound = Utils.findRequiredViewAsType(source, R.id.ll_round, "field 'mLlRound'", LinearLayout.class);
    target.mIvRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'mIvRed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidepagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpGuide = null;
    target.mBtnStart = null;
    target.mLlRound = null;
    target.mIvRed = null;

    // The button is kept in its own field so that its listener, which holds the activity, can be
    // removed here.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
