/*
 * Holds several audit and application statuses, each kept as the raw string the server sends. A
 * missing key leaves its field null.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuditStatus {
    @SerializedName("applicationInfoStatus")
    @Expose
    public String applicationInfoStatus;
    @SerializedName("applyType")
    @Expose
    public String applyType;
    @SerializedName("qualificationAuditStatus")
    @Expose
    public String qualificationAuditStatus;
    @SerializedName("realNameAuditStatus")
    @Expose
    public String realNameAuditStatus;
    @SerializedName("type")
    @Expose
    public String type;
}
