/*
 * Runs on a worker thread to attach a play history record to a LocalMediaSource and derive its
 * start position, then hands the source back to the controller on the main thread. A record
 * already on the source is only refreshed from the param. Otherwise a record is looked up by
 * normalized uri or created, filled from the param, and used to set a resume point when none was
 * given. The final hand-off runs whatever the uri, but only while the source is still the
 * controller's current one.
 */
package com.xl.basic.module.playerbase.vodplayer.base.source;

import android.text.TextUtils;

import com.tordatec.common.business.player.history.PlayHistoryManager;
import com.tordatec.common.database.model.PlayHistoryRecord;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.basic.module.playerbase.vodplayer.base.control.SourceCheckTask;
import com.xl.basic.module.playerbase.vodplayer.base.control.SourceListener;

public class PlayHistoryTask implements Runnable {
    public final LocalMediaSource source;
    public final MediaSource.SourceCallback callback;

    public PlayHistoryTask(LocalMediaSource localPlaySource, MediaSource.SourceCallback callback) {
        this.source = localPlaySource;
        this.callback = callback;
    }

    @Override
    public void run() {
        LocalMediaSource source = this.source;
        // An empty uri skips all record work but still reaches the hand-off below.
        if (!TextUtils.isEmpty(source.uri)) {
            PlayHistoryRecord existing = source.historyRecord;
            if (existing != null) {
                if (source.param != null) {
                    int i = source.recordType;
                    // -1 means no record type override was set.
                    if (i != -1) {
                        existing.setRecordType(i);
                    }
                    source.param.fillRecord(source.historyRecord);
                }
            } else {
                PlayHistoryManager manager = PlayHistoryManager.INSTANCE;
                String str = source.uri;
                // A known record for the uri is reused; otherwise one is created only for
                // sources that record history whose uri starts with / or http.
                PlayHistoryRecord record = manager.recordsByUri.get(PlayHistoryManager.normalizeUri(str));
                if (record != null) {
                    source.historyRecord = record;
                } else if (source.isRecordHistory() && (source.uri.startsWith("/") || source.uri.startsWith("http") || source.uri.startsWith("https"))) {
                    source.historyRecord = new PlayHistoryRecord();
                    source.historyRecord.setUri(PlayHistoryManager.normalizeUri(source.uri));
                }
                PlayHistoryRecord current = source.historyRecord;
                if (current != null) {
                    VodParam param = source.param;
                    if (param != null) {
                        int type = source.recordType;
                        if (type != -1) {
                            current.setRecordType(type);
                        }
                        source.param.fillRecord(source.historyRecord);
                        // A resume point is derived only when the param has none; a positive start
                        // supplied by the caller is kept.
                        if (param.startPosition <= 0) {
                            PlayHistoryRecord saved = source.historyRecord;
                            int position = 0;
                            // A saved duration of zero means nothing usable was stored, so
                            // playback starts at 0.
                            if (saved != null && saved.getDuration() != 0L) {
                                // With a saved duration of 60000, a position of 50000 resumes
                                // there. A position of 56000 gives 61000, which is past the end,
                                // so playback restarts at 0.
                                int playbackPosition = (int) saved.getPlaybackPosition();
                                // Resume only when the saved position is not within 5 seconds of the end
                                if (saved.getDuration() <= 0L || playbackPosition + 5000 <= saved.getDuration()) {
                                    position = playbackPosition;
                                }
                            }
                            param.startPosition = position;
                        }
                    }
                }
            }
        }
        MediaSource.SourceCallback callback2 = this.callback;
        LocalMediaSource checkedSource = this.source;
        // The callback must be a SourceListener, or this cast throws.
        SourceListener readyCallback = (SourceListener) callback2;
        BasePlayerController controller = readyCallback.controller;
        // If another source became current while this ran, the result is dropped.
        if (checkedSource == controller.mediaSource) {
            controller.mainHandler.post(new SourceCheckTask(readyCallback, checkedSource));
        }
    }
}
