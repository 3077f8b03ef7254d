/*
 * An envelope that reads a UserBasicInfo from the JSON key user.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserWrapper {
    @Expose
    @SerializedName(value = "user")
    public UserBasicInfo user;
}
