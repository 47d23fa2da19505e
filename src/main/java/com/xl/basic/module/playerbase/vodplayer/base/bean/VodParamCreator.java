/*
 * Rebuilds a VodParam from a Parcel through its Parcel constructor, and allocates VodParam arrays
 * for Android's unparceling.
 */
package com.xl.basic.module.playerbase.vodplayer.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class VodParamCreator implements Parcelable.Creator<VodParam> {
    @Override
    public VodParam createFromParcel(Parcel source) {
        return new VodParam(source);
    }

    @Override
    public VodParam[] newArray(int size) {
        return new VodParam[size];
    }
}
