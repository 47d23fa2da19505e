/*
 * Parcelable creator for ResBlog that rebuilds instances through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResBlogCreator implements Parcelable.Creator<ResBlog> {

    @Override
    public ResBlog createFromParcel(Parcel in) {
        return new ResBlog(in);
    }

    @Override
    public ResBlog[] newArray(int size) {
        return new ResBlog[size];
    }

}
