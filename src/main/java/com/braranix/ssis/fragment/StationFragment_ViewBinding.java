/*
 * Connects each of StationFragment's nineteen view fields to the view with the matching id under
 * the fragment's root, and clears them all in unbind. The constructor runs on the UI thread from
 * ButterKnife.bind in onCreateView. unbind runs from onDestroyView, after which the fragment's
 * null checks on chart and mTv6 see the cleared fields.
 */
package com.braranix.ssis.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.braranix.ssis.R;

public class StationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private StationFragment target;

  @UiThread
  public StationFragment_ViewBinding(StationFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view is not of the
    // requested type; the quoted text names the field in that error.
    target.mTvStationtype = Utils.findRequiredViewAsType(source, R.id.tv_stationtype, "field 'mTvStationtype'", TextView.class);
    target.mIvDate = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'mIvDate'", ImageView.class);
    target.mRadioBt1 = Utils.findRequiredViewAsType(source, R.id.radio_bt1, "field 'mRadioBt1'", RadioButton.class);
    target.mRadioBt2 = Utils.findRequiredViewAsType(source, R.id.radio_bt2, "field 'mRadioBt2'", RadioButton.class);
    target.mRadioBt3 = Utils.findRequiredViewAsType(source, R.id.radio_bt3, "field 'mRadioBt3'", RadioButton.class);
    target.mRadioBt4 = Utils.findRequiredViewAsType(source, R.id.radio_bt4, "field 'mRadioBt4'", RadioButton.class);
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    // The chart must be bound before StationFragment.initChart runs, since that method styles this
    // view directly.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIv3'", ImageView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    target.mIv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'mIv4'", ImageView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'mTv5'", TextView.class);
    target.mTv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'mTv6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStationtype = null;
    target.mIvDate = null;
    target.mRadioBt1 = null;
    target.mRadioBt2 = null;
    target.mRadioBt3 = null;
    target.mRadioBt4 = null;
    target.mRadiogroup = null;
    // Clearing chart makes late loadLineData replies return early instead of drawing.
    target.chart = null;
    target.mIvBack = null;
    target.mIv = null;
    target.mTv1 = null;
    target.mIv1 = null;
    target.mTv2 = null;
    target.mIv3 = null;
    target.mTv3 = null;
    target.mIv4 = null;
    target.mTv4 = null;
    target.mTv5 = null;
    target.mTv6 = null;
  }
}
