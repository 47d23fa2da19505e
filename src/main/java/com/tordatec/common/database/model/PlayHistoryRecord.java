/*
 * Holds one play-history entry as public fields with plain accessors, plus an extra-data JSON
 * string that is read and edited through the inner ExtraEditor. getExtra parses extraData once and
 * caches the result as mExtraReader, and setExtraData replaces the string and drops that cache, so
 * the next getExtra parses again. An editor from getExtraEditor works on its own parsed copy. Its
 * commitTyped serializes that copy back through setExtraData on the record that created it.
 * getExtra, getExtraData and setExtraData all lock on the record.
 */
package com.tordatec.common.database.model;

import android.text.TextUtils;

import com.tordatec.common.datalogic.serialize.JsonEditor;

import org.json.JSONObject;

public class PlayHistoryRecord {
    /**
     * Four distinct int codes, 0 to 3; setRecordType stores any int without checking it against
     * them.
     */
    public static final int RECORD_TYPE_NORMAL = 0;
    public static final int RECORD_TYPE_CRACK = 1;
    public static final int RECORD_TYPE_SONG = 2;
    public static final int RECORD_TYPE_OWN = 3;


    public int mediaType;
    public String uri;
    public String playUri;
    public String imageUrl;
    public String title;
    public String videoFrom;
    public String extraData;
    public String refUrl;
    public String downloadUrl;

    public int playType;
    public Long id;
    public long size;
    public long duration;
    public long playbackPosition;
    public long lastModifyTime;
    public int recordType;
    public int width;
    public int height;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Repeated calls return the same cached reader until setExtraData clears it. Assigning the
     * public extraData field directly skips that clearing, so the old parsed values would stay.
     */
    public synchronized ExtraReader getExtra() {
        if (mExtraReader == null) {
            mExtraReader = getExtraEditor();
        }
        return mExtraReader;
    }

    public synchronized String getExtraData() {
        return extraData;
    }

    /**
     * Each call parses extraData afresh into a new editor, so its edits stay private until it
     * commits. Any parse failure, such as null or malformed text, is caught and leaves data null,
     * which ExtraEditor turns into an empty object.
     */
    public ExtraEditor getExtraEditor() {
        JSONObject data = null;
        try {
            data = new JSONObject(getExtraData());
        } catch (Throwable e) {
            // do nothing
        }
        return new ExtraEditor(data);
    }

    public int getHeight() {
        return height;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getPlayType() {
        return playType;
    }

    /**
     * Falls back to uri when playUri is null or empty; with playUri "" and uri "a", the result is
     * "a".
     */
    public String getPlayUri() {
        return TextUtils.isEmpty(playUri) ? uri : playUri;
    }

    public long getPlaybackPosition() {
        return playbackPosition;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getVideoFrom() {
        return videoFrom;
    }

    public int getWidth() {
        return width;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public synchronized void setExtraData(String extraData) {
        this.extraData = extraData;
        // Dropping the cached reader makes the next getExtra re-parse the new string instead of
        // returning values from the old one.
        mExtraReader = null;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayUri(String playUri) {
        this.playUri = playUri;
    }

    public void setPlaybackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVideoFrom(String videoFrom) {
        this.videoFrom = videoFrom;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public interface ExtraReader {

        String getResId();

        String getResPublishId();

        String getResType();
    }

    /**
     * Filled by getExtra and cleared by setExtraData; null means not yet parsed.
     */
    public ExtraReader mExtraReader;

    /**
     * Inner, not static, so each editor is bound to the record whose getExtraEditor created it,
     * and committing writes into that record.
     */
    public class ExtraEditor extends JsonEditor<ExtraEditor> implements ExtraReader {

        public ExtraEditor(JSONObject data) {
            mData = data != null ? data : new JSONObject();
        }

        public Object commit() {
            return commitTyped();
        }

        @Override
        public String getResId() {
            // Returns "" rather than null when the key is missing; the other two getters do the
            // same.
            return optString("xlres_id", "");
        }

        @Override
        public String getResPublishId() {
            return optString("xlres_publish_id", "");
        }

        @Override
        public String getResType() {
            return optString("xlres_type", "");
        }

        public ExtraEditor putResId(String resId) {
            // A null or empty resId is ignored and any stored value is kept, so these put methods
            // cannot clear a key.
            return putNonEmptyStringTyped("xlres_id", resId);
        }

        public ExtraEditor putResPublishId(String publishId) {
            return putNonEmptyStringTyped("xlres_publish_id", publishId);
        }

        public ExtraEditor putResType(String resType) {
            return putNonEmptyStringTyped("xlres_type", resType);
        }

        public ExtraEditor commitTyped() {
            // Goes through setExtraData, so the record's cached reader is reset and later getExtra
            // calls see the committed values.
            setExtraData(this.mData.toString());
            return this;
        }
    }
}
