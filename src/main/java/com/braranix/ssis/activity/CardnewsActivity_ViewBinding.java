/*
 * Wires CardnewsActivity's fields to views found in a layout and routes clicks on the bank-type
 * label and the confirm button to its onViewClicked. The constructor must run after the activity's
 * content is set, since every lookup is required. unbind then detaches the listeners and nulls the
 * fields, and it may run only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class CardnewsActivity_ViewBinding implements Unbinder {
  private CardnewsActivity target;

  private View viewTvCardname;

  private View viewTvConfirm;

  @UiThread
  public CardnewsActivity_ViewBinding(CardnewsActivity target) {
    // Uses the window's decor view as the root to search, so every id must be in the activity's
    // own layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardnewsActivity_ViewBinding(final CardnewsActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtID = Utils.findRequiredViewAsType(source, R.id.et_ID, "field 'mEtID'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // Clickable views are kept in fields so that unbind can later remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_cardname, "field 'mTvCardname' and method 'onViewClicked'");
    target.mTvCardname = Utils.castView(view, R.id.tv_cardname, "field 'mTvCardname'", TextView.class);
    viewTvCardname = view;
    // The debouncing listener drops a click that follows another too quickly, which limits
    // duplicate onViewClicked calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'mEtCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", EditText.class);
    target.mBank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'mBank'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardnewsActivity target = this.target;
    // A second call fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtID = null;
    target.mEtPhone = null;
    target.mTvCardname = null;
    target.mEtCard = null;
    target.mTvConfirm = null;
    target.mCity = null;
    target.mBank = null;

    viewTvCardname.setOnClickListener(null);
    viewTvCardname = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
