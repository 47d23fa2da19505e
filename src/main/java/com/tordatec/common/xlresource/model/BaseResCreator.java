/*
 * Parcelable creator for BaseRes that rebuilds instances through the Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class BaseResCreator implements Parcelable.Creator<BaseRes> {

    @Override
    public BaseRes createFromParcel(Parcel in) {
        return new BaseRes(in);
    }

    @Override
    public BaseRes[] newArray(int size) {
        return new BaseRes[size];
    }
}
