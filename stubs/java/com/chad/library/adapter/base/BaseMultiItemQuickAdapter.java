// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (com.chad.library, not
// served by the registry): a BaseQuickAdapter whose rows take the layout registered for their
// item's getItemType().
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int TYPE_NOT_FOUND = -404;

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getData().get(position);
        return item != null ? item.getItemType() : TYPE_NOT_FOUND;
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layoutId = layouts.get(viewType, TYPE_NOT_FOUND);
        // An item type that was never added throws here. The library instead hands -404 on as the
        // layout id, and inflating that id then fails.
        if (layoutId == TYPE_NOT_FOUND) {
            throw new IllegalArgumentException("no layout added for item type " + viewType);
        }
        return layoutId;
    }
}
