/*
 * Flat record of a grid application with an address, a customer name and a grid time. isLoan and
 * powerStatus are strings rather than booleans or numbers, so checks on them compare text.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GridApplication {

    @SerializedName("addressDetail")
    @Expose
    public String addressDetail;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("customerName")
    @Expose
    public String customerName;
    @SerializedName("gridTime")
    @Expose
    public String gridTime;
    @SerializedName("isLoan")
    @Expose
    public String isLoan;
    @SerializedName("powerStatus")
    @Expose
    public String powerStatus;

}
