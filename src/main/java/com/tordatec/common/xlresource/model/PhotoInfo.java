/*
 * Photo URL with its height and width, parsed from JSON, parceled, and compared by URL alone.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONObject;

public class PhotoInfo implements Parcelable {
    public String url;
    public int height;
    public int width;

    public PhotoInfo() {
    }

    public static PhotoInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.url = json.optString("url");
        photoInfo.height = json.optInt("height");
        photoInfo.width = json.optInt("width");

        // A missing or empty "url" makes the whole entry null, because optString gives "" for a
        // missing key; height and width default to 0 when absent.
        if (TextUtils.isEmpty(photoInfo.url)) {
            return null;
        }

        return photoInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || PhotoInfo.class != o.getClass()) {
            return false;
        }
        PhotoInfo photoInfo = (PhotoInfo) o;
        // Only url is compared, so two entries with the same URL but different sizes are equal,
        // and hashCode matches that.
        return Objects.equals(url, photoInfo.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url);
    }

    //region parcel
    public static final Creator<PhotoInfo> CREATOR = new PhotoInfoCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(height);
        dest.writeInt(width);
    }

    /**
     * Reads in the same order writeToParcel writes: url, height, width.
     */
    public PhotoInfo(Parcel in) {
        this.url = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
    //endregion
}
