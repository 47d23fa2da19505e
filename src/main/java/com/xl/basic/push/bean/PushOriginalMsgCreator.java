/*
 * Rebuilds PushOriginalMsg from a Parcel through its Parcel constructor and allocates typed
 * arrays, serving as its CREATOR.
 */
package com.xl.basic.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class PushOriginalMsgCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new PushOriginalMsg(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new PushOriginalMsg[i];
    }

}
