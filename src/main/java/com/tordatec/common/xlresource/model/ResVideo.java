/*
 * Video blog resource with type "blog_video" and blog type 3; it adds no fields of its own, for
 * JSON or for parceling, beyond ResBlog.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xl.basic.coreutils.misc.CommonUtils;

import org.json.JSONObject;

public class ResVideo extends ResBlog implements Parcelable {

    public ResVideo() {
        this.type = "blog_video";
        this.blogType = 3;
    }

    public static ResVideo fillVideoFromJson(ResVideo resVideo, JSONObject json) {
        // A null json returns null even when resVideo is given; a null resVideo gets a new
        // instance before parsing.
        if (json != null) {
            if (resVideo == null) {
                resVideo = new ResVideo();
            }
            CommonUtils.parseBlog(resVideo, json);

            return resVideo;

        }
        return null;
    }

    //region parcel

    public static final Creator<ResVideo> CREATOR = new ResVideoCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ResVideo(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //endregion
}
