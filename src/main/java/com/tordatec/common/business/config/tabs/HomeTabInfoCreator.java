/*
 * Rebuilds HomeTabInfo from a Parcel and makes HomeTabInfo[] arrays, so typed parcel reads get the
 * right element type.
 */
package com.tordatec.common.business.config.tabs;

import android.os.Parcel;
import android.os.Parcelable;

public final class HomeTabInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return new HomeTabInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new HomeTabInfo[size];
    }
}
