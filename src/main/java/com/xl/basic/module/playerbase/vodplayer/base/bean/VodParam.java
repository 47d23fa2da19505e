/*
 * Carries the inputs for starting on-demand playback of one video: its URLs, start and last
 * positions, size, dimensions, play flags, tags and resource identifiers. It moves them between
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in lockstep, and
 * VodParamCreator rebuilds instances through that constructor. fillRecord copies the values into a
 * PlayHistoryRecord, keeping the record's existing text when this param's own is empty and
 * overwriting numeric values only when they are known.
 */
package com.xl.basic.module.playerbase.vodplayer.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tordatec.common.database.model.PlayHistoryRecord;

import java.util.ArrayList;

/**
 * 点播入参实体
 */
public class VodParam implements Parcelable {

    /**
     * Android looks up this static CREATOR by name when unparceling; it delegates to the
     * VodParam(Parcel) constructor.
     */
    public static final Parcelable.Creator<VodParam> CREATOR = new VodParamCreator();

    public String title;
    public String url;
    public String imageUrl;
    public String downloadUrl;
    public String refUrl;
    /**
     * -1 is the value when no start position has been set; the Parcel constructor overwrites it
     * with whatever was written.
     */
    public long startPosition = -1;
    public long lastPosition;
    public long duration;
    public long size;
    public int videoWidth;
    public int videoHeight;
    public int playType;
    /**
     * Starts as "default"; fillRecord stores it through String.valueOf.
     */
    public String videoFrom = "default";
    public int mediaType = 0;

    public boolean autoPlay = false;
    public boolean fullScreen = false;
    public ArrayList<String> tags;
    public ArrayList<String> categories;

    public String resType;
    public String resId;
    public String resPublishId;
    public String resExtra;
    public String resSubtype;

    public int quality;
    public int episode;
    public String subtitle;

    /**
     * Returns str1 unless it is null or empty, otherwise str2 unchanged, which may itself be null
     * or empty. Example: ("", "Old") gives "Old" and ("New", "Old") gives "New".
     */
    public static String firstNonEmpty(String str1, String str2) {
        if (!TextUtils.isEmpty(str1)) {
            return str1;
        }
        return str2;
    }

    public VodParam() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. lastPosition comes last
     * in both, not where it is declared.
     */
    public VodParam(Parcel in) {
        title = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        downloadUrl = in.readString();
        refUrl = in.readString();
        startPosition = in.readLong();
        duration = in.readLong();
        size = in.readLong();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        videoFrom = in.readString();
        playType = in.readInt();
        mediaType = in.readInt();
        autoPlay = in.readByte() != 0;
        fullScreen = in.readByte() != 0;
        tags = in.createStringArrayList();
        categories = in.createStringArrayList();
        resType = in.readString();
        resId = in.readString();
        resPublishId = in.readString();
        resExtra = in.readString();
        resSubtype = in.readString();
        quality = in.readInt();
        episode = in.readInt();
        subtitle = in.readString();
        lastPosition = in.readLong();
    }

    public void setResId(String resType) {
        resId = resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    /**
     * Merges this param into an existing history record rather than creating one, so record must
     * be non-null. Text fields prefer this param's non-empty value, while playType and mediaType
     * overwrite the record unconditionally.
     */
    public void fillRecord(PlayHistoryRecord record) {
        record.setTitle(firstNonEmpty(title, record.getTitle()));
        record.setImageUrl(firstNonEmpty(imageUrl, record.getImageUrl()));
        record.setDownloadUrl(firstNonEmpty(downloadUrl, record.getDownloadUrl()));
        record.setRefUrl(firstNonEmpty(refUrl, record.getRefUrl()));
        record.setPlayType(playType);
        // A null videoFrom is stored as the text "null".
        record.setVideoFrom(String.valueOf(videoFrom));
        record.setMediaType(mediaType);

        // A size of 0 or less counts as unknown, so the record keeps its stored size.
        if (size > 0) {
            record.setSize(size);
        }
        // Width and height are copied together but gated on width alone, so a positive width with
        // height 0 writes 0 as the height.
        if (videoWidth > 0) {
            record.setWidth(videoWidth);
            record.setHeight(videoHeight);
        }
        // Duration is filled only once. With a stored 0 and a param value of 5000, the record gets
        // 5000; with a stored 4000 and a param value of 5000, it keeps 4000.
        if (record.getDuration() == 0 && duration > 0) {
            record.setDuration(duration);
        }

        // resExtra and resSubtype are not saved to the record; null resource values are passed
        // through.
        record.getExtraEditor()
                .putResType(resType)
                .putResId(resId)
                .putResPublishId(resPublishId)
                .commit();
    }

    @Override
    public String toString() {
        // Only title, url, startPosition, duration, size and the dimensions appear; resource
        // fields, flags and lists are left out.
        return "VodParam{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", startPosition=" + startPosition +
                ", duration=" + duration +
                ", size=" + size +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them. A new field must go
     * at the same position in both, or every later field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(downloadUrl);
        dest.writeString(refUrl);
        dest.writeLong(startPosition);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeString(videoFrom);
        dest.writeInt(playType);
        dest.writeInt(mediaType);
        // Booleans travel as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(autoPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(fullScreen ? (byte) 1 : (byte) 0);
        // A null list is written as length -1 and comes back as null from createStringArrayList,
        // so null and empty stay distinct.
        dest.writeStringList(tags);
        dest.writeStringList(categories);
        dest.writeString(resType);
        dest.writeString(resId);
        dest.writeString(resPublishId);
        dest.writeString(resExtra);
        dest.writeString(resSubtype);
        dest.writeInt(quality);
        dest.writeInt(episode);
        dest.writeString(subtitle);
        dest.writeLong(lastPosition);
    }


}
