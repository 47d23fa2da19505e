/*
 * Groups a music player's listeners: a PlaybackStateObserver list created on first use, lists for
 * control-status changes and for progress, and one MusicActionListener. The controller sends
 * playback, control and progress events through these lists, and each list passes every call to
 * all its registered observers in registration order. All three lists extend SafeObservable, which
 * swallows the exceptions that android.database.Observable throws for null or repeated
 * registrations.
 */
package com.cyvolio.vodplayer.basic;

import android.database.Observable;

import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.FlowBlogViewHolder;
import com.xl.alvotia.module.feeds.player.embedded.BackListener;
import com.xl.alvotia.module.feeds.player.embedded.EmbeddedPlayerHolder;

import java.util.Iterator;

public class PlayerObserverHub {
    public PlaybackObserverList playbackObservers;
    public MusicActionListener actionListener;
    public ControlObserverList controlObservers = new ControlObserverList();
    public ProgressObserverList progressObservers = new ProgressObserverList();

    public void setActionListener(MusicActionListener musicActionListener) {
        actionListener = musicActionListener;
    }

    /**
     * Generic events reach playback observers through onInfo; the controller uses what 2 for
     * repeat-mode changes.
     */
    public void dispatchEvent(int what, int extra, Object data) {
        getPlaybackObservers().onInfo(what, extra, data);
    }

    public PlaybackObserverList getPlaybackObservers() {
        // Created on first use. Code that reads the field directly, like the controller's
        // clearObservers, must allow for null.
        if (playbackObservers == null) {
            playbackObservers = new PlaybackObserverList();
        }
        return playbackObservers;
    }

    /**
     * Receives the new status and the one it replaced from the controller's setControlStatus.
     */
    public void dispatchControlEvent(int status, int previous) {
        controlObservers.notifyControlEvent(status, previous);
    }

    public static class ProgressObserverList extends SafeObservable<ProgressObserver> {
        public void notifyProgress(long duration, long position) {
            for (Iterator iterator = mObservers.iterator(); iterator.hasNext();) {
                // Despite the ProgressObserver type, each registered observer must be a
                // BackListener, or this cast throws ClassCastException.
                BackListener listener = (BackListener) iterator.next();
                // Observers whose holder has no listener are skipped. A listener that is found
                // must be a FlowBlogViewHolder.
                if (listener.holder.getListener() != null) {
                    ((FlowBlogViewHolder) listener.holder.getListener())
                            .onProgress(duration, position);
                }
            }
        }
    }

    /**
     * Implements PlaybackStateObserver itself, so one call fans out to every registered listener.
     */
    public static class PlaybackObserverList extends SafeObservable<PlaybackStateObserver> implements PlaybackStateObserver {
        @Override
        public void onSourceChanged(MediaSource mediaSource) {
            for (PlaybackStateObserver listener : mObservers) {
                listener.onSourceChanged(mediaSource);
            }
        }

        @Override
        public void onProgressChanged(int duration, int position) {
            for (PlaybackStateObserver listener : mObservers) {
                listener.onProgressChanged(duration, position);
            }
        }

        @Override
        public void onPlayStateChanged(int state) {
            for (PlaybackStateObserver listener : mObservers) {
                listener.onPlayStateChanged(state);
            }
        }

        @Override
        public void onInfo(int what, int extra, Object data) {
            for (PlaybackStateObserver listener : mObservers) {
                listener.onInfo(what, extra, data);
            }
        }
    }

    /**
     * Notifies each listener of a control-status change, passing the new status first and the
     * previous one second.
     */
    public static class ControlObserverList extends SafeObservable<BasePlayerController.OnPlayerStateChangeListener> {
        public void notifyControlEvent(int status, int previous) {
            for (BasePlayerController.OnPlayerStateChangeListener listener : mObservers) {
                listener.onPlayerStateChanged(status, previous);
            }
        }
    }

    public static class SafeObservable<T> extends Observable<T> {
        // Null or duplicate observers are ignored instead of throwing
        @Override
        public void registerObserver(T observer) {
            try {
                super.registerObserver(observer);
            } catch (Throwable e) {}
        }

        /**
         * Unregistering a null or unregistered observer is ignored in the same way.
         */
        @Override
        public void unregisterObserver(T observer) {
            try {
                super.unregisterObserver(observer);
            } catch (Throwable e) {}
        }
    }
}
