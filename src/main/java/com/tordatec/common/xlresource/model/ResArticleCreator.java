/*
 * Parcelable creator for ResArticle that rebuilds instances through the Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResArticleCreator implements Parcelable.Creator<ResArticle> {

    @Override
    public ResArticle createFromParcel(Parcel in) {
        return new ResArticle(in);
    }

    @Override
    public ResArticle[] newArray(int size) {
        return new ResArticle[size];
    }
}
