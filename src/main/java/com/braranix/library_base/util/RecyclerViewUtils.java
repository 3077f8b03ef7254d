/*
 * Makes a new vertical LinearLayoutManager, typed as the general RecyclerView.LayoutManager, with
 * items laid out top to bottom rather than reversed.
 */
package com.braranix.library_base.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Layout managers for the app's lists.
 */
public class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * A vertical list, one row under the other.
     */
    public static RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }
}
