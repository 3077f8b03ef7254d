/*
 * Holds one entry of the systemInfoList that RichManListBean carries, and parcels its three
 * strings, with the constructor reading them back in the order writeToParcel writes them.
 */
package com.braranix.library_domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SystemInfoListBean implements Parcelable {
    /**
     * The JSON key is spelled as written in the annotation and differs from the field name. Gson
     * matches on the annotation value, so the field can be renamed freely but the key cannot.
     */
    @SerializedName("assemblyConut")
    public String assemblyCount;
    @SerializedName("assemblyName")
    public String assemblyName;
    @SerializedName("assemblyType")
    public String assemblyType;

    public SystemInfoListBean() {

    }


    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(assemblyCount);
        parcel.writeString(assemblyName);
        parcel.writeString(assemblyType);
    }

    protected SystemInfoListBean(Parcel parcel) {
        assemblyCount = parcel.readString();
        assemblyName = parcel.readString();
        assemblyType = parcel.readString();
    }

    public static final Parcelable.Creator<SystemInfoListBean> CREATOR = new Parcelable.Creator() {
        public SystemInfoListBean createFromParcel(Parcel in) {

            return new SystemInfoListBean(in);
        }

        public SystemInfoListBean[] newArray(int size) {

            return new SystemInfoListBean[size];
        }
    };
}
