/*
 * A role id and name pair, both strings, filled by Gson from roleId and roleName.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoleInfo {

    @SerializedName("roleId")
    @Expose
    public String roleId;
    @SerializedName("roleName")
    @Expose
    public String roleName;

}
