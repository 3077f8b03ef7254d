/*
 * Request body carrying a single token string, serialized under the key token.
 */
package com.braranix.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenRequest {
    @SerializedName("token")
    @Expose
    public String token;
}
