/*
 * Holds a blog's display fields and exposes its title and poster through the BaseRes getters.
 * Parcelable rebuilds it by reading the fields in the same order it writes them.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A blog resource: the base of ResPicture and ResVideo. blogType 1 picture, 2 gif, 3 video.
 * The parcel carries type and id (BaseRes), then the blog fields in declaration order.
 */
public class ResBlog extends BaseRes implements Parcelable {
    public int blogType;
    public String title;
    public String poster;
    public int width;
    public int height;
    public long duration;
    public String origin;
    public String url;
    public String playUrl;
    public String imageUrl;
    public String coverUrl;
    public String refUrl;
    public String cover;
    public String content;
    public int pictureType;
    public String resExtra;

    public static final Creator<ResBlog> CREATOR = new ResBlogCreator();

    public ResBlog() {
    }

    /**
     * The cover returned is the poster field.
     */
    @Override
    public String getCoverUrl() {
        return poster;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super must write first, matching super(in) in the parcel constructor. A new field has to
        // be added at the same place in both methods, or every later field is read wrong.
        super.writeToParcel(dest, flags);
        dest.writeInt(blogType);
        dest.writeString(title);
        dest.writeString(poster);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeString(origin);
        dest.writeString(url);
        dest.writeString(playUrl);
        dest.writeString(imageUrl);
        dest.writeString(coverUrl);
        dest.writeString(refUrl);
        dest.writeString(cover);
        dest.writeString(content);
        dest.writeInt(pictureType);
        dest.writeString(resExtra);
    }

    /**
     * Reads in exactly the order writeToParcel writes; string fields may come back null.
     */
    public ResBlog(Parcel in) {
        super(in);
        blogType = in.readInt();
        title = in.readString();
        poster = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        origin = in.readString();
        url = in.readString();
        playUrl = in.readString();
        imageUrl = in.readString();
        coverUrl = in.readString();
        refUrl = in.readString();
        cover = in.readString();
        content = in.readString();
        pictureType = in.readInt();
        resExtra = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }
}
