/*
 * Connects SearchmyserverActivity's annotated view fields to views found by id under a root view,
 * and sends clicks on the back and edit views to its onViewClicked. The single-argument
 * constructor uses the window's decor view as that root. Each required lookup throws if the id is
 * missing or the view has another type. unbind reverses the work: it clears every bound field and
 * both click listeners, and a second call throws.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class SearchmyserverActivity_ViewBinding implements Unbinder {
  private SearchmyserverActivity target;

  private View viewIvBack;

  private View viewTvEdit;

  @UiThread
  public SearchmyserverActivity_ViewBinding(SearchmyserverActivity target) {
    // Searches the whole window, so setContentView must already have run, as it does before
    // ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchmyserverActivity_ViewBinding(final SearchmyserverActivity target, View source) {
    this.target = target;

    View view;
    target.mRvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'mRvFind'", RecyclerView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'mRl1'", RelativeLayout.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    // The back and edit views are kept in fields of their own so that unbind can remove their
    // listeners later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchmyserverActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind fails here instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFind = null;
    target.mText = null;
    target.mRl = null;
    target.mRl1 = null;
    target.mSrl = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvEdit = null;

    // Removing the listeners stops them from holding the activity after unbinding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
  }
}
