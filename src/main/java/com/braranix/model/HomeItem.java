/*
 * A row for a multi-type list adapter whose kind is fixed at construction. HomePageData builds
 * kind 0 holding banners and kind 1 holding messages.
 */
package com.braranix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeItem implements MultiItemEntity {
    private int itemType;
    public List<BannerItem> banners;
    public List<String> messages;

    public HomeItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
