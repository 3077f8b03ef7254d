/*
 * Binds the tv_name TextView of ZoneAdapter.ZoneHolder and routes its clicks to the holder's
 * onClick. unbind clears the field and detaches the listener.
 */
package com.braranix.ssis.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class ZoneAdapter$ZoneHolder_ViewBinding implements Unbinder {
  private ZoneAdapter.ZoneHolder target;

  private View clickView;

  @UiThread
  public ZoneAdapter$ZoneHolder_ViewBinding(final ZoneAdapter.ZoneHolder target, View source) {
    this.target = target;
    // The one view found here serves as both the tvName field and the click target. It is
    // required, so a missing id throws.
    View view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    this.clickView = view;
    // The debouncing listener ignores a second click that arrives before the first has finished,
    // so one tap selects once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneAdapter.ZoneHolder zoneHolder = this.target;
    if (zoneHolder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    zoneHolder.tvName = null;
    // The listener is removed so a detached row can no longer reach a cleared holder.
    this.clickView.setOnClickListener(null);
    this.clickView = null;
  }
}
