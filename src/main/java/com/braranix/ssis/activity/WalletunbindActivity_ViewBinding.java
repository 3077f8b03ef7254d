/*
 * Binds the back icon and the unbind row of WalletunbindActivity and routes both clicks to its
 * onViewClicked, which switches on the view id. The clicked views are kept in their own fields, so
 * unbind can remove the listeners after the activity's fields are nulled. unbind works only once;
 * a second call throws.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class WalletunbindActivity_ViewBinding implements Unbinder {
    private WalletunbindActivity target;

    private View viewIvBack;
    private View viewLlUnbind;

    @UiThread
    public WalletunbindActivity_ViewBinding(WalletunbindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletunbindActivity_ViewBinding(final WalletunbindActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap opens only one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_unbind, "field 'mLlUnbind' and method 'onViewClicked'");
        target.mLlUnbind = Utils.castView(view, R.id.ll_unbind, "field 'mLlUnbind'", LinearLayout.class);
        viewLlUnbind = view;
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
        WalletunbindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mLlUnbind = null;

        // Removing the listeners releases the anonymous classes that still hold target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlUnbind.setOnClickListener(null);
        viewLlUnbind = null;
    }
}
