/*
 * Serializable location record with string coordinates and address parts, stored and read back by
 * UserStorage.
 */
package com.braranix.library_base.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    /**
     * Gson reads and writes latitude under the JSON key "lastLatitude".
     */
    @SerializedName("lastLatitude")
    private String latitude;
    /**
     * Gson reads and writes longitude under the JSON key "lastLongitude".
     */
    @SerializedName("lastLongitude")
    private String longitude;
    @SerializedName("country")
    private String country;
    @SerializedName("locality")
    private String locality;
    @SerializedName("street")
    private String street;

    /**
     * Leaves every field null; UserStorage.getLocation returns one of these when nothing is
     * stored.
     */
    public LocationInfo() {
    }

    /**
     * Coordinates are taken as strings and are not parsed or range-checked.
     */
    public LocationInfo(String latitude, String longitude, String country, String locality, String street) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.locality = locality;
        this.street = street;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
