// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview, not served by the
// registry): the picker dialog shared by the time and options pickers, a top bar (cancel, title,
// submit) over a row of wheels. Submit hands the picked values on (returnData) and closes it; cancel
// and, when allowed, a tap outside close it. A colour of 0 keeps the default, as in the library.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

public abstract class BasePickerView {

    private static final int BUTTON_COLOR = 0xFF057DFF;
    private static final int TITLE_COLOR = 0xFF000000;
    private static final int TOP_BAR_COLOR = 0xFFF5F5F5;
    private static final int WHEEL_BG_COLOR = 0xFFFFFFFF;

    protected final Context context;
    /** The row the subclass puts its wheels in. */
    protected final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(Context context, Style style) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;

        FrameLayout topBar = new FrameLayout(context);
        topBar.setBackgroundColor(style.titleBgColor == 0 ? TOP_BAR_COLOR : style.titleBgColor);
        TextView cancel = button(style.cancelText, style.cancelColor, Gravity.START | Gravity.CENTER_VERTICAL);
        TextView submit = button(style.submitText, style.submitColor, Gravity.END | Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText(style.titleText);
        title.setTextColor(style.titleColor == 0 ? TITLE_COLOR : style.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.titleSize);
        title.setGravity(Gravity.CENTER);
        topBar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        topBar.addView(cancel);
        topBar.addView(submit);

        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setBackgroundColor(style.bgColor == 0 ? WHEEL_BG_COLOR : style.bgColor);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub always shows the picker in a Dialog, at the bottom of the screen unless
        // isDialog is set, and without animation. The library uses a Dialog only when isDialog is
        // set. Otherwise it adds the picker to the activity's decor view over a dimmed mask and
        // slides it in and out.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(style.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(style.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            returnData();
            dialog.dismiss();
        });
    }

    private TextView button(String text, int color, int gravity) {
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color == 0 ? BUTTON_COLOR : color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, 0, padding, 0);
        button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return button;
    }

    /** A wheel added to the row, sharing its width with the others. */
    protected WheelView addWheel(float textSize, boolean cyclic) {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(textSize);
        wheel.setCyclic(cyclic);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the picked values to the listener; called on submit. */
    protected abstract void returnData();

    public void show() {
        dialog.show();
    }

    /** How the dialog looks: texts, sizes and colours, as the builders collect them. */
    public static class Style {
        public String cancelText = "取消";
        public String submitText = "确定";
        public String titleText = "";
        public int titleSize = 18;
        public int contentSize = 18;
        public int titleColor;
        public int submitColor;
        public int cancelColor;
        public int titleBgColor;
        public int bgColor;
        public boolean outSideCancelable = true;
        public boolean cyclic;
        public boolean isDialog;
    }
}
