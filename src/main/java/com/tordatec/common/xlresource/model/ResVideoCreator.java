/*
 * Parcelable creator for ResVideo that rebuilds instances through the Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResVideoCreator implements Parcelable.Creator<ResVideo> {

    @Override
    public ResVideo createFromParcel(Parcel in) {
        return new ResVideo(in);
    }

    @Override
    public ResVideo[] newArray(int size) {
        return new ResVideo[size];
    }
}
