/*
 * Attaches PublishsystemActivity's capacity field and image grid to views found by id under a
 * root, the decor view when none is given, and nulls them on unbind. A missing or mistyped view
 * stops construction with an exception naming the field, and a second unbind throws because the
 * stored target is already null.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class PublishsystemActivity_ViewBinding implements Unbinder {
  private PublishsystemActivity target;

  @UiThread
  public PublishsystemActivity_ViewBinding(PublishsystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishsystemActivity_ViewBinding(PublishsystemActivity target, View source) {
    this.target = target;

    target.mEtCapacity = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'mEtCapacity'", EditText.class);
    target.mGvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'mGvImage'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishsystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCapacity = null;
    target.mGvImage = null;
  }
}
