/*
 * Adds no behaviour to FullBoxLayout; only the XML constructor exists, so code cannot create it
 * from a Context alone.
 */
package com.braranix.ssis.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.braranix.library_base.view.FullBoxLayout;

/**
 * Lays its children out left to right, starting a new row where the next child no longer fits:
 * FullBoxLayout under the name that the roof keyword layouts use.
 */
public class FlowLayout extends FullBoxLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
