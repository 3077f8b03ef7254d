/*
 * Connects PublishpartsActivity's annotated fields to views found under a source view and routes
 * clicks on both type labels and the commit button to onViewClicked. The constructor looks up each
 * required id, casts it and assigns it to the activity. It keeps the three clickable views so that
 * unbind can detach their listeners. unbind nulls every bound field and throws if the bindings
 * were already cleared.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class PublishpartsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private PublishpartsActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View tvType1View;

  private View tvType3View;

  private View btCommitView;

  @UiThread
  public PublishpartsActivity_ViewBinding(PublishpartsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishpartsActivity_ViewBinding(final PublishpartsActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is missing or has the wrong view type, and the quoted field
    // name appears in the message.
    target.mEtCapacity = Utils.findRequiredViewAsType(source, R.id.et_capacity, "field 'mEtCapacity'", EditText.class);
    target.mEtBrand1 = Utils.findRequiredViewAsType(source, R.id.et_brand1, "field 'mEtBrand1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'mTvType1' and method 'onViewClicked'");
    target.mTvType1 = Utils.castView(view, R.id.tv_type1, "field 'mTvType1'", TextView.class);
    tvType1View = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtNumber1 = Utils.findRequiredViewAsType(source, R.id.et_number1, "field 'mEtNumber1'", EditText.class);
    target.mEtBrand2 = Utils.findRequiredViewAsType(source, R.id.et_brand2, "field 'mEtBrand2'", EditText.class);
    target.mEtNumber2 = Utils.findRequiredViewAsType(source, R.id.et_number2, "field 'mEtNumber2'", EditText.class);
    target.mEtBrand3 = Utils.findRequiredViewAsType(source, R.id.et_brand3, "field 'mEtBrand3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_type3, "field 'mTvType3' and method 'onViewClicked'");
    target.mTvType3 = Utils.castView(view, R.id.tv_type3, "field 'mTvType3'", TextView.class);
    tvType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = Utils.castView(view, R.id.bt_commit, "field 'mBtCommit'", Button.class);
    btCommitView = view;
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
    PublishpartsActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCapacity = null;
    target.mEtBrand1 = null;
    target.mTvType1 = null;
    target.mEtNumber1 = null;
    target.mEtBrand2 = null;
    target.mEtNumber2 = null;
    target.mEtBrand3 = null;
    target.mTvType3 = null;
    target.mBtCommit = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType3View.setOnClickListener(null);
    tvType3View = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
