/*
 * Fills the ten view fields of JoinActivity's list-row ViewHolder from an inflated row and clears
 * them again in unbind. There is no window-based constructor, since a holder has no window; the
 * ViewHolder passes its row root through ButterKnife.bind(this, view). No click listeners are
 * bound here, so the row's plus and minus handlers come from the adapter's getView. A missing id
 * or wrong view type in the row layout fails at once with an exception naming the field.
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

public class JoinActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JoinActivity.MyAdapter.ViewHolder target;

  @UiThread
  public JoinActivity$MyAdapter$ViewHolder_ViewBinding(JoinActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mIvMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'mTvNow'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinActivity.MyAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so calling unbind twice throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTitle = null;
    target.mIvAdd = null;
    target.mTvCount = null;
    target.mIvMinus = null;
    target.mTvRemark = null;
    target.mTvLabel = null;
    target.mTvPrice = null;
    target.mTvNow = null;
    target.mIv = null;
    target.mLl = null;
  }
}
