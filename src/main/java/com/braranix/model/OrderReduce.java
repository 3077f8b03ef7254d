/*
 * A Serializable record of a price reduction on an order item. gathererPrice and reduce are
 * BigDecimal, so amounts keep their exact decimal digits.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderReduce implements Serializable {
    @SerializedName("gathererPrice")
    @Expose
    public BigDecimal gathererPrice;
    @SerializedName("itemId")
    @Expose
    public String itemId;
    @SerializedName("orderId")
    @Expose
    public String orderId;
    /**
     * A missing key leaves null, so any arithmetic on this value must check for null first.
     */
    @SerializedName("reduce")
    @Expose
    public BigDecimal reduce;

    @SerializedName("reduceComment")
    @Expose
    public String reduceComment;

    @SerializedName("roofId")
    @Expose
    public String roofId;
}
