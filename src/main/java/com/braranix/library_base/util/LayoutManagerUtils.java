/*
 * Builds RecyclerView layout managers that list items vertically, in one column or in a grid. Each
 * call returns a new manager, since a manager can be attached to only one RecyclerView.
 */
package com.braranix.library_base.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout managers for the app's lists.
 */
public class LayoutManagerUtils {

    private LayoutManagerUtils() {
    }

    /**
     * A vertical list.
     */
    public static LinearLayoutManager create(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * A vertical grid of spanCount columns.
     */
    public static GridLayoutManager grid(Context context, int spanCount) {
        // Items fill across spanCount columns per row; the grid scrolls vertically by default.
        return new GridLayoutManager(context, spanCount);
    }
}
