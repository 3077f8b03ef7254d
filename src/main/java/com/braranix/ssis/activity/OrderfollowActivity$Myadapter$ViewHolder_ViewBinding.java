/*
 * Fills the four fields of one trace-list row holder from its inflated row view. The holder's
 * constructor triggers this binding through ButterKnife.bind. No click listeners are set, so
 * unbind only nulls the fields.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class OrderfollowActivity$Myadapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderfollowActivity.Myadapter.ViewHolder target;

  @UiThread
  public OrderfollowActivity$Myadapter$ViewHolder_ViewBinding(OrderfollowActivity.Myadapter.ViewHolder target,
      View source) {
    // The row view passed in is the search root, so each id must exist in that row layout.
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has the
    // wrong type.
    target.mIvDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'mIvDot'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderfollowActivity.Myadapter.ViewHolder target = this.target;
    // unbind works once only, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDot = null;
    target.mTvStatus = null;
    target.mTvDate = null;
    target.mLlRemark = null;
  }
}
