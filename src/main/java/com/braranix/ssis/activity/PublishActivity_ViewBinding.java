/*
 * Connects PublishActivity to its layout: it looks up each required view by id, stores it in the
 * activity's matching field, and routes clicks on twelve of those views to the activity's single
 * onViewClicked(View) method. The constructor must run after the activity's content view is set,
 * because every lookup is required and fails if the id is absent. unbind() reverses the work: it
 * nulls every field the constructor filled and then detaches each click listener. The binding
 * keeps the activity and the clickable views in fields until that happens.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;
import com.braranix.ssis.widget.GridViewForScrollView;

/**
 * Binding object returned for one activity instance; it is one-shot, because unbind() clears
 * target and a second call throws.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * Each viewXxx field holds a view that was given a click listener, so unbind() can remove that
   * listener later; fields for views that only get assigned have no counterpart here.
   */
  private View viewIvBack;

  private View viewTvEdit;

  private View viewTvAu;

  private View viewTvAnzday;

  private View viewTvBingwday;

  private View viewTvZone;

  private View viewTvRoof;

  private View viewTvParts;

  private View viewTvDate;

  private View viewIvDate;

  private View viewTvAgreement;

  private View viewTvConfirm;

  /**
   * Uses the window's decor view as the search root, so ids are resolved against the whole
   * activity hierarchy, including any title bar the layout adds.
   */
  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked only once; the activity must tell the
    // views apart by id in that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are found and cast in one call, so no listener reference needs
    // keeping for them.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_au, "field 'mTvAu' and method 'onViewClicked'");
    target.mTvAu = Utils.castView(view, R.id.tv_au, "field 'mTvAu'", TextView.class);
    viewTvAu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'mRb3'", CheckBox.class);
    target.mRb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'mRb4'", CheckBox.class);
    target.mRgHead = Utils.findRequiredViewAsType(source, R.id.rg_head, "field 'mRgHead'", RadioGroup.class);
    target.mEtCapacity = Utils.findRequiredViewAsType(source, R.id.et_capacity, "field 'mEtCapacity'", EditText.class);
    target.mTvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'mTvCall'", TextView.class);
    target.mGv1 = Utils.findRequiredViewAsType(source, R.id.gv_image1, "field 'mGv1'", GridViewForScrollView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mEtAnz = Utils.findRequiredViewAsType(source, R.id.et_anz, "field 'mEtAnz'", EditText.class);
    target.mEtBingw = Utils.findRequiredViewAsType(source, R.id.et_bingw, "field 'mEtBingw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_anzday, "field 'mTvAnzday' and method 'onViewClicked'");
    target.mTvAnzday = Utils.castView(view, R.id.tv_anzday, "field 'mTvAnzday'", TextView.class);
    viewTvAnzday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bingwday, "field 'mTvBingwday' and method 'onViewClicked'");
    target.mTvBingwday = Utils.castView(view, R.id.tv_bingwday, "field 'mTvBingwday'", TextView.class);
    viewTvBingwday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_zone, "field 'mTvZone' and method 'onViewClicked'");
    target.mTvZone = Utils.castView(view, R.id.tv_zone, "field 'mTvZone'", TextView.class);
    viewTvZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_roof, "field 'mTvRoof' and method 'onViewClicked'");
    target.mTvRoof = Utils.castView(view, R.id.tv_roof, "field 'mTvRoof'", TextView.class);
    viewTvRoof = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Although its name follows the TextView fields, this is cast to EditText, so the field in
    // PublishActivity and the view under tv_brand must both be compatible with EditText.
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_parts, "field 'mTvParts' and method 'onViewClicked'");
    target.mTvParts = Utils.castView(view, R.id.tv_parts, "field 'mTvParts'", TextView.class);
    viewTvParts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCbLogi = Utils.findRequiredViewAsType(source, R.id.cb_logi, "field 'mCbLogi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onViewClicked'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_date, "field 'mIvDate' and method 'onViewClicked'");
    target.mIvDate = Utils.castView(view, R.id.iv_date, "field 'mIvDate'", ImageView.class);
    viewIvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlBot = Utils.findRequiredViewAsType(source, R.id.ll_bot, "field 'mLlBot'", LinearLayout.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    target.mCbDun = Utils.findRequiredViewAsType(source, R.id.cb_dun, "field 'mCbDun'", CheckBox.class);
    // The binding does not bind or check anything else after this, so ids added to the layout need
    // matching fields and lookups here before the activity can use them.
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before clearing, so the method cannot run
    // twice; the second call hits the null check and throws.
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field in the activity is null, so any activity code that
    // touches these views after unbind() gets a NullPointerException.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mTvAu = null;
    target.mRb3 = null;
    target.mRb4 = null;
    target.mRgHead = null;
    target.mEtCapacity = null;
    target.mTvCall = null;
    target.mGv1 = null;
    target.mEtRemark = null;
    target.mEtAnz = null;
    target.mEtBingw = null;
    target.mTvAnzday = null;
    target.mTvBingwday = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvZone = null;
    target.mEtAddress = null;
    target.mTvRoof = null;
    target.mTvBrand = null;
    target.mTvParts = null;
    target.mCbLogi = null;
    target.mTvDate = null;
    target.mIvDate = null;
    target.mTvAgreement = null;
    target.mTvAll = null;
    target.mTvConfirm = null;
    target.mLlBot = null;
    target.mTvPay = null;
    target.mCbDun = null;
    target.mLlAll = null;

    // The anonymous listeners capture target, so detaching them drops the views' reference to the
    // activity. The viewXxx fields are then nulled so the binding no longer holds the views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvAu.setOnClickListener(null);
    viewTvAu = null;
    viewTvAnzday.setOnClickListener(null);
    viewTvAnzday = null;
    viewTvBingwday.setOnClickListener(null);
    viewTvBingwday = null;
    viewTvZone.setOnClickListener(null);
    viewTvZone = null;
    viewTvRoof.setOnClickListener(null);
    viewTvRoof = null;
    viewTvParts.setOnClickListener(null);
    viewTvParts = null;
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewIvDate.setOnClickListener(null);
    viewIvDate = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
