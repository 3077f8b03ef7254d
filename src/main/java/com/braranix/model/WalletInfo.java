/*
 * Wallet figures from the server, with every amount held as a String, so arithmetic needs parsing
 * and a missing key leaves null.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletInfo {
    @SerializedName("walletMoney")
    @Expose
    public String walletMoney;
    @SerializedName("carryMoney")
    @Expose
    public String carryMoney;
    @SerializedName("totalAccount")
    @Expose
    public String totalAccount;
    @SerializedName("willAccount")
    @Expose
    public String willAccount;
    @SerializedName("payPassword")
    @Expose
    public String payPassword;

}
