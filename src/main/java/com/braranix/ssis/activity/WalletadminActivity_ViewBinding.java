/*
 * Connects a WalletadminActivity to the views of its layout. The constructor looks up each view by
 * id and stores it in the activity's fields, and it routes taps on the card text view to the
 * activity's onViewClicked. unbind later reverses all of this.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class WalletadminActivity_ViewBinding implements Unbinder {
  private WalletadminActivity target;

  /**
   * Kept only so unbind can detach the click listener from the card view after the activity's own
   * field has been nulled.
   */
  private View viewTvCard;

  @UiThread
  public WalletadminActivity_ViewBinding(WalletadminActivity target) {
    // With no explicit root, the whole window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletadminActivity_ViewBinding(final WalletadminActivity target, View source) {
    this.target = target;

    View view;
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLl1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_card, "field 'mTvCard' and method 'onViewClicked'");
    target.mTvCard = Utils.castView(view, R.id.tv_card, "field 'mTvCard'", TextView.class);
    viewTvCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLl2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'mLl2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletadminActivity target = this.target;
    // Target is cleared on the first call, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv1 = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mLl1 = null;
    target.mTvCard = null;
    target.mLl2 = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewTvCard.setOnClickListener(null);
    viewTvCard = null;
  }
}
