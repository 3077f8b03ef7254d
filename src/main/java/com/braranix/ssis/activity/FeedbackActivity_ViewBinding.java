/*
 * Connects FeedbackActivity's annotated fields and its submit click handler to the views in its
 * layout, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, and both constructors run on the UI thread.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.braranix.ssis.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewSubmit;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mEtQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'mEtQuestion'", EditText.class);
    target.mGv1 = Utils.findRequiredViewAsType(source, R.id.gv_1, "field 'mGv1'", GridView.class);
    // The submit view is looked up once and used for both the mBtCommit field and the click
    // listener, which is kept so unbind can remove it.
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
    FeedbackActivity target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtQuestion = null;
    target.mGv1 = null;
    target.mBtCommit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
