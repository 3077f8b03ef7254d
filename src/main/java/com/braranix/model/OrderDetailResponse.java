/*
 * Detail response that groups an order item, a list of ImageInfo and a logistics entry.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailResponse {

    @SerializedName("orderItem")
    @Expose
    public OrderItem orderItem;
    /**
     * Maps the upper-case JSON key to a camel-case field; a missing key leaves null, not an empty
     * list.
     */
    @SerializedName("FDR_ROOF_4001")
    @Expose
    public List<ImageInfo> fdrRoof4001;
    @SerializedName("logistics")
    @Expose
    public LogisticsInfo logistics;
}
