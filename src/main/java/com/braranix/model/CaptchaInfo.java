/*
 * Three strings from a captcha response: nonceStr and two URIs. Gson leaves any absent key null.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaptchaInfo {
    @SerializedName("nonceStr")
    @Expose
    public String nonceStr;
    @SerializedName("randCaptchaUri")
    @Expose
    public String randCaptchaUri;
    @SerializedName("sendCodeUri")
    @Expose
    public String sendCodeUri;

}
