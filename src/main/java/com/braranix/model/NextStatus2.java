/*
 * A Gson-decoded pair of a next status code and its name, both kept as strings.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NextStatus2 {
    @Expose
    @SerializedName(value = "nextStatus")
    public String nextStatus;

    @Expose
    @SerializedName(value = "nextStatusName")
    public String nextStatusName;
}
