/*
 * Holds one eagerly created instance whose two final public fields every caller shares: a
 * concurrent map keyed by session id and a single factory.
 */
package com.xl.basic.module.playerbase.vodplayer.base.source;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands playlists from one screen to the player screens by their sessionId, and holds the factory
 * that builds a source from a VodParam.
 */
public class MediaSourceRegistry {
    private static final MediaSourceRegistry INSTANCE = new MediaSourceRegistry();

    /**
     * ConcurrentHashMap rejects null keys and values, so storing a null source throws.
     */
    public final Map<Long, BaseMediaSource> sources = new ConcurrentHashMap<>();
    public final MediaSourceFactory sourceFactory = new MediaSourceFactory();

    public static MediaSourceRegistry getInstance() {
        return INSTANCE;
    }
}
