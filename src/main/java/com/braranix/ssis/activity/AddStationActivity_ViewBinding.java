/*
 * Connects AddStationActivity's annotated fields to views in its layout and sends clicks on the
 * date icon, scan icon, photo icon and submit button to onViewClicked. The constructor finds each
 * view by id under a root view and casts it, keeping the four clickable views in fields of their
 * own. unbind later uses those fields to detach the listeners and clears the activity's view
 * fields, and it may run only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.braranix.ssis.R;

public class AddStationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    private AddStationActivity target;

    /**
     * The clickable views are kept here because unbind must detach their listeners after the
     * target's fields are already cleared.
     */
    private View viewIvDate;

    private View viewIvScancode;

    private View viewIvAddStation;

    private View viewSubmit;

    @UiThread
    public AddStationActivity_ViewBinding(AddStationActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddStationActivity_ViewBinding(final AddStationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        // Clickable views are found and cast in separate steps so the plain View can be stored and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.iv_date, "field 'mIvDate' and method 'onViewClicked'");
        target.mIvDate = Utils.castView(view, R.id.iv_date, "field 'mIvDate'", ImageView.class);
        viewIvDate = view;
        // Each listener forwards to the one onViewClicked method, which tells the views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtPlantunit = Utils.findRequiredViewAsType(source, R.id.et_plantunit, "field 'mEtPlantunit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_scancode, "field 'mIvScancode' and method 'onViewClicked'");
        target.mIvScancode = Utils.castView(view, R.id.iv_scancode, "field 'mIvScancode'", ImageView.class);
        viewIvScancode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtSimcardno = Utils.findRequiredViewAsType(source, R.id.et_simcardno, "field 'mEtSimcardno'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_addStation, "field 'mIvAddStation' and method 'onViewClicked'");
        target.mIvAddStation = Utils.castView(view, R.id.iv_addStation, "field 'mIvAddStation'", ImageView.class);
        viewIvAddStation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", SuperTextView.class);
        viewSubmit = view;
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
        AddStationActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mRg = null;
        target.mTvDate = null;
        target.mIvDate = null;
        target.mEtPlantunit = null;
        target.mIvScancode = null;
        target.mEtSimcardno = null;
        target.mIvAddStation = null;
        target.mSubmit = null;

        // Detaching the listeners means the views no longer hold the activity through the
        // anonymous listener objects.
        viewIvDate.setOnClickListener(null);
        viewIvDate = null;
        viewIvScancode.setOnClickListener(null);
        viewIvScancode = null;
        viewIvAddStation.setOnClickListener(null);
        viewIvAddStation = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
