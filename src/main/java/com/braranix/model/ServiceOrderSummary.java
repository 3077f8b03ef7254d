/*
 * List-row summary of a service order that plugs into the multi-item adapter library through
 * MultiItemEntity. Gson fills the fields from the JSON keys, with capacity as a BigDecimal and the
 * rest as strings. getItemType tells the adapter which row layout to use for each instance.
 */
package com.braranix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ServiceOrderSummary implements MultiItemEntity {
    @SerializedName("actualPayMoney")
    @Expose
    public String actualPayMoney;
    @SerializedName("addressDetail")
    @Expose
    public String addressDetail;
    @SerializedName("capacity")
    @Expose
    public BigDecimal capacity;
    @SerializedName("combineStatus")
    @Expose
    public String combineStatus;
    @SerializedName("createBy")
    @Expose
    public String createBy;
    @SerializedName("createTime")
    @Expose
    public String createTime;
    @SerializedName("customerAddress")
    @Expose
    public String customerAddress;
    @SerializedName("customerId")
    @Expose
    public String customerId;
    @SerializedName("customerName")
    @Expose
    public String customerName;
    @SerializedName("customerPhone")
    @Expose
    public String customerPhone;
    @SerializedName("endTime")
    @Expose
    public String endTime;
    @SerializedName("itemId")
    @Expose
    public String itemId;
    @SerializedName("orderId")
    @Expose
    public String orderId;
    @SerializedName("plantNo")
    @Expose
    public String plantNo;
    @SerializedName("portraitImageUrl")
    @Expose
    public String portraitImageUrl;
    @SerializedName("publishmanName")
    @Expose
    public String publishmanName;
    @SerializedName("serviceFee")
    @Expose
    public String serviceFee;
    @SerializedName("serviceKind")
    @Expose
    public String serviceKind;
    @SerializedName("serviceLimit")
    @Expose
    public String serviceLimit;
    @SerializedName("serviceName")
    @Expose
    public String serviceName;
    @SerializedName("servermanName")
    @Expose
    public String servermanName;
    @SerializedName("serviceStatus")
    @Expose
    public String serviceStatus;
    /**
     * statusName and serviceStatus arrive as separate keys, and nothing here keeps them
     * consistent.
     */
    @SerializedName("statusName")
    @Expose
    public String statusName;
    /**
     * A string, not a boolean or number, so checks on it must compare its text.
     */
    @SerializedName("timeout")
    @Expose
    public String timeout;
    @SerializedName("userId")
    @Expose
    public String userId;

    /**
     * Returns the constant 2 for every instance, so a multi-item adapter showing these rows must
     * register its layout for item type 2. Another entity type in the same list needs a different
     * number to get a different layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
