/*
 * Binds a list of items onto the children of a ViewGroup, one row per item, reusing rows it has
 * already inflated. Callers call bindItems again with each new list, and it adds or removes child
 * views to match. The holders list follows the group's children in order, so the holder at index i
 * is always reused for item i.
 */
package com.braranix.library_base.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * ViewGroup动态绑定adapter
 *
 */
public class ViewGroupAdapter {

    /**
     * Held weakly so the adapter does not keep the group alive; once the group has been collected,
     * bindItems does nothing.
     */
    private WeakReference<ViewGroup> groupRef;
    private final LayoutInflater inflater;
    private List<ViewHolder> holders = new ArrayList<>();

    public ViewGroupAdapter(ViewGroup viewGroup) {
        this.groupRef = new WeakReference<>(viewGroup);
        this.inflater = LayoutInflater.from(viewGroup.getContext());
    }

    public <T> void bindItems(int contentView, List<T> list, BindListener<T> listener) {
        ViewGroup viewGroup = groupRef.get();
        if (viewGroup == null) {
            return;
        }
        ViewHolder holder = null;
        if (list != null && list.size() > 0) {
            // Shrinking case: with 5 children and 3 items, children 3 and 4 are removed and
            // holders is trimmed to 3, so the two stay aligned.
            if (list.size() < viewGroup.getChildCount()) {
                // 移除多余的view
                viewGroup.removeViews(list.size(), viewGroup.getChildCount() - list.size());
                while (holders.size() > list.size()) {
                    holders.remove(holders.size() - 1);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                // Reuses the holder at this index when there is one. Otherwise it inflates a new
                // row with attachToRoot false, so the row can be bound before it is added.
                if (holders.size() - 1 >= i) {
                    holder = holders.get(i);
                } else {
                    holder = new ViewHolder(inflater.inflate(contentView, viewGroup, false));
                    holders.add(holder);
                }
                if (listener != null) {
                    listener.onBindItem(i, list.size(), list.get(i), holder);
                }
                // Only a row that has no parent is added, so onViewAttached runs once per
                // attachment, after onBindItem has filled the row.
                if (holder.getItemView().getParent() == null) {
                    viewGroup.addView(holder.getItemView());
                    if (listener != null) {
                        listener.onViewAttached(i, holder);
                    }
                }
            }
        } else {
            // A null or empty list removes every child but keeps holders. The next non-empty bind
            // reuses those rows, adds them again because they no longer have a parent, and calls
            // onViewAttached for them again.
            viewGroup.removeAllViews();
        }
    }

}
