/*
 * Fills a LogisticActivity list row holder's dot image, content text and time text from a row
 * view, and nulls them again in unbind. The holder's constructor triggers this binding through
 * ButterKnife.bind. Any row view passed in must contain all three ids, because each lookup throws
 * when its view is missing.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class LogisticActivity$Myadapter$ViewHolder_ViewBinding implements Unbinder {
  private LogisticActivity.Myadapter.ViewHolder target;

  @UiThread
  public LogisticActivity$Myadapter$ViewHolder_ViewBinding(LogisticActivity.Myadapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'mIvDot'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticActivity.Myadapter.ViewHolder target = this.target;
    // Calling unbind twice throws rather than being ignored, since target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDot = null;
    target.mTvContent = null;
    target.mTvTime = null;
  }
}
