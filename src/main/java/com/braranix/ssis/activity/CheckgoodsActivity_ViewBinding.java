/*
 * Binds CheckgoodsActivity's views: each annotated field is filled by finding its id in the source
 * view, throwing if a required view is missing or has the wrong type. Rows ll1 and ll2 and the
 * submit button get debouncing click listeners that all call onViewClicked, which tells them apart
 * by view id. The three clickable views are kept so unbind can detach their listeners; unbind also
 * nulls the activity fields and may run only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.braranix.ssis.R;

public class CheckgoodsActivity_ViewBinding implements Unbinder {
  private CheckgoodsActivity target;

  private View viewLl1;

  private View viewLl2;

  private View viewSubmit;

  @UiThread
  public CheckgoodsActivity_ViewBinding(CheckgoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckgoodsActivity_ViewBinding(final CheckgoodsActivity target, View source) {
    this.target = target;

    View view;
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll1, "field 'mLl1' and method 'onViewClicked'");
    target.mLl1 = Utils.castView(view, R.id.ll1, "field 'mLl1'", LinearLayout.class);
    viewLl1 = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll2, "field 'mLl2' and method 'onViewClicked'");
    target.mLl2 = Utils.castView(view, R.id.ll2, "field 'mLl2'", LinearLayout.class);
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGv1 = Utils.findRequiredViewAsType(source, R.id.gv_1, "field 'mGv1'", GridView.class);
    target.mEtQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'mEtQuestion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = Utils.castView(view, R.id.submit, "field 'mBtCommit'", SuperTextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckgoodsActivity target = this.target;
    // A second call throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv1 = null;
    target.mLl1 = null;
    target.mIv2 = null;
    target.mLl2 = null;
    target.mGv1 = null;
    target.mEtQuestion = null;
    target.mBtCommit = null;

    viewLl1.setOnClickListener(null);
    viewLl1 = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
