/*
 * The shipping record for one order as decoded by Gson: company, tracking number, status, order
 * id, and the creation and arrival times.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogisticsInfo {

    @Expose
    @SerializedName(value = "createTime")
    public String createTime;
    @Expose
    @SerializedName(value = "logisticsCompany")
    public String logisticsCompany;
    /**
     * logisticsId is the only int field. A missing key leaves 0, and a JSON value that is not a
     * number makes Gson parsing fail.
     */
    @Expose
    @SerializedName(value = "logisticsId")
    public int logisticsId;
    @Expose
    @SerializedName(value = "logisticsNumber")
    public String logisticsNumber;
    @Expose
    @SerializedName(value = "logisticsStatus")
    public String logisticsStatus;
    @Expose
    @SerializedName(value = "orderId")
    public String orderId;
    @Expose
    @SerializedName(value = "arrivalTime")
    public String arrivalTime;// 抵达时间
}
