/*
 * Rebuilds HomeTabsInfo groups, children included, from a Parcel and makes HomeTabsInfo[] arrays
 * for typed parcel reads.
 */
package com.tordatec.common.business.config.tabs;

import android.os.Parcel;
import android.os.Parcelable;

public final class HomeTabsInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return new HomeTabsInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new HomeTabsInfo[size];
    }
}
