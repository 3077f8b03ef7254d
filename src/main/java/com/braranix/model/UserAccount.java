/*
 * A user's name, phone, alias, role, token and password, decoded by Gson. The class is
 * Serializable so it can travel through Java serialization. hasToken tells whether a token is
 * present.
 */
package com.braranix.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAccount implements Serializable {

    @Expose
    @SerializedName(value = "userName")
    public String userName;

    @Expose
    @SerializedName(value = "telephone")
    public String telephone;

    @Expose
    @SerializedName(value = "alias")
    public String alias;

    @Expose
    @SerializedName(value = "role")
    public String role;

    @Expose
    @SerializedName(value = "token")
    public String token;

    @Expose
    @SerializedName(value = "password")
    public String password;

    /**
     * Returns false for both a null token and an empty one, because TextUtils.isEmpty treats them
     * alike.
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(this.token);
    }

}
