package com.cyvolio.vodplayer.basic.music;

import com.aplayer.APlayerAndroid;
import com.tordatec.common.database.model.MediaInfoRecord;
import com.xl.basic.module.media.videoutils.snapshot.SnapshotCacheManager;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

/**
 * Parses each play type 1 entry that has no duration, caches the result, and finally clears the
 * controller's loading flag.
 */
public class MediaInfoFetcher implements Runnable {

    public final MusicPlayerController player;

    public final MusicPlaylistSource vodSource;

    public MediaInfoFetcher(MusicPlayerController musicPlayerController, MusicPlaylistSource musicPlaylistSource) {
        this.player = musicPlayerController;
        this.vodSource = musicPlaylistSource;
    }

    @Override
    public void run() {
        if (this.vodSource.paramList != null) {
            if (this.vodSource.paramList.params != null) {
                for (VodParam param : this.vodSource.paramList.params) {
                    // Only entries with no known duration are parsed; entries that already have
                    // one are skipped.
                    if (param.playType == 1 && param.duration <= 0) {
                        String path = param.url;
                        MediaInfoRecord record = null;
                        SnapshotCacheManager.getInstance().getMediaInfo(path);
                        APlayerAndroid.MediaInfo info = APlayerAndroid.parseThumbnail(path);
                        if (info != null) {
                            record = new MediaInfoRecord();
                            try {
                                // An angle of 90 or 270 swaps width and height. For example, a
                                // 1920x1080 frame at angle 90 is stored as 1080x1920.
                                if (Integer.parseInt(info.angle) % 180 == 0) {
                                    record.setWidth(info.width);
                                    record.setHeight(info.height);
                                } else {
                                    record.setWidth(info.height);
                                    record.setHeight(info.width);
                                }
                            } catch (Exception e) {
                                record.setWidth(info.width);
                                record.setHeight(info.height);
                            }
                            record.setDuration(info.duration_ms);
                            record.setSize(info.file_size);
                            // Records without a positive duration are not cached and do not change
                            // the entry.
                            if (record.getDuration() > 0) {
                                SnapshotCacheManager.getInstance().putMediaInfo(path, record);
                            }
                            new StringBuilder().append("fetchMediaInfo--path=").append(path).append("|size=").append(record.getSize()).append("|duration=").append(record.getDuration()).append("|width=").append(record.getWidth()).append("|height=").append(record.getHeight());
                        }
                        if (record != null && record.getDuration() > 0) {
                            param.duration = record.getDuration();
                        }
                    }
                }
                // The loading flag is cleared on every path, including when the param list is
                // missing.
                this.player.musicLoadStarted = false;
                return;
            }
        }
        this.player.musicLoadStarted = false;
    }
}
