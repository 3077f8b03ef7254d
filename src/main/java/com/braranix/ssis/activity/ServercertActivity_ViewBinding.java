/*
 * Connects ServercertActivity's fields to the views of its layout and routes their clicks to
 * onViewClicked. The constructor looks up each id under a source view and casts it to the field's
 * type. For every clickable id it also keeps the view in a field here and attaches a debouncing
 * listener that forwards to target.onViewClicked. unbind reverses this by clearing the target's
 * fields and those listeners; a second call throws IllegalStateException because target is already
 * null.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class ServercertActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how unbind detects a repeated call.
   */
  private ServercertActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners after the target's own
   * fields have been cleared.
   */
  private View backView;
  private View twoView;
  private View twoFailView;
  private View oneView;
  private View oneFailView;
  private View threeView;
  private View threeFailView;
  private View callView;

  @UiThread
  public ServercertActivity_ViewBinding(ServercertActivity target) {
    // Uses the window's decor view as the search root, so any id in the content layout set by
    // setContentView is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServercertActivity_ViewBinding(final ServercertActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given field and method description if the id is absent, so
    // removing one of these ids from the layout stops the screen from binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run onViewClicked twice and start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'mTvTwo' and method 'onViewClicked'");
    target.mTvTwo = Utils.castView(view, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only change visibility are found and cast in one call and get no listener.
    target.mTv2Checking = Utils.findRequiredViewAsType(source, R.id.tv2_checking, "field 'mTv2Checking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv2_fail, "field 'mTv2Fail' and method 'onViewClicked'");
    target.mTv2Fail = Utils.castView(view, R.id.tv2_fail, "field 'mTv2Fail'", TextView.class);
    twoFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'mTvOne' and method 'onViewClicked'");
    target.mTvOne = Utils.castView(view, R.id.tv_one, "field 'mTvOne'", TextView.class);
    oneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTv1Checking = Utils.findRequiredViewAsType(source, R.id.tv1_checking, "field 'mTv1Checking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv1_fail, "field 'mTv1Fail' and method 'onViewClicked'");
    target.mTv1Fail = Utils.castView(view, R.id.tv1_fail, "field 'mTv1Fail'", TextView.class);
    oneFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'mTvThree' and method 'onViewClicked'");
    target.mTvThree = Utils.castView(view, R.id.tv_three, "field 'mTvThree'", TextView.class);
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTv3Checking = Utils.findRequiredViewAsType(source, R.id.tv3_checking, "field 'mTv3Checking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv3_fail, "field 'mTv3Fail' and method 'onViewClicked'");
    target.mTv3Fail = Utils.castView(view, R.id.tv3_fail, "field 'mTv3Fail'", TextView.class);
    threeFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIv3'", ImageView.class);
    // The step-four views are bound, but no click is wired to them.
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    target.mTv4Checking = Utils.findRequiredViewAsType(source, R.id.tv4_checking, "field 'mTv4Checking'", TextView.class);
    target.mTv4Fail = Utils.findRequiredViewAsType(source, R.id.tv4_fail, "field 'mTv4Fail'", TextView.class);
    target.mIv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'mIv4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'mTvCall' and method 'onViewClicked'");
    target.mTvCall = Utils.castView(view, R.id.tv_call, "field 'mTvCall'", TextView.class);
    callView = view;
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
    ServercertActivity target = this.target;
    // Guards against unbinding twice; target is cleared before the fields so a failure further
    // down cannot leave it set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTwo = null;
    target.mTv2Checking = null;
    target.mTv2Fail = null;
    target.mIv2 = null;
    target.mTvOne = null;
    target.mTv1Checking = null;
    target.mTv1Fail = null;
    target.mIv1 = null;
    target.mTvThree = null;
    target.mTv3Checking = null;
    target.mTv3Fail = null;
    target.mIv3 = null;
    target.mTvFour = null;
    target.mTv4Checking = null;
    target.mTv4Fail = null;
    target.mIv4 = null;
    target.mTvCall = null;

    // Listeners are removed so the held views no longer call into the target, and the references
    // are dropped so the views can be released.
    backView.setOnClickListener(null);
    backView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    twoFailView.setOnClickListener(null);
    twoFailView = null;
    oneView.setOnClickListener(null);
    oneView = null;
    oneFailView.setOnClickListener(null);
    oneFailView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    threeFailView.setOnClickListener(null);
    threeFailView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
