package com.braranix.library_base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranix.library_base.R;

/**
 * A row to tap for choosing or filling in something: its title on the left, the chosen value (or
 * a hint such as "请选择") on the right, and an arrow that can be hidden for rows that open nothing.
 */
public class ItemChooseView extends LinearLayout {
    private TextView titleView;
    private TextView contentView;
    private ImageView arrowView;

    public ItemChooseView(Context context) {
        this(context, null);
    }

    public ItemChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_item_choose, this);
        titleView = findViewById(R.id.tv_choose_title);
        contentView = findViewById(R.id.tv_choose_content);
        arrowView = findViewById(R.id.iv_choose_arrow);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemChooseView);
        titleView.setText(array.getString(R.styleable.ItemChooseView_itemTitleText));
        contentView.setText(array.getString(R.styleable.ItemChooseView_itemContentText));
        array.recycle();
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
