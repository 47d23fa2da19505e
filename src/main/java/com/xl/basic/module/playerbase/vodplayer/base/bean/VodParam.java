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
     * Parcel uses this creator to rebuild instances, including each entry of VodParamList.params.
     */
    public static final Parcelable.Creator<VodParam> CREATOR = new VodParamCreator();

    public String mTitle;
    public String mUrl;
    public String mImageUrl;
    public String mDownloadUrl;
    public String mRefUrl;
    /**
     * Defaults to -1 rather than 0 when no start position is given.
     */
    public long mStartPosition = -1;
    public long mLastPosition;
    public long mDuration;
    public long mSize;
    public int mVideoWidth;
    public int mVideoHeight;
    public int mPlayType;
    public String mVideoFrom = "default";
    public int mediaType = 0;

    public boolean mAutoPlay = false;
    public boolean mFullScreen = false;
    public ArrayList<String> mTags;
    public ArrayList<String> mCategories;

    public String mResType;
    public String mResId;
    public String mResPublishId;
    public String mResExtra;
    public String mResSubtype;

    public int mQuality;
    public int mEpisode;
    public String mSubtitle;

    /**
     * Falls back to str2 when str1 is null or empty; str2 is returned as is, even if it is empty
     * too.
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
     * Fields must be read in exactly the order writeToParcel writes them. mLastPosition comes last
     * in both, not where it is declared.
     */
    public VodParam(Parcel in) {
        mTitle = in.readString();
        mUrl = in.readString();
        mImageUrl = in.readString();
        mDownloadUrl = in.readString();
        mRefUrl = in.readString();
        mStartPosition = in.readLong();
        mDuration = in.readLong();
        mSize = in.readLong();
        mVideoWidth = in.readInt();
        mVideoHeight = in.readInt();
        mVideoFrom = in.readString();
        mPlayType = in.readInt();
        mediaType = in.readInt();
        mAutoPlay = in.readByte() != 0;
        mFullScreen = in.readByte() != 0;
        mTags = in.createStringArrayList();
        mCategories = in.createStringArrayList();
        mResType = in.readString();
        mResId = in.readString();
        mResPublishId = in.readString();
        mResExtra = in.readString();
        mResSubtype = in.readString();
        mQuality = in.readInt();
        mEpisode = in.readInt();
        mSubtitle = in.readString();
        mLastPosition = in.readLong();
    }

    public void setResId(String resType) {
        mResId = resType;
    }

    public void setResType(String resType) {
        mResType = resType;
    }

    public boolean getAutoPlay() {
        return mAutoPlay;
    }

    /**
     * Non-empty strings here replace the record's, and empty ones keep the record's. Play type,
     * source and media type are always overwritten. Size and dimensions are set only when
     * positive. Duration is filled only if the record has none.
     */
    public void fillRecord(PlayHistoryRecord record) {
        record.setTitle(firstNonEmpty(mTitle, record.getTitle()));
        record.setImageUrl(firstNonEmpty(mImageUrl, record.getImageUrl()));
        record.setDownloadUrl(firstNonEmpty(mDownloadUrl, record.getDownloadUrl()));
        record.setRefUrl(firstNonEmpty(mRefUrl, record.getRefUrl()));
        record.setPlayType(mPlayType);
        // A null mVideoFrom is stored as the text "null".
        record.setVideoFrom(String.valueOf(mVideoFrom));
        record.setMediaType(mediaType);

        if (mSize > 0) {
            record.setSize(mSize);
        }
        if (mVideoWidth > 0) {
            // Width being positive is the only check; height is copied even if it is 0.
            record.setWidth(mVideoWidth);
            record.setHeight(mVideoHeight);
        }
        if (record.getDuration() == 0 && mDuration > 0) {
            record.setDuration(mDuration);
        }

        // mResExtra and mResSubtype are not saved to the record; null resource values are passed
        // through.
        record.getExtraEditor()
                .putResType(mResType)
                .putResId(mResId)
                .putResPublishId(mResPublishId)
                .commit();
    }

    @Override
    public String toString() {
        // Lists only identity, position and size fields.
        return "VodParam{" +
                "mTitle='" + mTitle + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mStartPosition=" + mStartPosition +
                ", mDuration=" + mDuration +
                ", mSize=" + mSize +
                ", mVideoWidth=" + mVideoWidth +
                ", mVideoHeight=" + mVideoHeight +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeString(mImageUrl);
        dest.writeString(mDownloadUrl);
        dest.writeString(mRefUrl);
        dest.writeLong(mStartPosition);
        dest.writeLong(mDuration);
        dest.writeLong(mSize);
        dest.writeInt(mVideoWidth);
        dest.writeInt(mVideoHeight);
        dest.writeString(mVideoFrom);
        dest.writeInt(mPlayType);
        dest.writeInt(mediaType);
        // Booleans go out as 1 or 0 and are read back as non-zero.
        dest.writeByte(mAutoPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(mFullScreen ? (byte) 1 : (byte) 0);
        dest.writeStringList(mTags);
        dest.writeStringList(mCategories);
        dest.writeString(mResType);
        dest.writeString(mResId);
        dest.writeString(mResPublishId);
        dest.writeString(mResExtra);
        dest.writeString(mResSubtype);
        dest.writeInt(mQuality);
        dest.writeInt(mEpisode);
        dest.writeString(mSubtitle);
        dest.writeLong(mLastPosition);
    }


}
