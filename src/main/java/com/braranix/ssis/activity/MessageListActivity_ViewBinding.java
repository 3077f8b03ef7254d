/*
 * Looks up the activity's TextView and RecyclerView by id, stores them in its fields, and clears
 * them again in unbind.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity bindingTarget;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity activity) {
    // Uses the window's decor view as the root for the lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity bindingTarget, View view) {
    this.bindingTarget = bindingTarget;
    // findRequiredViewAsType fails with the quoted field text if the id is missing or the view has
    // another type.
    bindingTarget.mTv = Utils.findRequiredViewAsType(view, R.id.tv, "field 'mTv'", TextView.class);
    bindingTarget.mRvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity bindingTarget = this.bindingTarget;
    // unbind works only once: it nulls bindingTarget, so a second call throws.
    if (bindingTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.bindingTarget = null;
    bindingTarget.mTv = null;
    bindingTarget.mRvList = null;
  }
}
