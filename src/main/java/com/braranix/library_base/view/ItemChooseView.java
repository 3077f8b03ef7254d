package com.braranix.library_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranix.library_base.R;
import com.braranix.library_base.util.DeviceUtils;

/**
 * A row of a form or detail page: a title on the left, its content on the right and an arrow when
 * the row opens something.
 */
public class ItemChooseView extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;
    private final ImageView arrowView;

    public ItemChooseView(Context context) {
        this(context, null);
    }

    public ItemChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DeviceUtils.dpToPxRounded(15f);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(getResources().getColor(R.color.color_666666));
        contentView.setGravity(Gravity.END);
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.ic_item_arrow);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = DeviceUtils.dpToPxRounded(8f);
        addView(arrowView, arrowParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
