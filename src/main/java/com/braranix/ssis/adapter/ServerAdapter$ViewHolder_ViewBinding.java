/*
 * Binds the eight TextView fields of ServerAdapter.ViewHolder to views found by id in a row.
 * unbind sets them all back to null. The holder's constructor runs this binding, so every field is
 * set before getView uses it.
 */
package com.braranix.ssis.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class ServerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServerAdapter.ViewHolder target;

  /**
   * Each lookup is required: a missing id or a view that is not a TextView throws at once, and the
   * message names the field.
   */
  @UiThread
  public ServerAdapter$ViewHolder_ViewBinding(ServerAdapter.ViewHolder target, View source) {
    this.target = target;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'mTvService'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvComp = Utils.findRequiredViewAsType(source, R.id.tv_comp, "field 'mTvComp'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  /**
   * Allowed once per binding. A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServerAdapter.ViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // target is cleared first, so a repeat call fails instead of clearing the fields again.
    this.target = null;
    target.mTvTitle = null;
    target.mTvType = null;
    target.mTvService = null;
    target.mTvDate = null;
    target.mTvAddress = null;
    target.mTvDistance = null;
    target.mTvComp = null;
    target.mTvStatus = null;
  }
}
