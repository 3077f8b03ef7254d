// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library, not served by the
// registry): a list row that names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
