/*
 * Connects ComptechActivity's annotated view fields and its onViewClicked handler to the views of
 * a layout. The constructor looks up each required id in the source view, stores the cast views on
 * the activity's fields, and routes back and next clicks to onViewClicked. unbind undoes all of
 * this and may run only once.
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
import com.braranix.ssis.widget.GridViewForScrollView;

public class ComptechActivity_ViewBinding implements Unbinder {
    private ComptechActivity target;

    private View backView;
    private View nextView;

    @UiThread
    public ComptechActivity_ViewBinding(ComptechActivity target) {
        // When no source is given, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComptechActivity_ViewBinding(final ComptechActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the field and method in its message,
        // so a layout mismatch fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // The clickable views are kept so unbind can remove their listeners.
        backView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
        target.mGvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'mGvImage'", GridView.class);
        target.mGvImage2 = Utils.findRequiredViewAsType(source, R.id.gv_image2, "field 'mGvImage2'", GridViewForScrollView.class);

        view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
        target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComptechActivity target = this.target;
        // target is nulled right after this check, so a second unbind fails here instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvEdit = null;
        target.mGvImage = null;
        target.mGvImage2 = null;
        target.mBtNext = null;

        // Dropping the listeners releases the views' references back to the activity.
        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
