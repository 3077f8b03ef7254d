/*
 * Binds a MainActivity to its layout. Every required view is looked up by id under the source
 * view, cast to its declared type (including the CircleImg avatar), and stored in the activity's
 * fields. Thirteen of these views also get a debounced click listener that forwards the clicked
 * view to the single onViewClicked. Each clickable view is kept in its own field here, so unbind
 * can remove exactly those listeners after nulling all twenty-three activity fields.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;
import com.braranix.ssis.widget.CircleImg;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind checks it to refuse a second call.
   */
  private MainActivity target;

  /**
   * Each view field like this one is held only to detach its listener in unbind. Views bound
   * without a listener are not kept here.
   */
  private View viewIvBack;

  private View viewTv;

  private View viewIvArrow;

  private View viewIvSearch;

  private View viewIvAdd;

  private View viewIvUserimg;

  private View viewMessage;

  private View viewWallet;

  private View viewTvSet;

  private View viewTvContact;

  private View viewTeam;

  private View viewXz;

  private View viewIv;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so the header, drawer and content ids must all be in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with a description naming both the field and onViewClicked. A layout
    // change that drops a clickable view therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // Each clickable view gets its own anonymous listener capturing the final target. All of them
    // call the same onViewClicked, passing the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv, "field 'mTv' and method 'onViewClicked'");
    target.mTv = Utils.castView(view, R.id.tv, "field 'mTv'", TextView.class);
    viewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow' and method 'onViewClicked'");
    target.mIvArrow = Utils.castView(view, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    viewIvArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that need only a field use findRequiredViewAsType, which finds and casts in one step.
    // It throws if the view is missing or of another class.
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", RelativeLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_userimg, "field 'mIvUserimg' and method 'onViewClicked'");
    // Cast to CircleImg, so a layout that declares a different class at this id fails here.
    target.mIvUserimg = Utils.castView(view, R.id.iv_userimg, "field 'mIvUserimg'", CircleImg.class);
    viewIvUserimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message, "field 'mMessage' and method 'onViewClicked'");
    target.mMessage = Utils.castView(view, R.id.message, "field 'mMessage'", LinearLayout.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet, "field 'mWallet' and method 'onViewClicked'");
    target.mWallet = Utils.castView(view, R.id.wallet, "field 'mWallet'", LinearLayout.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'mTvSet' and method 'onViewClicked'");
    target.mTvSet = Utils.castView(view, R.id.tv_set, "field 'mTvSet'", TextView.class);
    viewTvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'mTvContact' and method 'onViewClicked'");
    target.mTvContact = Utils.castView(view, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    viewTvContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.team, "field 'mTeam' and method 'onViewClicked'");
    target.mTeam = Utils.castView(view, R.id.team, "field 'mTeam'", LinearLayout.class);
    viewTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.xz, "field 'mXz' and method 'onViewClicked'");
    target.mXz = Utils.castView(view, R.id.xz, "field 'mXz'", LinearLayout.class);
    viewXz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCollege = Utils.findRequiredViewAsType(source, R.id.college, "field 'mCollege'", LinearLayout.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    // The id resource is spelled Switch with a capital letter, and the lookup depends on that
    // exact name.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.Switch, "field 'mSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv, "field 'mIv' and method 'onViewClicked'");
    target.mIv = Utils.castView(view, R.id.iv, "field 'mIv'", ImageView.class);
    viewIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup. If any earlier lookup threw, the fields assigned before it stay set on the
    // activity.
    target.mLlOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is stopped by the check above.
    this.target = null;

    // After these assignments the activity's view fields are all null. Code that touches them
    // after unbind gets a NullPointerException.
    target.mIvBack = null;
    target.mTv = null;
    target.mIvArrow = null;
    target.mIvSearch = null;
    target.mIvAdd = null;
    target.mLlHeader = null;
    target.mFlContent = null;
    target.mIvUserimg = null;
    target.mTvTel = null;
    target.mMessage = null;
    target.mWallet = null;
    target.mTvSet = null;
    target.mTvContact = null;
    target.mDrawerLayout = null;
    target.mTeam = null;
    target.mRatingBar = null;
    target.mXz = null;
    target.mCollege = null;
    target.mStatus = null;
    target.mLl = null;
    target.mSwitch = null;
    target.mIv = null;
    target.mLlOrder = null;

    // Each clickable view first drops its listener, which held the reference to the activity, and
    // then this binding releases the view itself.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTv.setOnClickListener(null);
    viewTv = null;
    viewIvArrow.setOnClickListener(null);
    viewIvArrow = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvUserimg.setOnClickListener(null);
    viewIvUserimg = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewTvSet.setOnClickListener(null);
    viewTvSet = null;
    viewTvContact.setOnClickListener(null);
    viewTvContact = null;
    viewTeam.setOnClickListener(null);
    viewTeam = null;
    viewXz.setOnClickListener(null);
    viewXz = null;
    viewIv.setOnClickListener(null);
    viewIv = null;
  }
}
