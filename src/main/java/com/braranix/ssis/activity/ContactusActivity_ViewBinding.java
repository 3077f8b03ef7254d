/*
 * Binds ContactusActivity's four view fields from a layout and sends clicks on the back and call
 * views to its onViewClicked. unbind clears the fields and listeners, and throws if called again.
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

public class ContactusActivity_ViewBinding implements Unbinder {
    private ContactusActivity target;

    private View backView;
    private View callView;

    @UiThread
    public ContactusActivity_ViewBinding(ContactusActivity target) {
        // Defaults the search root to the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactusActivity_ViewBinding(final ContactusActivity target, View source) {
        this.target = target;

        View view;
        // Views tied to a click method are fetched once, cast for the field and kept for
        // unbinding. A missing id throws with the field and method named.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // The title and edit views need only a typed lookup, since no click is bound to them.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_call, "field 'mTvCall' and method 'onViewClicked'");
        target.mTvCall = Utils.castView(view, R.id.tv_call, "field 'mTvCall'", TextView.class);
        callView = view;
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
        ContactusActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvEdit = null;
        target.mTvCall = null;

        // Removing the listeners stops the views from holding the activity after unbind.
        backView.setOnClickListener(null);
        backView = null;
        callView.setOnClickListener(null);
        callView = null;
    }
}
