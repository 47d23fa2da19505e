/*
 * Rebuilds a VodParamList from a Parcel through its Parcel constructor, which reads each entry via
 * VodParam.CREATOR, and allocates VodParamList arrays.
 */
package com.xl.basic.module.playerbase.vodplayer.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class VodParamListCreator implements Parcelable.Creator<VodParamList> {
    @Override
    public VodParamList createFromParcel(Parcel source) {
        return new VodParamList(source);
    }

    @Override
    public VodParamList[] newArray(int size) {
        return new VodParamList[size];
    }
}
