/*
 * Parcelable creator for PhotoInfo that rebuilds instances through the Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhotoInfoCreator implements Parcelable.Creator<PhotoInfo> {

    @Override
    public PhotoInfo createFromParcel(Parcel in) {
        return new PhotoInfo(in);
    }

    @Override
    public PhotoInfo[] newArray(int size) {
        return new PhotoInfo[size];
    }
}
