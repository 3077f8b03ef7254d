/*
 * Page request with one extra serviceKind filter, written by Gson together with the inherited
 * pageNum and pageSize.
 */
package com.braranix.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceKindRequest extends PageRequest {

    @SerializedName("serviceKind")
    @Expose
    public String serviceKind;

}
