/*
 * Page request with one extra serverCriteria filter, written by Gson together with the inherited
 * pageNum and pageSize.
 */
package com.braranix.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerCriteriaRequest extends PageRequest {

    @Expose
    @SerializedName("serverCriteria")
    public String serverCriteria;
}
