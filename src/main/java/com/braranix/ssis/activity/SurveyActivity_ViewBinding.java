/*
 * Connects SurveyActivity to its layout by finding 36 views under a root view, each by a fixed id
 * and expected class, and storing them in the activity's fields. The fields cover text inputs,
 * radio groups, check boxes, eight GridViewForScrollView grids, two buttons, two text views and a
 * linear layout. No click listeners are set, so unbind only has to clear those fields and the
 * activity reference. It may be called only once per binding.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braranix.ssis.R;
import com.braranix.ssis.widget.GridViewForScrollView;

public class SurveyActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, non-null from construction until unbind. After that, a further unbind throws
   * IllegalStateException.
   */
  private SurveyActivity target;

  @UiThread
  public SurveyActivity_ViewBinding(SurveyActivity target) {
    // Searches from the window's decor view, so this form must run after the activity has called
    // setContentView, or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyActivity_ViewBinding(SurveyActivity target, View source) {
    // Each lookup below throws an exception naming the field if the id is absent under source or
    // the view is not of the stated class. A layout change that renames or retypes any of these
    // views therefore breaks binding here, at construction, rather than later.
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mRgRoofType = Utils.findRequiredViewAsType(source, R.id.rg_roofType, "field 'mRgRoofType'", RadioGroup.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
    target.mEtHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'mEtHeight'", EditText.class);
    target.mEtYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'mEtYear'", EditText.class);
    target.mEtOrientation = Utils.findRequiredViewAsType(source, R.id.et_orientation, "field 'mEtOrientation'", EditText.class);
    target.mEtStratum = Utils.findRequiredViewAsType(source, R.id.et_stratum, "field 'mEtStratum'", EditText.class);
    // Grids are bound as GridViewForScrollView, so the layout must use that class for gv_1 through
    // gv_8, not a plain GridView.
    target.mGv1 = Utils.findRequiredViewAsType(source, R.id.gv_1, "field 'mGv1'", GridViewForScrollView.class);
    target.mGv2 = Utils.findRequiredViewAsType(source, R.id.gv_2, "field 'mGv2'", GridViewForScrollView.class);
    target.mRgMeterparameter = Utils.findRequiredViewAsType(source, R.id.rg_meterparameter, "field 'mRgMeterparameter'", RadioGroup.class);
    target.mGv3 = Utils.findRequiredViewAsType(source, R.id.gv_3, "field 'mGv3'", GridViewForScrollView.class);
    target.mGv4 = Utils.findRequiredViewAsType(source, R.id.gv_4, "field 'mGv4'", GridViewForScrollView.class);
    target.mGv5 = Utils.findRequiredViewAsType(source, R.id.gv_5, "field 'mGv5'", GridViewForScrollView.class);
    target.mRgEave = Utils.findRequiredViewAsType(source, R.id.rg_eave, "field 'mRgEave'", RadioGroup.class);
    target.mRgTile = Utils.findRequiredViewAsType(source, R.id.rg_tile, "field 'mRgTile'", RadioGroup.class);
    target.mEtDeep = Utils.findRequiredViewAsType(source, R.id.et_deep, "field 'mEtDeep'", EditText.class);
    target.mRgBalcony = Utils.findRequiredViewAsType(source, R.id.rg_balcony, "field 'mRgBalcony'", RadioGroup.class);
    target.mGv6 = Utils.findRequiredViewAsType(source, R.id.gv_6, "field 'mGv6'", GridViewForScrollView.class);
    target.mGv7 = Utils.findRequiredViewAsType(source, R.id.gv_7, "field 'mGv7'", GridViewForScrollView.class);
    target.mEtDC = Utils.findRequiredViewAsType(source, R.id.et_DC, "field 'mEtDC'", EditText.class);
    target.mEtExchange = Utils.findRequiredViewAsType(source, R.id.et_exchange, "field 'mEtExchange'", EditText.class);
    target.mEtInstalled = Utils.findRequiredViewAsType(source, R.id.et_installed, "field 'mEtInstalled'", EditText.class);
    target.mEtElse = Utils.findRequiredViewAsType(source, R.id.et_else, "field 'mEtElse'", EditText.class);
    target.mGv8 = Utils.findRequiredViewAsType(source, R.id.gv_8, "field 'mGv8'", GridViewForScrollView.class);
    // The buttons are only looked up. Any click handling for them must be attached by
    // SurveyActivity itself, because this binding adds no listeners.
    target.mBtSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'mBtSave'", Button.class);
    target.mBtComfirm = Utils.findRequiredViewAsType(source, R.id.bt_comfirm, "field 'mBtComfirm'", Button.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mTvRegion'", TextView.class);
    target.mCb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'mCb1'", CheckBox.class);
    target.mCb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'mCb2'", CheckBox.class);
    target.mCb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'mCb3'", CheckBox.class);
    target.mCb4 = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'mCb4'", CheckBox.class);
    target.mCb5 = Utils.findRequiredViewAsType(source, R.id.cb5, "field 'mCb5'", CheckBox.class);
    target.mGradient = Utils.findRequiredViewAsType(source, R.id.gradient, "field 'mGradient'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyActivity target = this.target;
    // Reading into a local first lets the null check detect an earlier unbind and still lets the
    // activity's fields be cleared afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the exception above.
    this.target = null;

    // Each of the 36 fields set in the constructor is nulled here, so the activity holds no view
    // references after unbinding. A field added to the constructor needs a matching line here.
    target.mEtName = null;
    target.mEtTel = null;
    target.mEtAddress = null;
    target.mRgRoofType = null;
    target.mTextView3 = null;
    target.mEtHeight = null;
    target.mEtYear = null;
    target.mEtOrientation = null;
    target.mEtStratum = null;
    target.mGv1 = null;
    target.mGv2 = null;
    target.mRgMeterparameter = null;
    target.mGv3 = null;
    target.mGv4 = null;
    target.mGv5 = null;
    target.mRgEave = null;
    target.mRgTile = null;
    target.mEtDeep = null;
    target.mRgBalcony = null;
    target.mGv6 = null;
    target.mGv7 = null;
    target.mEtDC = null;
    target.mEtExchange = null;
    target.mEtInstalled = null;
    target.mEtElse = null;
    target.mGv8 = null;
    target.mBtSave = null;
    target.mBtComfirm = null;
    target.mLl = null;
    target.mTvRegion = null;
    target.mCb1 = null;
    target.mCb2 = null;
    target.mCb3 = null;
    target.mCb4 = null;
    target.mCb5 = null;
    target.mGradient = null;
  }
}
