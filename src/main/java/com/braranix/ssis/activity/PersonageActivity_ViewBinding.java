/*
 * Connects PersonageActivity's annotated fields and click handlers to views in its layout, and
 * later disconnects them. The constructor finds each view by id in source, casts it to the field's
 * type and assigns it to the target. The five clickable views also get listeners and are kept in
 * fields so unbind can detach them. The avatar calls the no-argument onViewClicked, while the
 * other four call the View overload. unbind clears everything and may run only once.
 */
package com.braranix.ssis.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braranix.ssis.R;
import com.braranix.ssis.widget.CircleImg;

public class PersonageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the bindings as already cleared.
     */
    private PersonageActivity target;

    /**
     * Kept so unbind can remove the click listeners after the target's fields have been cleared.
     */
    private View viewIvUserimg;
    private View viewStatus;
    private View viewStart;
    private View viewTvCredit;
    private View viewLlEvaluate;

    @UiThread
    public PersonageActivity_ViewBinding(PersonageActivity target) {
        // Searches the window's decor view, so the whole activity window is used as the lookup
        // root. It must be called after the layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonageActivity_ViewBinding( final PersonageActivity target,  View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, if the id is absent, so a layout
        // missing any of these ids fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.iv_userimg, "field 'mIvUserimg' and method 'onViewClicked'");
        target.mIvUserimg = Utils.castView(view, R.id.iv_userimg, "field 'mIvUserimg'", CircleImg.class);
        viewIvUserimg = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, which keeps the picker dialog from opening twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0) {
                // The avatar uses the no-argument overload, which opens the picker.
                target.onViewClicked();
            }
        });
        // Views with no click handler are found and cast in a single step and are not stored here,
        // since there is nothing to detach later.
        target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
        target.mFinishOrder = Utils.findRequiredViewAsType(source, R.id.finishOrder, "field 'mFinishOrder'", TextView.class);
        target.mCreditScore = Utils.findRequiredViewAsType(source, R.id.credit_score, "field 'mCreditScore'", TextView.class);
        target.mResult = Utils.findRequiredViewAsType(source, R.id.result, "field 'mResult'", TextView.class);
        target.mPunctualityPercentageComplete = Utils.findRequiredViewAsType(source, R.id.punctualityPercentageComplete, "field 'mPunctualityPercentageComplete'", TextView.class);
        target.mEvaluateGrade = Utils.findRequiredViewAsType(source, R.id.evaluateGrade, "field 'mEvaluateGrade'", TextView.class);
        view = Utils.findRequiredView(source, R.id.status, "field 'mStatus' and method 'onViewClicked'");
        target.mStatus = Utils.castView(view, R.id.status, "field 'mStatus'", TextView.class);
        viewStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0) {
                // The clicked view is passed on so the shared handler can switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.mServiceArea = Utils.findRequiredViewAsType(source, R.id.service_area, "field 'mServiceArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.start, "field 'mStart' and method 'onViewClicked'");
        target.mStart = Utils.castView(view, R.id.start, "field 'mStart'", LinearLayout.class);
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
        target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLl1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_credit, "field 'mTvCredit' and method 'onViewClicked'");
        target.mTvCredit = Utils.castView(view, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
        viewTvCredit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_evaluate, "field 'mLlEvaluate' and method 'onViewClicked'");
        target.mLlEvaluate = Utils.castView(view, R.id.ll_evaluate, "field 'mLlEvaluate'", LinearLayout.class);
        viewLlEvaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonageActivity target = this.target;
        // A second unbind throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this instance reports itself as unbound from this
        // point on.
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mIvUserimg = null;
        target.mTvUsername = null;
        target.mRatingBar = null;
        target.mFinishOrder = null;
        target.mCreditScore = null;
        target.mResult = null;
        target.mPunctualityPercentageComplete = null;
        target.mEvaluateGrade = null;
        target.mStatus = null;
        target.mServiceArea = null;
        target.mStart = null;
        target.mLl = null;
        target.mLl1 = null;
        target.mTvCredit = null;
        target.mLlEvaluate = null;

        // Removing the listeners drops the views' references back to the activity through the
        // anonymous listener classes.
        viewIvUserimg.setOnClickListener(null);
        viewIvUserimg = null;
        viewStatus.setOnClickListener(null);
        viewStatus = null;
        viewStart.setOnClickListener(null);
        viewStart = null;
        viewTvCredit.setOnClickListener(null);
        viewTvCredit = null;
        viewLlEvaluate.setOnClickListener(null);
        viewLlEvaluate = null;
    }
}
