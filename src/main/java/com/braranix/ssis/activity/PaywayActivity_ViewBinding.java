/*
 * Connects PaywayActivity's annotated fields and click handler to its layout. Each view is found
 * by id under the source view and cast to its field's type. The rows ll1, ll2, ll3 and the submit
 * view get listeners that forward to onViewClicked. Those four views are kept in fields so unbind
 * can detach their listeners; unbind also nulls every bound field, and a second call throws
 * IllegalStateException.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.braranix.ssis.R;

public class PaywayActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; null after unbind, which is how repeated
     * unbinding is detected.
     */
    private PaywayActivity target;

    private View ll2Click;
    private View ll3Click;
    private View ll1Click;
    private View submitClick;

    @UiThread
    public PaywayActivity_ViewBinding(PaywayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaywayActivity_ViewBinding(final PaywayActivity target, View source) {
        this.target = target;

        // A missing id makes findRequiredViewAsType throw, with this field description in the
        // message, so a layout without iv2 fails at bind time rather than later.
        target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);

        View ll2;
        // The description names both the field and the method because this one view serves both
        // the mLl2 field and the click binding.
        ll2 = Utils.findRequiredView(source, R.id.ll2, "field 'mLl2' and method 'onViewClicked'");
        target.mLl2 = Utils.castView(ll2, R.id.ll2, "field 'mLl2'", LinearLayout.class);
        ll2Click = ll2;
        // The debouncing listener lets only one of several quick repeated taps through, so a
        // double tap does not run onViewClicked twice.
        ll2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIv3'", ImageView.class);

        View ll3;
        ll3 = Utils.findRequiredView(source, R.id.ll3, "field 'mLl3' and method 'onViewClicked'");
        target.mLl3 = Utils.castView(ll3, R.id.ll3, "field 'mLl3'", LinearLayout.class);
        ll3Click = ll3;
        ll3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);

        View ll1;
        ll1 = Utils.findRequiredView(source, R.id.ll1, "field 'mLl1' and method 'onViewClicked'");
        target.mLl1 = Utils.castView(ll1, R.id.ll1, "field 'mLl1'", LinearLayout.class);
        ll1Click = ll1;
        ll1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);

        View submit;
        submit = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = Utils.castView(submit, R.id.submit, "field 'mSubmit'", SuperTextView.class);
        submitClick = submit;
        // Shares onViewClicked with the three rows; the handler tells them apart by view id.
        submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mWallet = Utils.findRequiredViewAsType(source, R.id.wallet, "field 'mWallet'", TextView.class);

        target.mWalletdetail = Utils.findRequiredViewAsType(source, R.id.walletdetail, "field 'mWalletdetail'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PaywayActivity target = this.target;
        // Reading target before clearing it means a second unbind finds null and throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mIv2 = null;

        target.mLl2 = null;

        target.mIv3 = null;

        target.mLl3 = null;

        target.mIv1 = null;

        target.mLl1 = null;

        target.mLlEmpty = null;

        target.mSubmit = null;

        target.mWallet = null;

        target.mWalletdetail = null;

        // Detaching the listeners stops the retained views from calling onViewClicked on an
        // activity whose fields are now null.
        ll2Click.setOnClickListener(null);

        ll2Click = null;
        ll3Click.setOnClickListener(null);

        ll3Click = null;
        ll1Click.setOnClickListener(null);

        ll1Click = null;
        submitClick.setOnClickListener(null);

        submitClick = null;

    }
}
