/*
 * Picture or GIF blog resource that adds a list of photos to the ResBlog fields it parses and
 * parcels; the blog type code picks the type string.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xl.basic.coreutils.misc.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResPicture extends ResBlog implements Parcelable {

    /**
     * Starts empty, so a picture whose JSON has no "photos" array keeps an empty list rather than
     * null.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<>();

    public ResPicture() {
        this.type = "blog_picture";
        setBlogType(1);
    }

    public void setBlogType(int blogType) {
        // Code 1 gives "blog_picture" and code 2 gives "blog_gif". Any other code is stored but
        // leaves type unchanged, so setBlogType(5) on a new picture keeps "blog_picture".
        if (blogType == 1) {
            this.type = "blog_picture";
        } else if (blogType == 2) {
            this.type = "blog_gif";
        }
        this.blogType = blogType;
    }

    //region parcel
    public static final Creator<ResPicture> CREATOR = new ResPictureCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.poster);
        dest.writeString(this.title);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // The Parcel constructor reads these back in the same order after super(in), so both sides
        // must change together.
        dest.writeTypedList(photos);
    }

    public ResPicture(Parcel in) {
        super(in);
        this.poster = in.readString();
        this.title = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.photos = in.createTypedArrayList(PhotoInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //endregion

    public static ResPicture fillPictureFromJson(ResPicture picture, JSONObject json) {
        // json must be non-null, because optJSONArray is called on it; photo entries that are not
        // objects or lack a url are dropped.
        CommonUtils.parseBlog(picture, json);
        JSONArray photosJson = json.optJSONArray("photos");
        if (photosJson != null) {
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            for (int i = 0; i < photosJson.length(); i++) {
                PhotoInfo photoInfo = PhotoInfo.fromJson(photosJson.optJSONObject(i));
                if (photoInfo != null) {
                    photos.add(photoInfo);
                }
            }
            picture.photos = photos;
        }
        return picture;
    }
}
