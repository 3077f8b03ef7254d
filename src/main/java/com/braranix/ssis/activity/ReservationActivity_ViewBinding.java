/*
 * Connects ReservationActivity's annotated view fields to the views of a layout and clears them
 * again. The two-argument constructor looks up each id under source and casts it to the field's
 * type; findRequiredViewAsType throws an exception naming the field if the view is missing or of
 * another type. The one-argument form searches the activity's whole window through its decor view.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.braranix.ssis.R;

public class ReservationActivity_ViewBinding implements Unbinder {
  private ReservationActivity target;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvTel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'mIvTel'", ImageView.class);
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mEtImport = Utils.findRequiredViewAsType(source, R.id.et_import, "field 'mEtImport'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mBtComfirm = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mBtComfirm'", SuperTextView.class);
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target and then every field drops this object's references to the activity and its
    // views.
    this.target = null;

    target.mTvName = null;
    target.mIvTel = null;
    target.mTextView2 = null;
    target.mTvTime = null;
    target.mLlTime = null;
    target.mEtImport = null;
    target.mTvCount = null;
    target.mBtComfirm = null;
    target.mTvTel = null;
  }
}
