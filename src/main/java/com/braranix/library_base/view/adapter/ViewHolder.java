/*
 * Wraps one inflated row view and caches child lookups by id, so repeated getView calls skip
 * findViewById.
 */
package com.braranix.library_base.view.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Adapter-ViewHolder
 */
public class ViewHolder {

    private View itemView;

    private SparseArray<View> viewCache;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        this.viewCache = new SparseArray<>();
    }

    /**
     * The cast to the caller's type is unchecked. A lookup that finds nothing caches null, which
     * get treats as a miss, so that id is searched again next time.
     */
    public <T extends View> T getView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }
}
