/*
 * Decodes the home screen payload: counts, order summaries, pooled order items, page flags, a
 * new-message flag and banner data. The two getters wrap the banner images and the banner messages
 * as HomeItem rows for a multi-type list.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageData {
    @Expose
    @SerializedName(value = "serverListCount")
    public int serverListCount;

    /**
     * serverManCount is text, while serverListCount above is an int, so the two counts arrive in
     * different JSON forms.
     */
    @Expose
    @SerializedName(value = "serverManCount")
    public String serverManCount;

    @Expose
    @SerializedName(value = "serviceOrdersList")
    public List<ServiceOrderSummary> serviceOrdersList;

    @Expose
    @SerializedName(value = "serviceOrderItemPoolMap")
    public List<ServiceOrderItem> serviceOrderItemPoolMap;

    @Expose
    @SerializedName(value = "isFirstPage")
    public boolean isFirstPage;

    @Expose
    @SerializedName(value = "isLastPage")
    public boolean isLastPage;

    @Expose
    @SerializedName(value = "newMessage")
    public boolean newMessage;

    @Expose
    @SerializedName(value = "bannerImagesList")
    public List<BannerItem> bannerImagesList;

    @Expose
    @SerializedName(value = "bannerMessageList")
    public List<String> bannerMessageList;

    /**
     * Each call makes a new type-0 row that holds the same list object. That list is null if
     * bannerImagesList was absent.
     */
    public HomeItem getBannerItem() {
        HomeItem homeItem = new HomeItem(0);
        homeItem.banners = bannerImagesList;
        return homeItem;
    }

    /**
     * Works like getBannerItem, but with type 1 and bannerMessageList.
     */
    public HomeItem getMessageItem() {
        HomeItem homeItem = new HomeItem(1);
        homeItem.messages = bannerMessageList;
        return homeItem;
    }
}
