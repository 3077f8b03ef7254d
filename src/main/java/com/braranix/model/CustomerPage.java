/*
 * Holds one page of a customer list: flags for the first and last page, plus entries read from the
 * JSON key ssisCustomers into the customers field as GridApplication objects.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerPage {
    @Expose
    @SerializedName(value = "isFirstPage")
    public boolean isFirstPage;

    @Expose
    @SerializedName(value = "isLastPage")
    public boolean isLastPage;

    @Expose
    @SerializedName(value = "ssisCustomers")
    public List<GridApplication> customers;
}
