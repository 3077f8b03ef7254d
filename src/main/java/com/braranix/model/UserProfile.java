/*
 * A profile summary decoded by Gson: status, service area, new-message flag, counts, type,
 * portrait, credit score, nick, account, star level, wallet money and name. Every value except
 * newMessage is a string, including the counts and the money, so numeric use needs parsing first.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @Expose
    @SerializedName(value = "status")
    public String status;

    /**
     * Two JSON keys use snake case, service_area and credit_score, and they map to the camel-case
     * fields here.
     */
    @Expose
    @SerializedName(value = "service_area")
    public String serviceArea;

    /**
     * newMessage stays false when its key is absent.
     */
    @Expose
    @SerializedName(value = "newMessage")
    public boolean newMessage;

    @Expose
    @SerializedName(value = "sendOrderCount")
    public String sendOrderCount;

    @Expose
    @SerializedName(value = "type")
    public String type;

    @Expose
    @SerializedName(value = "portrait")
    public String portrait;

    @Expose
    @SerializedName(value = "credit_score")
    public String creditScore;

    @Expose
    @SerializedName(value = "nick")
    public String nick;

    @Expose
    @SerializedName(value = "account")
    public String account;

    @Expose
    @SerializedName(value = "receiveOrderCount")
    public String receiveOrderCount;

    @Expose
    @SerializedName(value = "starLevel")
    public String starLevel;

    @Expose
    @SerializedName(value = "customerCount")
    public String customerCount;

    @Expose
    @SerializedName(value = "walletMoney")
    public String walletMoney;

    @Expose
    @SerializedName(value = "evaluateCount")
    public String evaluateCount;

    @Expose
    @SerializedName(value = "name")
    public String name;
}
