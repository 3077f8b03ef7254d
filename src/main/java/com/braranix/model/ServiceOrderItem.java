/*
 * A summary of one service order item, used as a row in a multi-type list. It holds ids, service
 * name and kind, fee, address, capacity, the server and publisher names, the service limit, end
 * time and portrait URL.
 */
package com.braranix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ServiceOrderItem implements MultiItemEntity {
    @Expose
    @SerializedName(value = "itemId")
    public String itemId;

    @Expose
    @SerializedName(value = "orderId")
    public String orderId;

    @Expose
    @SerializedName(value = "serviceName")
    public String serviceName;

    @Expose
    @SerializedName(value = "serviceKind")
    public String serviceKind;

    @Expose
    @SerializedName(value = "serviceFee")
    public String serviceFee;

    @Expose
    @SerializedName(value = "addressDetail")
    public String addressDetail;

    /**
     * capacity is a BigDecimal for exact decimals, while serviceFee above stays a string.
     */
    @Expose
    @SerializedName(value = "capacity")
    public BigDecimal capacity;

    @Expose
    @SerializedName(value = "servermanName")
    public String servermanName;

    @Expose
    @SerializedName(value = "publishmanName")
    public String publishmanName;

    @Expose
    @SerializedName(value = "serviceLimit")
    public String serviceLimit;

    @Expose
    @SerializedName(value = "endTime")
    public String endTime;

    @Expose
    @SerializedName(value = "portraitImageUrl")
    public String portraitImageUrl;

    /**
     * Every instance reports view type 1, whatever its fields hold.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
