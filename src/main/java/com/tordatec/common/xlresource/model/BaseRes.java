/*
 * Base resource model holding a type and an id, with empty cover and title defaults, parceled as
 * type followed by id.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordatec.common.xlresource.XlResourceMarker;

public class BaseRes implements ResItem, XlResourceMarker, Parcelable {
    public String type;
    public String id;

    // parcel
    public static final Creator<BaseRes> CREATOR = new BaseResCreator();

    public BaseRes(Parcel in) {
        // Read order must match writeToParcel, and subclasses that call super(in) rely on these
        // two strings coming first.
        this.type = in.readString();
        this.id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
    }

    public BaseRes() {
    }

    @Override
    public String getCoverUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
