/*
 * Base media source whose lifecycle, reporting and view hooks are all empty, so subclasses
 * override only what they need. Title and URL come from the attached VodParam and fall back to
 * empty strings without one. History recording is on by default.
 */
package com.xl.basic.module.playerbase.vodplayer.base.source;

import android.content.Context;
import android.view.View;

import com.aplayer.APlayerAndroid;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;

import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

public abstract class MediaSource {

    public VodParam param;

    /**
     * Checked by LocalMediaSource before writing history and by PlayHistoryTask before creating a
     * record.
     */
    public boolean recordHistory = true;
    public boolean closed;

    public void setRecordHistory(boolean recordHistory) {
        this.recordHistory = recordHistory;
    }

    public boolean isRecordHistory() {
        return recordHistory;
    }

    public int getProgress() {
        return 0;
    }

    public abstract int getType();

    public String getTitle() {
        return param != null ? param.title : "";
    }

    public String getUrl() {
        return param != null ? param.url : "";
    }

    public void reset() {
    }

    public void setListener(SourceListener listener) {
    }

    public void open(Context context) throws FileNotFoundException {
    }

    public void close() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void reportProgress(long currentPosition, long duration, boolean isCompleted) {
    }

    public void onPrepared() {
    }

    public void prepareThumbnails() {
    }

    public void attachView(View view) {
    }

    public void setCallback(SourceCallback callback) {
    }

    public List<NestedMediaSource> getSubSources() {
        // Returns an immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    public APlayerAndroid.OnUpdateM3U8Listener getM3U8Listener() {
        return null;
    }

    public void release(){

    }

    public interface SourceCallback {
    }

    public interface SourceListener {
    }
}
