/*
 * Gathers the library's resource ids under one holder whose nested classes mirror those of R with
 * the same names, so code reads ResourceIds.layout.dialog_base where it would read
 * R.layout.dialog_base. Each field is copied from R when its nested class is first used, and
 * nothing is looked up at runtime.
 */
package com.braranix.library_base;

/**
 * The resource ids that library_base classes use, taken from this package's R. Each field holds
 * the final R value, so it can stand in a switch.
 */
public final class ResourceIds {

    /**
     * Private so the class only serves as a holder of static fields.
     */
    private ResourceIds() {
    }

    /**
     * View ids as declared in the library's layouts; findViewById with one of them on a view from
     * another layout returns null.
     */
    public static final class id {
        public static final int III_days = R.id.III_days;
        public static final int bottom_skip_btn = R.id.bottom_skip_btn;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_divider = R.id.btn_divider;
        public static final int btn_ok = R.id.btn_ok;
        public static final int btn_view = R.id.btn_view;
        public static final int cancel = R.id.cancel;
        public static final int complete = R.id.complete;
        public static final int content_tv = R.id.content_tv;
        public static final int content_view = R.id.content_view;
        public static final int dialog_title = R.id.dialog_title;
        public static final int indicator = R.id.indicator;
        public static final int loop_viewpager = R.id.loop_viewpager;
        public static final int progressBar = R.id.progressBar;
        public static final int rv_bottom_select = R.id.rv_bottom_select;
        public static final int timePicker = R.id.timePicker;
        public static final int tomorrow = R.id.tomorrow;
        public static final int tv_bottom_select_cancel = R.id.tv_bottom_select_cancel;
        public static final int tv_bottom_select_content = R.id.tv_bottom_select_content;
        public static final int tv_loading_pro = R.id.tv_loading_pro;
        public static final int tv_loading_tip = R.id.tv_loading_tip;
        public static final int tv_title_select = R.id.tv_title_select;
        public static final int viewpager = R.id.viewpager;
        public static final int week = R.id.week;
    }

    /**
     * Layout ids, for inflating the library's dialogs, list items and views.
     */
    public static final class layout {
        public static final int dialog_base = R.layout.dialog_base;
        public static final int dialog_bottom_select = R.layout.dialog_bottom_select;
        public static final int item_bottom_select = R.layout.item_bottom_select;
        public static final int view_banner = R.layout.view_banner;
        public static final int view_downloading = R.layout.view_downloading;
        public static final int view_pickerview_time = R.layout.view_pickerview_time;
        public static final int view_welcome = R.layout.view_welcome;
    }

    /**
     * Style ids, given where a dialog or window takes a style resource.
     */
    public static final class style {
        public static final int Dialog_Tip = R.style.Dialog_Tip;
        public static final int anim_slide_share_from_bottom = R.style.anim_slide_share_from_bottom;
    }

    /**
     * Attributes of the RingView custom view, read together through obtainStyledAttributes.
     */
    public static final class styleable {
        /**
         * The attribute set to pass to obtainStyledAttributes; the field refers to R's own array,
         * not a copy.
         */
        public static final int[] RingView = R.styleable.RingView;
        /**
         * An index into the TypedArray that obtainStyledAttributes returns for RingView, not a
         * resource id; the next two fields are indexes in the same way.
         */
        public static final int RingView_maxNum = R.styleable.RingView_maxNum;
        public static final int RingView_startAngle = R.styleable.RingView_startAngle;
        public static final int RingView_sweepAngle = R.styleable.RingView_sweepAngle;
    }

    /**
     * Colour resource ids; resolve them through a Context or Resources before using them as a
     * colour int.
     */
    public static final class color {
        public static final int color_333333 = R.color.color_333333;
        public static final int color_666666 = R.color.color_666666;
        public static final int white = R.color.white;
    }

    /**
     * Drawable resource ids for shapes.
     */
    public static final class drawable {
        public static final int shape_green_bottom_left_right_radius_5dp = R.drawable.shape_green_bottom_left_right_radius_5dp;
        public static final int shape_green_bottom_right_radius_5dp = R.drawable.shape_green_bottom_right_radius_5dp;
    }

    /**
     * A string resource id; resolve it with getString before showing it.
     */
    public static final class string {
        public static final int warn_net_error = R.string.warn_net_error;
    }
}
