/*
 * Holds a playlist of VodParam entries plus the index of the one to play. It is parcelled as that
 * index followed by the typed list, the same order the Parcel constructor reads them.
 */
package com.xl.basic.module.playerbase.vodplayer.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VodParamList implements Parcelable {

    public static final Parcelable.Creator<VodParamList> CREATOR = new VodParamListCreator();

    public int currentIndex = 0;
    public ArrayList<VodParam> params;

    /**
     * Starts a one-entry list at index 0; the given param is added even if it is null.
     */
    public VodParamList(VodParam param) {
        params = new ArrayList<>();
        params.add(param);
    }

    public VodParamList(Parcel in) {
        currentIndex = in.readInt();
        params = in.createTypedArrayList(VodParam.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentIndex);
        dest.writeTypedList(params);
    }

    /**
     * Returns null rather than throwing when the list is missing or the index is out of range.
     * With 2 entries, index 2 or -1 yields null, while index 1 yields the second entry.
     */
    public VodParam getCurrent() {
        if (params == null) {
            return null;
        }
        if (currentIndex < 0 || params.size() <= currentIndex) {
            return null;
        }
        return params.get(currentIndex);
    }

}
