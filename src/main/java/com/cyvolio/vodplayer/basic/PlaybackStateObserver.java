/*
 * Callback contract for playback events: play-state changes, position and duration updates, info
 * codes with a target, and source replacement.
 */
package com.cyvolio.vodplayer.basic;

import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;

public interface PlaybackStateObserver extends ViewContract {
    void onPlayStateChanged(int playState);

    void onProgressChanged(int position, int duration);

    void onInfo(int majorCode, int minorCode, Object target);

    void onSourceChanged(MediaSource source);
}
