/*
 * Gson maps a JSON object onto these public fields by the name in each @SerializedName: a time
 * text, three integer scores and a description. An integer score stays 0 when its key is absent.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditScoreInfo {
    @Expose
    @SerializedName(value = "time")
    public String time;

    @Expose
    @SerializedName(value = "dynamicCreditScore")
    public int dynamicCreditScore;

    @Expose
    @SerializedName(value = "basicsCreditScore")
    public int basicsCreditScore;

    @Expose
    @SerializedName(value = "sumCreditScore")
    public int sumCreditScore;

    @Expose
    @SerializedName(value = "description")
    public String description;
}
