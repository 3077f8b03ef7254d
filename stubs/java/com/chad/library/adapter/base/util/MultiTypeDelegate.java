// Stand-in for BaseRecyclerViewAdapterHelper's MultiTypeDelegate (com.chad.library, not served by the
// registry): tells a BaseQuickAdapter each row's view type and the layout registered for that type.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    /** The view type of this row's item. */
    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The layout registered for the view type; a type nobody registered has no layout. */
    public final int getLayoutId(int viewType) {
        int layoutId = layouts.get(viewType, -1);
        if (layoutId == -1) {
            throw new IllegalArgumentException("no layout registered for item type " + viewType);
        }
        return layoutId;
    }
}
