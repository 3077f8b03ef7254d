/*
 * Root activity for the other base screens. onCreate logs the class name, registers the activity
 * in ActivityStack and sets a translucent window format. On Lollipop and above it also tries to
 * tint the status bar and records whether that worked. onDestroy clears collected Rx disposables
 * and removes the stack entry. The class also provides typed view lookup, a lazily created
 * RxPermissions, and title-bar helpers that expect ids such as left_back, title, right_click and
 * bar_content in the current layout. It adds umeng session calls in onResume and onPause and an
 * overridable back-press hook.
 */
package com.braranix.library_base.abs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.braranix.library_base.R;
import com.braranix.library_base.util.ActivityStack;
import com.braranix.library_base.util.StatusBarUtils;

public class BaseActivity extends AppCompatActivity {

    protected Context activityContext;

    public boolean statusBarTinted;

    /**
     * Inflates with no parent, so the root's layout params from the XML are not applied until the
     * view is added somewhere. The cast to T is unchecked, so a wrong T fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T inflateLayout(@LayoutRes int layout) {
        return (T) getLayoutInflater().inflate(layout, null);
    }

    public <T extends View> T findView(@IdRes int resId) {
        return super.findViewById(resId);
    }

    /**
     * Searches below the given view instead of the activity's window, for example inside an
     * inflated item.
     */
    public <T extends View> T findChildView(View view, @IdRes int resId) {
        return (T) view.findViewById(resId);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.w("-------------------》" + this.getClass().getSimpleName());
        ActivityStack.getInstance()
                .add(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarTinted keeps the result for applyStatusBarColor. Below Lollipop it stays
            // false.
            statusBarTinted = StatusBarUtils.tryStatusBarColor(this, getStatusBarColor());
        }
        activityContext = this;
    }


    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;

    /**
     * Created on the first call and reused for the activity's lifetime, with the library's logging
     * switched off.
     */
    public com.tbruyelle.rxpermissions2.RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
            rxPermissions.setLogging(false);
        }
        return rxPermissions;
    }

    /**
     * Subclasses override this to change the tint used by onCreate and applyStatusBarColor. The
     * default is the white color resource.
     */
    @ColorInt
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    /**
     * Reapplies the tint only when the first attempt in onCreate succeeded, for example after a
     * subclass changes getStatusBarColor.
     */
    protected void applyStatusBarColor() {
        if (statusBarTinted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
            }
        }
    }

    protected TextView setBackTitle(String title) {
        // The default click goes through onBackPressed, so interceptBackPressed still gets the
        // chance to consume it.
        return setBackTitle(title, view -> onBackPressed());
    }

    protected TextView setBackTitle(String title, View.OnClickListener click) {
        View back = findView(R.id.left_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(click);
        TextView titleTxt = (TextView) findView(R.id.title);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(title);
        return titleTxt;
    }

    /**
     * The listener is set on right_click rather than on the icon. A null listener leaves any
     * listener already set there unchanged.
     */
    protected ImageView setMenuIcon(int iconRes, View.OnClickListener click) {
        ImageView icon = (ImageView) findViewById(R.id.icon_menu);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(iconRes);
        if (click != null)
            findViewById(R.id.right_click).setOnClickListener(click);
        return icon;
    }

    protected TextView setMenuText(String txt, View.OnClickListener listener) {
        TextView menuTxt = (TextView) findViewById(R.id.text_menu);
        menuTxt.setVisibility(View.VISIBLE);
        menuTxt.setText(txt);
        if (listener != null)
            findViewById(R.id.right_click).setOnClickListener(listener);
        return menuTxt;
    }

    /**
     * Only makes the red_point view visible; what the dot looks like comes from the layout.
     */
    protected View showRedPoint(int color) {
        View dot = findViewById(R.id.red_point);
        dot.setVisibility(View.VISIBLE);
        return dot;
    }

    /**
     * Removes whatever bar_content held before, so each call replaces the bar's custom content.
     */
    protected View setBarContent(int resId) {
        ViewGroup group = (ViewGroup) findViewById(R.id.bar_content);
        group.removeAllViews();
        View view = inflateLayout(resId);
        group.addView(view);
        return view;
    }

    protected void showDivider() {
        findView(R.id.line).setVisibility(View.VISIBLE);
    }

    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * The composite is created on first use and null values are ignored. Everything added here is
     * disposed together by clear in onDestroy.
     */
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void onBackPressed() {
        // A subclass returns true from interceptBackPressed to consume the press, so the default
        // finish or fragment pop does not happen.
        if (!interceptBackPressed()) {
            super.onBackPressed();
        }
    }

    protected boolean interceptBackPressed() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
        // The membership check avoids removing an activity that is no longer in the stack.
        if (ActivityStack.getInstance().contains(this)) {
            ActivityStack.getInstance().remove(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * Each call resets the shared Resources to a default Configuration, which sets fontScale back
     * to 1. Text sizes therefore do not follow the system font-size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Requests a garbage collection whenever the system reports low memory; onTrimMemory does the
     * same for every trim level.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        System.gc();
    }


}
