/*
 * Makes a new horizontal LinearLayoutManager for each sideways-scrolling RecyclerView; false keeps
 * the items in order rather than reversed.
 */
package com.braranix.library_base.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout managers for RecyclerViews.
 */
public class RecyclerUtils {

    private RecyclerUtils() {
    }

    /**
     * A horizontal row, e.g. the roof images of an order.
     */
    public static LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
