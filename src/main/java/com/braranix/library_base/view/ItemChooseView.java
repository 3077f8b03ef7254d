/*
 * A LinearLayout row that inflates its title, content and arrow from a layout file, lets callers
 * set the texts and hide the arrow, and reads the content text back.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranix.library_base.R;

/**
 * A row that leads to a choice: a title, the chosen content and an arrow. The title and the first
 * content come from the itemTitleText and itemContentText attributes.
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
        // Inflating with this as root adds the layout's views to this row, so the findViewById
        // calls below find them.
        inflate(context, R.layout.view_item_choose, this);
        titleView = findViewById(R.id.item_choose_title);
        contentView = findViewById(R.id.item_choose_content);
        arrowView = findViewById(R.id.item_choose_arrow);
        // With null attrs, as from the one-argument constructor, no attribute is set and getString
        // returns null, leaving both texts empty. recycle returns the TypedArray once both strings
        // are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemChooseView);
        titleView.setText(a.getString(R.styleable.ItemChooseView_itemTitleText));
        contentView.setText(a.getString(R.styleable.ItemChooseView_itemContentText));
        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public String getContent() {
        return contentView.getText().toString();
    }
}
