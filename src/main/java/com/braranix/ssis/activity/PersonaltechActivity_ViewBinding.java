/*
 * Binds PersonaltechActivity's title, edit text, back icon, image grid and next button into its
 * fields, and sends clicks on the back icon and next button to onViewClicked through a debouncing
 * listener. unbind clears the fields and both listeners, and it may be called only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class PersonaltechActivity_ViewBinding implements Unbinder {
  private PersonaltechActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewIvBack;
  private View viewBtNext;

  @UiThread
  public PersonaltechActivity_ViewBinding(PersonaltechActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonaltechActivity_ViewBinding(final PersonaltechActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with this description if the view is absent or of another type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mGvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'mGvImage'", GridView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonaltechActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mGvImage = null;
    target.mBtNext = null;

    // Detaching the listeners removes their hold on the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
  }
}
