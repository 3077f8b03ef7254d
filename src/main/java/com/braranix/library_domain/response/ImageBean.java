/*
 * Holds one image record that Gson fills from JSON into five public strings, and moves it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the strings
 * in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.braranix.library_domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageBean implements Parcelable {

    @SerializedName("fileRealName")
    @Expose
    public String fileRealName;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("ossUrl")
    @Expose
    public String ossUrl;
    @SerializedName("skipUrl")
    @Expose
    public String skipUrl;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;

    public ImageBean() {
    }


    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fileRealName);
        parcel.writeString(id);
        parcel.writeString(ossUrl);
        parcel.writeString(skipUrl);
        parcel.writeString(thumbnail);
    }

    protected ImageBean(Parcel parcel) {

        // Reads must follow the exact order of writeToParcel, because swapping two lines would
        // silently put each value into the other field.
        fileRealName = parcel.readString();
        id = parcel.readString();
        ossUrl = parcel.readString();
        skipUrl = parcel.readString();
        thumbnail = parcel.readString();
    }

    public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator() {
        public ImageBean createFromParcel(Parcel in) {

            return new ImageBean(in);
        }

        public ImageBean[] newArray(int size) {

            return new ImageBean[size];
        }
    };
}
