/*
 * Attaches PublishroofActivity's view fields to views found by id under a root view, and detaches
 * them on unbind. Each constructor fills every field through Utils.findRequiredViewAsType, which
 * looks the id up in the root and casts it to the named class, failing with the quoted field text
 * in its message when the view is absent or of another type. Unbind nulls the same fields and the
 * stored target, so a binding can be cleared only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;
import com.braranix.ssis.widget.GridViewForScrollView;

public class PublishroofActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value marks the binding as already
   * cleared.
   */
  private PublishroofActivity target;

  /**
   * Uses the window's decor view as the root, so every listed id must be present in the activity's
   * content once its layout has been set.
   */
  @UiThread
  public PublishroofActivity_ViewBinding(PublishroofActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root; construction stops at the first lookup that fails, leaving the
   * fields assigned before it already set.
   */
  @UiThread
  public PublishroofActivity_ViewBinding(PublishroofActivity target, View source) {
    this.target = target;

    target.mRgRoofType = Utils.findRequiredViewAsType(source, R.id.rg_roofType, "field 'mRgRoofType'", RadioGroup.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
    target.mHigh = Utils.findRequiredViewAsType(source, R.id.high, "field 'mHigh'", TextView.class);
    target.mYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYear'", TextView.class);
    // The id orientation is bound as a TextView into mEtOrientation, while the degree value is the
    // EditText bound last as mOrientationDegree.
    target.mEtOrientation = Utils.findRequiredViewAsType(source, R.id.orientation, "field 'mEtOrientation'", TextView.class);
    target.mGradient = Utils.findRequiredViewAsType(source, R.id.gradient, "field 'mGradient'", EditText.class);
    target.mStratum = Utils.findRequiredViewAsType(source, R.id.stratum, "field 'mStratum'", TextView.class);
    // The GridViewForScrollView fields, mGv1 to mGv8 and mGv2004, come from the app's own widget
    // package, so the layout must declare that class for these ids for the cast to succeed.
    target.mGv1 = Utils.findRequiredViewAsType(source, R.id.gv_1, "field 'mGv1'", GridViewForScrollView.class);
    target.mGv2 = Utils.findRequiredViewAsType(source, R.id.gv_2, "field 'mGv2'", GridViewForScrollView.class);
    target.mRgMeterparameter = Utils.findRequiredViewAsType(source, R.id.rg_meterparameter, "field 'mRgMeterparameter'", RadioGroup.class);
    target.mGv3 = Utils.findRequiredViewAsType(source, R.id.gv_3, "field 'mGv3'", GridViewForScrollView.class);
    target.mGv4 = Utils.findRequiredViewAsType(source, R.id.gv_4, "field 'mGv4'", GridViewForScrollView.class);
    target.mCb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'mCb2'", CheckBox.class);
    target.mCb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'mCb3'", CheckBox.class);
    target.mCb4 = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'mCb4'", CheckBox.class);
    target.mCb5 = Utils.findRequiredViewAsType(source, R.id.cb5, "field 'mCb5'", CheckBox.class);
    target.mCb6 = Utils.findRequiredViewAsType(source, R.id.cb6, "field 'mCb6'", CheckBox.class);
    target.mCb7 = Utils.findRequiredViewAsType(source, R.id.cb7, "field 'mCb7'", CheckBox.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mGv5 = Utils.findRequiredViewAsType(source, R.id.gv_5, "field 'mGv5'", GridViewForScrollView.class);
    target.mRgTile = Utils.findRequiredViewAsType(source, R.id.rg_tile, "field 'mRgTile'", RadioGroup.class);
    target.mEtDeep = Utils.findRequiredViewAsType(source, R.id.et_deep, "field 'mEtDeep'", EditText.class);
    target.mRgBalcony = Utils.findRequiredViewAsType(source, R.id.rg_balcony, "field 'mRgBalcony'", RadioGroup.class);
    target.mGv6 = Utils.findRequiredViewAsType(source, R.id.gv_6, "field 'mGv6'", GridViewForScrollView.class);
    target.mGv7 = Utils.findRequiredViewAsType(source, R.id.gv_7, "field 'mGv7'", GridViewForScrollView.class);
    target.mGv2004 = Utils.findRequiredViewAsType(source, R.id.gv_2004, "field 'mGv2004'", GridViewForScrollView.class);
    target.mEtDC = Utils.findRequiredViewAsType(source, R.id.et_DC, "field 'mEtDC'", EditText.class);
    target.mEtExchange = Utils.findRequiredViewAsType(source, R.id.et_exchange, "field 'mEtExchange'", EditText.class);
    target.mEtInstalled = Utils.findRequiredViewAsType(source, R.id.et_installed, "field 'mEtInstalled'", EditText.class);
    target.mEtElse = Utils.findRequiredViewAsType(source, R.id.et_else, "field 'mEtElse'", EditText.class);
    target.mGv8 = Utils.findRequiredViewAsType(source, R.id.gv_8, "field 'mGv8'", GridViewForScrollView.class);
    target.mBtSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'mBtSave'", Button.class);
    target.mBtComfirm = Utils.findRequiredViewAsType(source, R.id.bt_comfirm, "field 'mBtComfirm'", Button.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mOrientationDegree = Utils.findRequiredViewAsType(source, R.id.orientationDegree, "field 'mOrientationDegree'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishroofActivity target = this.target;
    // A second call finds the target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding itself drops its reference to the activity.
    this.target = null;

    // Nulls exactly the fields set by the constructor, so the activity holds no view references
    // after unbind.
    target.mRgRoofType = null;
    target.mTextView3 = null;
    target.mHigh = null;
    target.mYear = null;
    target.mEtOrientation = null;
    target.mGradient = null;
    target.mStratum = null;
    target.mGv1 = null;
    target.mGv2 = null;
    target.mRgMeterparameter = null;
    target.mGv3 = null;
    target.mGv4 = null;
    target.mCb2 = null;
    target.mCb3 = null;
    target.mCb4 = null;
    target.mCb5 = null;
    target.mCb6 = null;
    target.mCb7 = null;
    target.mLl = null;
    target.mGv5 = null;
    target.mRgTile = null;
    target.mEtDeep = null;
    target.mRgBalcony = null;
    target.mGv6 = null;
    target.mGv7 = null;
    target.mGv2004 = null;
    target.mEtDC = null;
    target.mEtExchange = null;
    target.mEtInstalled = null;
    target.mEtElse = null;
    target.mGv8 = null;
    target.mBtSave = null;
    target.mBtComfirm = null;
    target.mScrollView = null;
    target.mOrientationDegree = null;
  }
}
