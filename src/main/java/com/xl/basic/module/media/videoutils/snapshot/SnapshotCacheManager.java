/*
 * A process-wide, in-memory map from file path to MediaInfoRecord, backed by ConcurrentHashMap so
 * several threads can use it at once; entries are only added or replaced.
 */
package com.xl.basic.module.media.videoutils.snapshot;

import com.tordatec.common.database.model.MediaInfoRecord;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches the media facts (size, duration, width, height) read from a file, by its path.
 */
public class SnapshotCacheManager {
    private static final SnapshotCacheManager INSTANCE = new SnapshotCacheManager();

    private final Map<String, MediaInfoRecord> mediaInfos = new ConcurrentHashMap<>();

    public static SnapshotCacheManager getInstance() {
        return INSTANCE;
    }

    public MediaInfoRecord getMediaInfo(String path) {
        // A null path returns null at once, because ConcurrentHashMap does not accept null keys.
        return path != null ? mediaInfos.get(path) : null;
    }

    public void putMediaInfo(String path, MediaInfoRecord record) {
        if (path != null && record != null) {
            mediaInfos.put(path, record);
        }
    }
}
