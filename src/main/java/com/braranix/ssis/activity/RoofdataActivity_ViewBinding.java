/*
 * Connects RoofdataActivity's view fields to its layout. The constructor looks up each view by id
 * in the source view, checks its type, assigns it to the matching field, and wires the back
 * arrow's clicks to onViewClicked. unbind reverses this by nulling every field and removing the
 * click listener, and it may run only once. The binding keeps the activity in target between the
 * two calls.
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
import com.braranix.ssis.widget.GridViewForScrollView;

/**
 * The ButterKnife binding of RoofdataActivity (missing from the given files; ButterKnife.bind looks it up
 * by name): its bound views and the back arrow's click.
 */
public class RoofdataActivity_ViewBinding implements Unbinder {
  private RoofdataActivity target;

  private View viewIvBack;

  @UiThread
  public RoofdataActivity_ViewBinding(RoofdataActivity target) {
    // The decor view holds the activity's content, so the layout must already be set when this
    // runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoofdataActivity_ViewBinding(final RoofdataActivity target, View source) {
    this.target = target;

    // The description string is used in the error raised when the id is not found. The same view
    // serves both the field and the click, so it is found once and kept in viewIvBack for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset has run, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each lookup both finds and type-checks: a missing id or a view of another class raises
    // IllegalStateException naming the field. A layout change that drops or retypes one of these
    // views therefore fails at binding time rather than later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'mTvHigh'", TextView.class);
    target.mTvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'mTvLong'", TextView.class);
    target.mTvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'mTvDirection'", TextView.class);
    target.mTvDoor = Utils.findRequiredViewAsType(source, R.id.tv_door, "field 'mTvDoor'", TextView.class);
    target.mTvDianbiao = Utils.findRequiredViewAsType(source, R.id.tv_dianbiao, "field 'mTvDianbiao'", TextView.class);
    target.mTvShelter = Utils.findRequiredViewAsType(source, R.id.tv_shelter, "field 'mTvShelter'", TextView.class);
    target.mTvRooftype = Utils.findRequiredViewAsType(source, R.id.tv_rooftype, "field 'mTvRooftype'", TextView.class);
    target.mTvBool = Utils.findRequiredViewAsType(source, R.id.tv_bool, "field 'mTvBool'", TextView.class);
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    target.mTvBuildingtype = Utils.findRequiredViewAsType(source, R.id.tv_buildingtype, "field 'mTvBuildingtype'", TextView.class);
    target.mGvImage7 = Utils.findRequiredViewAsType(source, R.id.gv_image7, "field 'mGvImage7'", GridViewForScrollView.class);
    target.mGvImage1 = Utils.findRequiredViewAsType(source, R.id.gv_image1, "field 'mGvImage1'", GridViewForScrollView.class);
    target.mGvImage2 = Utils.findRequiredViewAsType(source, R.id.gv_image2, "field 'mGvImage2'", GridViewForScrollView.class);
    target.mZhilong = Utils.findRequiredViewAsType(source, R.id.zhilong, "field 'mZhilong'", TextView.class);
    target.mTvJiaolong = Utils.findRequiredViewAsType(source, R.id.tv_jiaolong, "field 'mTvJiaolong'", TextView.class);
    target.mGvImage8 = Utils.findRequiredViewAsType(source, R.id.gv_image8, "field 'mGvImage8'", GridViewForScrollView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'mTvCapacity'", TextView.class);
    target.mGvImage5 = Utils.findRequiredViewAsType(source, R.id.gv_image5, "field 'mGvImage5'", GridViewForScrollView.class);
    target.mGvImage9 = Utils.findRequiredViewAsType(source, R.id.gv_image9, "field 'mGvImage9'", GridViewForScrollView.class);
    target.mGvImage10 = Utils.findRequiredViewAsType(source, R.id.gv_image10, "field 'mGvImage10'", GridViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared first, so a second unbind finds null and throws instead of
    // touching the fields again.
    RoofdataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvType = null;
    target.mTvHigh = null;
    target.mTvLong = null;
    target.mTvDirection = null;
    target.mTvDoor = null;
    target.mTvDianbiao = null;
    target.mTvShelter = null;
    target.mTvRooftype = null;
    target.mTvBool = null;
    target.mTvSpace = null;
    target.mTvBuildingtype = null;
    target.mGvImage7 = null;
    target.mGvImage1 = null;
    target.mGvImage2 = null;
    target.mZhilong = null;
    target.mTvJiaolong = null;
    target.mGvImage8 = null;
    target.mTvRemark = null;
    target.mTvCapacity = null;
    target.mGvImage5 = null;
    target.mGvImage9 = null;
    target.mGvImage10 = null;

    // The anonymous listener holds target, so removing it also drops the view's reference back to
    // the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
