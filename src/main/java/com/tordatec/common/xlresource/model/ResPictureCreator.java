/*
 * Parcelable creator for ResPicture that rebuilds instances through the Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResPictureCreator implements Parcelable.Creator<ResPicture> {

    @Override
    public ResPicture createFromParcel(Parcel in) {
        return new ResPicture(in);
    }

    @Override
    public ResPicture[] newArray(int size) {
        return new ResPicture[size];
    }
}
