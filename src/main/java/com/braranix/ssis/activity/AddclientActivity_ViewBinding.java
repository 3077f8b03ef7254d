/*
 * Binds AddclientActivity's thirteen view fields from its layout and sends clicks on seven of them
 * to its onViewClicked method. Those seven include several EditText fields as well as the back
 * icon and the edit text view. The constructor finds and casts each required view under a root
 * view, storing the clickable ones so unbind can detach their listeners. unbind then clears all
 * the activity's bound fields and the stored views, and a second call throws.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;

public class AddclientActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null to mark the binding as cleared.
     */
    private AddclientActivity target;

    /**
     * Each stored clickable view is only needed so unbind can remove its listener later.
     */
    private View viewIvBack;

    private View viewTvEdit;

    private View viewEtZone;

    private View viewEtRela;

    private View viewEtStep;

    private View viewEtCome;

    private View viewEtLong;

    @UiThread
    public AddclientActivity_ViewBinding(AddclientActivity target) {
        // Uses the decor view as the search root, so ids anywhere in the window's view tree are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddclientActivity_ViewBinding(final AddclientActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the message names both the field and
        // the click method.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain views go through findRequiredViewAsType, which finds and type-checks in one call
        // because no listener is attached.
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
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        // An EditText here gets a click listener, so tapping the field goes to onViewClicked like
        // the buttons do.
        view = Utils.findRequiredView(source, R.id.et_zone, "field 'mEtZone' and method 'onViewClicked'");
        target.mEtZone = Utils.castView(view, R.id.et_zone, "field 'mEtZone'", EditText.class);
        viewEtZone = view;
        // Every listener forwards to the same onViewClicked, which has to tell the views apart by
        // their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_rela, "field 'mEtRela' and method 'onViewClicked'");
        target.mEtRela = Utils.castView(view, R.id.et_rela, "field 'mEtRela'", EditText.class);
        viewEtRela = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_step, "field 'mEtStep' and method 'onViewClicked'");
        target.mEtStep = Utils.castView(view, R.id.et_step, "field 'mEtStep'", EditText.class);
        viewEtStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_come, "field 'mEtCome' and method 'onViewClicked'");
        target.mEtCome = Utils.castView(view, R.id.et_come, "field 'mEtCome'", EditText.class);
        viewEtCome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtCustom = Utils.findRequiredViewAsType(source, R.id.et_custom, "field 'mEtCustom'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_long, "field 'mEtLong' and method 'onViewClicked'");
        target.mEtLong = Utils.castView(view, R.id.et_long, "field 'mEtLong'", EditText.class);
        viewEtLong = view;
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
        AddclientActivity target = this.target;
        // A second call throws, so unbind must be called once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirteen fields are cleared, including the ones that never had a listener.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvEdit = null;
        target.mEtName = null;
        target.mEtPhone = null;
        target.mEtZone = null;
        target.mEtAddress = null;
        target.mEtRela = null;
        target.mEtStep = null;
        target.mEtContent = null;
        target.mEtCome = null;
        target.mEtCustom = null;
        target.mEtLong = null;

        // Only the seven clickable views had listeners, so only those are detached before their
        // stored references are dropped.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
        viewEtZone.setOnClickListener(null);
        viewEtZone = null;
        viewEtRela.setOnClickListener(null);
        viewEtRela = null;
        viewEtStep.setOnClickListener(null);
        viewEtStep = null;
        viewEtCome.setOnClickListener(null);
        viewEtCome = null;
        viewEtLong.setOnClickListener(null);
        viewEtLong = null;
    }
}
