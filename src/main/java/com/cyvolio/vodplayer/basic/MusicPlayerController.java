/*
 * Drives an audio-only player on top of BasePlayerController. It builds an APlayerWrapper core,
 * opens media sources, and turns player callbacks into view updates, stat reports and observer
 * notifications. These callbacks cover open success, errors, loading changes, state changes and
 * position ticks. Shared state lives in the inherited flags (ready, opening, paused,
 * stopRequested, started, playerState) and in the PlaybackState inner object, which holds the
 * observer hub, the last control status and the last known duration. When the player is busy, a
 * source change takes two steps: startPlaySource or switchSource closes the player and stores the
 * new source, and the switch path of onLoadingChanged later resets the flags and opens it. The
 * other path of onLoadingChanged records the item as fully played and moves to the playlist's next
 * item unless the repeat mode is 1.
 */
package com.cyvolio.vodplayer.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Observable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.module.playerbase.aplayer.APlayerConfig;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.basic.module.playerbase.vodplayer.base.core.APlayerWrapper;
import com.xl.basic.module.playerbase.vodplayer.base.core.PlayerCore;
import com.xl.basic.module.playerbase.vodplayer.base.report.PlaybackReporter;
import com.xl.basic.module.playerbase.vodplayer.base.source.BaseMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.xlui.widget.toast.ToastUtils;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.music.MusicPlayerView;
import com.cyvolio.vodplayer.basic.music.PlayParamHelper;
import com.cyvolio.vodplayer.basic.view.PlayerStateLayout;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

public class MusicPlayerController extends BasePlayerController implements PlaybackControl, ViewContract {
    public static final String TAG = "r";
    public MusicPlayerView playerView;
    /**
     * Only the value 3 makes pause, play and onEvent send FeedsHelper.reportMusicClick events; the
     * constructor also hands it to the reporter.
     */
    public int screenMode = 3;
    /**
     * Returned by getPlaybackEvents as the controller's event sink, and also the holder of the
     * observer hub, the last control status and the last positive duration.
     */
    public PlaybackState playbackState = new PlaybackState();
    /**
     * Passed as the last argument of reportProgress in updateProgress. It is set true when
     * onOpenSuccess starts from zero, and set false by switchSource and by any seek through
     * PlaybackState.onSeek.
     */
    public boolean playFromStart = true;
    public PlayParamHelper playParamHelper = new PlayParamHelper();
    /**
     * Holds 0, 7 (previous) or 8 (next). updateMusicView hands it to the view's setMusicSource
     * once and then sets it back to 0.
     */
    public int switchDirection = 0;
    /**
     * When true, the next onOpenSuccess clears it instead of starting playback; onError also
     * clears it.
     */
    public boolean skipNextStart = false;
    public final PlayerReporter reporter = new PlayerReporter();

    /**
     * The stat reporter is tagged with type 2 and starts from the default screen mode 3.
     * ignoreStateChange is cleared so that onOpenSuccess and onLoadingChanged are not ignored.
     */
    public MusicPlayerController() {
        super(TAG);
        PlayerReporter statReporter = reporter;
        statReporter.report.type = 2;
        statReporter.setScreenMode(screenMode);
        ignoreStateChange = false;
    }

    /**
     * Detaches every observer list and the action listener. playbackObservers is null-checked
     * because getPlaybackObservers creates it only on first use.
     */
    public void clearObservers() {
        PlayerObserverHub hub = playbackState.observers;
        Observable playbackObservers = hub.playbackObservers;
        if (playbackObservers != null) {
            playbackObservers.unregisterAll();
        }
        hub.controlObservers.unregisterAll();
        hub.progressObservers.unregisterAll();
        hub.actionListener = null;
        setActionListener(null);
    }

    public void release() {
        // Set first so that onOpenSuccess and onLoadingChanged return early for any callback that
        // arrives during teardown.
        ignoreStateChange = true;
        if (audioFocusListener != null) {
            releaseAudioFocus();
            audioFocusListener = null;
        }
        releaseAudioFocus();
        PlayerCore core = player;
        // The field is cleared before the core is released, so the controller holds no reference
        // to a released core.
        player = null;
        if (core != null) {
            core.release();
        }
        clearObservers();
        // A null token removes every pending callback and message on mainHandler, so no queued UI
        // work runs after release.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Ends the session with end type 1 (onLoadingChanged uses 0 and onInfo uses 2). Progress is saved
     * before the source is released.
     */
    public void stop() {
        // Set first, like in release, so that later open and loading callbacks for this session
        // are dropped.
        ignoreStateChange = true;
        reporter.endPlayWithType(1);
        saveProgress();
        MediaSource source = this.mediaSource;
        if (source != null) {
            source.release();
            this.mediaSource.onResume();
        }
    }

    /**
     * Re-applies the whole current state to the view: play state, progress, track info without
     * animation, and repeat mode. Nothing happens unless both a player and a view exist.
     */
    public void syncView() {
        PlayerCore core = player;
        if (core != null && playerView != null) {
            updatePlayState(core.getState());
            updateProgress();
            updateMusicView(false);
            BaseMediaSource playlist = this.currentSource;
            if (playlist != null) {
                setRepeatMode(playlist.state);
            }
        }
    }

    /**
     * Skipped when CommonUtils.isActivityFinishing returns true for the view's context.
     */
    public final void hideLoading() {
        RelativeLayout layout = this.playerView;
        if (layout != null && !CommonUtils.isActivityFinishing(layout.getContext())) {
            MusicPlayerView view = this.playerView;
            if (view != null) {
                view.hideLoading();
            }
        }
    }

    public final void pause() {
        // paused is set before pausePlayer, so the flag is already set when the player reacts.
        paused = true;
        pausePlayer();
        reporter.reportPauseClick();
        if (screenMode == 3) {
            FeedsHelper.reportMusicClick("pause");
        }
    }

    public final void play() {
        // ready becomes true only in onOpenSuccess. Before that, play opens the source; after it,
        // play resumes the open one and reports a replay.
        if (!ready) {
            openSource();
        } else {
            startPlayback();
            reporter.reportReplay();
        }
        if (screenMode == 3) {
            FeedsHelper.reportMusicClick("play");
        }
    }

    public final void showLoading() {
        RelativeLayout layout = this.playerView;
        if (layout != null && !CommonUtils.isActivityFinishing(layout.getContext())) {
            MusicPlayerView view = this.playerView;
            if (view != null) {
                view.showLoading();
            }
        }
    }

    /**
     * Reads duration and position and pushes them to the playback observers, the progress
     * observers and the view on each call.
     */
    public final void updateProgress() {
        int duration = getDuration();
        int position = getCurrentPosition();
        // Progress is persisted on every fifth tick while playing
        if (mediaSource != null && isPlaying() && tickCount % 5L == 4L) {
            mediaSource.reportProgress(position, duration, playFromStart);
        }
        playbackState.observers.getPlaybackObservers().onProgressChanged(duration, position);
        playbackState.observers.progressObservers.notifyProgress(duration, position);
        MusicPlayerView view = this.playerView;
        if (view != null) {
            // The view's third argument receives the duration a second time.
            view.updateProgress(duration, position, duration);
        }
    }

    @Override
    public PlaybackReporter getStatReporter() {
        return reporter;
    }

    /**
     * Maps a core state to UI and reports. States 2 and 3 give control status 17, stop the
     * play-duration timer, set view state 1 and tell observers 0. States 4 and 5 give status 16,
     * tick the timer, set view state 3 and tell observers 1. State 6 gives status 32 and stops the
     * timer, and any other state only stops the timer.
     */
    public final void updatePlayState(int state) {
        if (state != 3 && state != 2) {
            if (state != 4 && state != 5) {
                if (state == 6) {
                    setControlStatus(32);
                }
                reporter.stopPlayDuration();
            } else {
                setControlStatus(16);
                reporter.tickPlayDuration();
                PlayerStateLayout view = this.playerView;
                if (view != null) {
                    view.setPlayerState(3);
                }
                playbackState.observers.getPlaybackObservers().onPlayStateChanged(1);
            }
        } else {
            setControlStatus(17);
            reporter.stopPlayDuration();
            PlayerStateLayout view = this.playerView;
            if (view != null) {
                view.setPlayerState(1);
            }
            playbackState.observers.getPlaybackObservers().onPlayStateChanged(0);
        }
    }

    /**
     * Stores and dispatches a control status only when it differs from the stored one, so
     * repeating a status does nothing.
     */
    public final void setControlStatus(int status) {
        PlaybackState state = playbackState;
        int previous = state.status;
        if (previous != status) {
            state.status = status;
            String message = "PlayerControlStatus - status = " + status + " (" + previous + ")";
            // Guards against re-entrant notifications from the observers
            if (!state.dispatching) {
                state.dispatching = true;
                state.observers.dispatchControlEvent(state.status, previous);
                state.dispatching = false;
            }
        }
    }

    /**
     * Needs a playlist. currentSource is cast to MusicPlaylistSource, so any other BaseMediaSource
     * type throws ClassCastException here.
     */
    public void setRepeatMode(int mode) {
        BaseMediaSource playlist = this.currentSource;
        if (playlist == null) {
            return;
        }
        MusicPlaylistSource musicPlaylist = (MusicPlaylistSource) playlist;
        // The cached previous and next indices are set to -1 only when the mode really changes;
        // setting the same mode keeps them.
        if (mode != musicPlaylist.state) {
            musicPlaylist.cachedPreviousIndex = -1;
            musicPlaylist.cachedNextIndex = -1;
        }
        musicPlaylist.state = mode;
        reporter.setPlayOrder(mode);
        MusicPlayerView view = this.playerView;
        if (view != null) {
            view.setRepeatType(mode);
        }
        // Observers learn of the new mode through onInfo with what 2 and the mode as extra.
        playbackState.observers.dispatchEvent(2, mode, null);
    }

    @Override
    public void initPlayer() {
        // While xPlayerLibAvailable is true, any existing core is released and a new one is built.
        // createPlayer clears the flag, so later calls reuse the current core and only create one
        // when none exists.
        if (APlayerConfig.xPlayerLibAvailable) {
            PlayerCore core = player;
            player = null;
            if (core != null) {
                core.release();
            }
            if (player == null) {
                player = createPlayer();
            }
        } else if (player == null) {
            player = createPlayer();
        }
    }

    @Override
    public PlayerCore createPlayer() {
        APlayerWrapper wrapper = new APlayerWrapper();
        wrapper.attachSurface(null);
        wrapper.setConfig(209, "1");
        wrapper.setConfig(503, "");
        wrapper.setConfig(1111, "1");
        wrapper.setHardwareDecode(true);
        wrapper.listener = new NoOpPlayerListener(this);
        // Cleared here so that the next initPlayer stops replacing the core.
        APlayerConfig.xPlayerLibAvailable = false;
        return wrapper;
    }

    @Override
    public void onOpenSuccess() {
        if (ignoreStateChange) {
            return;
        }
        this.opening = false;
        ready = true;
        stopRequested = false;
        hideLoading();
        // While deferred, only autoResume is set and the player is not resumed.
        if (hasError()) {
            autoResume = true;
        } else {
            // started is consumed once. Without it, position stays -1, so playback starts
            // from zero.
            boolean resume = started;
            int position = -1;
            if (resume) {
                started = false;
                MediaSource source = this.mediaSource;
                if (source != null) {
                    position = source.getProgress();
                }
            }
            // A set skipNextStart lets one open finish without starting playback and clears the
            // flag, so only that single open is skipped.
            if (!skipNextStart) {
                String message = "startPlayImpl: " + position + "ms " + FeedsHelper.formatDuration(position);
                // For example, a saved progress of 83000 ms starts playback, sets report state 2,
                // seeks to 83000 and shows 83000 on the bar without waiting for a position tick.
                if (position > 0) {
                    startPlayback();
                    setReportState(2);
                    seekTo(position);
                    updateViewProgress(getDuration(), position);
                } else {
                    setReportState(0);
                    startPlayback();
                    playFromStart = true;
                    updateProgress();
                }
            } else {
                skipNextStart = false;
            }
        }
        // The duration is recorded and handed to the reporter before reportPlayStart, on both the
        // playing and the skipped path.
        PlaybackState state = playbackState;
        if (state != null) {
            state.updateDuration(getCurrentPosition(), getDuration());
        }
        reporter.durationMs = getDuration();
        reporter.reportPlayStart();
    }

    @Override
    public void saveProgress() {
        PlayerCore core = player;
        if (core != null && mediaSource != null) {
            int duration = core.getDuration();
            int position = player.getPosition();
            if (duration > 0) {
                mediaSource.reportProgress(position, duration, false);
            }
            PlaybackState state = playbackState;
            if (state != null) {
                state.updateDuration(position, duration);
            }
        }
    }

    /**
     * Replaces the current source. If the player is idle, the new one opens at once. Otherwise it
     * is only stored, and onLoadingChanged opens it after the close.
     */
    public void startPlaySource(MediaSource mediaSource) {
        // The argument must be a LocalMediaSource, or this cast throws ClassCastException before
        // any state changes.
        String message = "startPlaySource: " + ((LocalMediaSource) mediaSource).uri;
        if (this.mediaSource != null) {
            // playerState 1 tells onLoadingChanged to reset the progress bar before opening the
            // stored source.
            playerState = 1;
        }
        // The player counts as idle only when it is not playing, paused or opening. Only then are
        // the per-source flags cleared and the source opened here.
        if (!isPlaying() && !isPaused() && !isOpening()) {
            this.mediaSource = mediaSource;
            reporter.source = this.mediaSource;
            stopRequested = false;
            ready = false;
            opening = false;
            sourceOpened = false;
            paused = false;
            errorCode = 0;
            openSource();
        } else {
            // The per-source flags are reset by onLoadingChanged's switch branch, not here.
            closePlayer();
            this.mediaSource = mediaSource;
            reporter.source = this.mediaSource;
            MusicPlayerView view = this.playerView;
            if (view != null) {
                view.setPlaybackReset(true);
            }
        }
        // A PlaylistSyncRunnable for this controller is queued on ThreadPools.executor after
        // either branch.
        PlaylistSyncRunnable syncRunnable = new PlaylistSyncRunnable(this);
        ThreadPools.executor.execute(syncRunnable);
    }

    /**
     * Swaps to another source and keeps the playback position. playerState 2 leaves the progress
     * bar as it is.
     */
    public void switchSource(MediaSource mediaSource) {
        if (this.mediaSource != null) {
            playerState = 2;
        }
        // With started set, onOpenSuccess takes the new source's getProgress() as the start
        // position instead of 0.
        started = true;
        playFromStart = false;
        if (!isPlaying() && !isPaused()) {
            // While a source is opening, the new source is not stored; only started and
            // playFromStart change.
            if (!isOpening()) {
                this.mediaSource = mediaSource;
                PlaybackReporter statReporter = getStatReporter();
                MediaSource current = this.mediaSource;
                ((PlayerReporter) statReporter).source = current;
                openSource();
            }
        } else {
            saveProgress();
            // Writes to the new source's param. For example, switching at 83000 ms makes
            // onOpenSuccess seek the new source to 83000 ms.
            mediaSource.param.startPosition = getCurrentPosition();
            closePlayer();
            this.mediaSource = mediaSource;
            PlaybackReporter statReporter = getStatReporter();
            MediaSource current = this.mediaSource;
            ((PlayerReporter) statReporter).source = current;
            MusicPlayerView view = this.playerView;
            if (view != null) {
                view.setPlaybackReset(false);
            }
        }
    }

    /**
     * Updates only the view's progress bar; observers are not told.
     */
    public final void updateViewProgress(int duration, int position) {
        MusicPlayerView view = this.playerView;
        if (view != null) {
            view.updateProgress(duration, position, duration);
        }
    }

    @Override
    public BasePlayerController.PlaybackEvents getPlaybackEvents() {
        return playbackState;
    }

    @Override
    public void onLoadingChanged(boolean fromSwitch) {
        if (this.ignoreStateChange) {
            return;
        }
        hideLoading();
        // End type 0 closes the play session in the reporter before either branch runs.
        reporter.endPlayWithType(0);
        // Switch branch: the per-source flags are reset, playerState returns to 0, and the stored
        // source is opened.
        if (fromSwitch && playerState != 0) {
            stopRequested = false;
            ready = false;
            opening = false;
            sourceOpened = false;
            paused = false;
            errorCode = 0;
            MusicPlayerView view = this.playerView;
            if (view != null) {
                // playerState 2 keeps the progress bar; playerState 1 also resets it.
                if (playerState == 2) {
                    view.setPlaybackReset(false);
                } else {
                    view.resetProgress();
                    this.playerView.setPlaybackReset(false);
                }
            }
            playerState = 0;
            openSource();
        } else {
            PlayerCore core = player;
            if (core != null && this.mediaSource != null) {
                int duration = core.getDuration();
                // If the core has lost its duration, the last positive one from PlaybackState is
                // used. For example, a core reporting 0 after a 215000 ms track still records
                // 215000 of 215000 as finished.
                if (duration <= 0) {
                    PlaybackState state = playbackState;
                    if (state != null) {
                        duration = state.lastDuration;
                    }
                }
                if (duration > 0) {
                    MediaSource finished = this.mediaSource;
                    long total = duration;
                    finished.reportProgress(total, total, true);
                }
            }
            MediaSource source = this.mediaSource;
            if (source != null) {
                source.release();
                this.mediaSource.onResume();
            }
            // Control status 33 marks this item's end for control observers before the next item
            // is chosen.
            setControlStatus(33);
            BaseMediaSource playlist = this.currentSource;
            MediaSource next = null;
            // Repeat mode 1 replays the current item instead of moving on
            if (playlist != null && playlist.state != 1) {
                next = playlist.getSource(playlist.moveToNext());
            }
            // If there is no playlist, repeat mode is 1, or the playlist gives no item or the same
            // item, the current source is reopened through openSource.
            if (next != null && next != this.mediaSource) {
                startPlaySource(next);
            } else {
                openSource();
            }
        }
    }

    @Override
    public void onStateChanged(int state, int extra) {
        // The extra value is not used; only the state is mapped.
        updatePlayState(state);
    }

    @Override
    public void onProgress(int action) {
        // The action code arrives with arg 0. For actions 7 and 8 that gives a switch direction of
        // 7 or 8, not 0.
        onEvent(action, 0, null);
    }

    @Override
    public void onMessage(int what, int extra, Object data) {
        // Forwards the message without change to every playback observer's onInfo.
        playbackState.observers.getPlaybackObservers().onInfo(what, extra, data);
    }

    @Override
    public Context getContext() {
        RelativeLayout layout = this.playerView;
        return layout != null ? layout.getContext() : ApplicationContextHolder.getApplicationContext();
    }

    @Override
    public void onInfo(String errorCode, String errorMessage) {
        hideLoading();
        stopRequested = true;
        MediaSource source = this.mediaSource;
        if (source != null) {
            source.release();
            this.mediaSource.onResume();
        }
        // Control status 34 is shared with onError, so control observers cannot tell the two cases
        // apart from the status alone.
        setControlStatus(34);
        reporter.reportPlayEnd(2, errorCode, errorMessage);
    }

    @Override
    public void onPositionChanged(long progress) {
        // Ticks are dropped while opening or seeking, or while sourceOpened is set, so the bar
        // does not jump to a stale position.
        if (!isOpening() && !isSeeking() && !sourceOpened) {
            updateProgress();
        }
    }

    @Override
    public void onPlayerEvent(int what, int extra) {
        if (what != 2) {
            if (what == 3) {
                hideLoading();
                if (!isSeeking() && !isOpening()) {
                    updateProgress();
                }
            }
        } else {
            showLoading();
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        String message = "onOpenError: " + errorCode + " |PlayerError=" + errorMessage;
        // ready false means the next play() reopens the source instead of resuming the failed one.
        ready = false;
        opening = false;
        stopRequested = true;
        skipNextStart = false;
        MediaSource source = this.mediaSource;
        if (source != null) {
            source.close();
        }
        setControlStatus(34);
        hideLoading();
        if (this.playerView != null) {
            MediaSource failed = this.mediaSource;
            if (failed != null) {
                failed.reset();
            }
            if (!TextUtils.isEmpty("")) {
                ToastUtils.showToast(this.playerView.getContext(), "", 0, 0);
            } else {
                // Shows the no-network toast when no network is available, otherwise the
                // cannot-open toast; either way the view ends in state 4.
                RelativeLayout layout = this.playerView;
                if (!NetworkUtils.isNetworkAvailable(layout != null ? layout.getContext()
                        : ApplicationContextHolder.getApplicationContext())) {
                    ToastUtils.showResToast(this.playerView.getContext(), R.string.commonui_no_network_toast);
                } else {
                    ToastUtils.showResToast(this.playerView.getContext(),
                            R.string.vod_player_error_cannot_open_music_play);
                }
            }
            this.playerView.setPlayerState(4);
        }
        // The failure report is sent even when no view is attached.
        reporter.reportPlayFail(errorCode, errorMessage);
    }

    @Override
    public void onEvent(int action, int arg, Object data) {
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    MediaSource target = null;
                    int lastDirection = 7;
                    if (action != 7) {
                        int nextDirection = 8;
                        if (action != 8) {
                            if (action != 9) {
                                switch (action) {
                                    case 100:
                                        {
                                            MusicActionListener listener = playbackState.observers.actionListener;
                                            if (listener != null) {
                                                listener.onAction(action);
                                            }
                                            if (screenMode == 3) {
                                                FeedsHelper.reportMusicClick("list");
                                            }
                                            break;
                                        }
                                    case 101:
                                        {
                                            if (screenMode == 3) {
                                                FeedsHelper.reportMusicClick("recycle");
                                            }
                                            BaseMediaSource playlist = this.currentSource;
                                            if (playlist == null) {
                                                break;
                                            }
                                            // Cycles the repeat mode 0 -> 1 -> 2 -> 0
                                            int mode = playlist.state;
                                            if (mode == 0) {
                                                mode = 1;
                                            } else if (mode == 1) {
                                                mode = 2;
                                            } else if (mode == 2) {
                                                mode = 0;
                                            }
                                            // The new mode is saved under vod_player_repeat_mode
                                            // before it is applied, with apply() writing it
                                            // asynchronously.
                                            SharedPreferences.Editor editor = SharedPrefs.getInstance(ApplicationContextHolder.getApplicationContext()).preferences
                                                    .edit();
                                            editor.putInt("vod_player_repeat_mode", mode);
                                            editor.apply();
                                            setRepeatMode(mode);
                                            break;
                                        }
                                    case 102:
                                        {
                                            MusicActionListener listener = playbackState.observers.actionListener;
                                            if (listener != null) {
                                                listener.onAction(action);
                                            }
                                            if (screenMode == 3) {
                                                FeedsHelper.reportMusicClick("favorite");
                                            }
                                            // For code 102 the data argument must be a Bundle, or
                                            // the cast throws ClassCastException.
                                            playParamHelper.readLaunchExtras((Bundle) data);
                                            break;
                                        }
                                    case 103:
                                        {
                                            MusicActionListener listener = playbackState.observers.actionListener;
                                            if (listener != null) {
                                                listener.onAction(action);
                                            }
                                            if (screenMode == 3) {
                                                FeedsHelper.reportMusicClick("download");
                                            }
                                            break;
                                        }
                                    case 104:
                                        {
                                            MusicActionListener listener = playbackState.observers.actionListener;
                                            if (listener != null) {
                                                listener.onAction(action);
                                            }
                                            break;
                                        }
                                    default:
                                        break;
                                }
                            } else {
                                // A seek with type 1 marks this as a user seek, unlike the resume
                                // seek (type 2) in onOpenSuccess.
                                setReportState(1);
                                seekTo(arg);
                            }
                        } else {
                            if (screenMode == 3) {
                                FeedsHelper.reportMusicClick("next");
                            }
                            // An arg of 1 means no direction (0); any other arg gives direction 8
                            // for the view's track-change animation.
                            switchDirection = arg == 1 ? 0 : nextDirection;
                            BaseMediaSource playlist = this.currentSource;
                            if (playlist != null) {
                                target = playlist.getSource(playlist.moveToNext());
                            }
                            if (target != null && target != mediaSource) {
                                startPlaySource(target);
                            } else {
                                // Cleared when there is nothing new to play, so a later
                                // updateMusicView does not use a direction from a switch that
                                // never happened.
                                switchDirection = 0;
                            }
                        }
                    } else {
                        if (screenMode == 3) {
                            FeedsHelper.reportMusicClick("last");
                        }
                        switchDirection = arg == 1 ? 0 : lastDirection;
                        BaseMediaSource playlist = this.currentSource;
                        if (playlist != null) {
                            MusicPlaylistSource musicPlaylist = (MusicPlaylistSource) playlist;
                            // An index of -1 leaves the playlist position unchanged, and that -1
                            // is still passed to getSource.
                            int index = musicPlaylist.getPreviousIndex();
                            if (index != -1) {
                                musicPlaylist.setIndex(index);
                            }
                            target = playlist.getSource(index);
                        }
                        if (target != null && target != mediaSource) {
                            startPlaySource(target);
                        } else {
                            switchDirection = 0;
                        }
                    }
                } else if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            } else {
                pause();
            }
        } else {
            play();
        }
    }

    @Override
    public void setupPlayer(PlayerCore playerCore) {
        playerCore.setConfig(209, "1");
        playerCore.setConfig(503, "");
        playerCore.setConfig(1111, "1");
        playerCore.setHardwareDecode(true);
    }

    public void registerPlayerEventListener(PlaybackStateObserver listener) {
        // Registration goes through SafeObservable, so a null or already registered listener is
        // dropped without an error.
        playbackState.observers.getPlaybackObservers().registerObserver(listener);
    }

    public void setActionListener(MusicActionListener listener) {
        playbackState.observers.actionListener = listener;
    }

    /**
     * Refreshes the repeat mode, title, singers and source in the view. This is a no-op without a
     * view or when CommonUtils.isActivityFinishing returns true.
     */
    public final void updateMusicView(boolean animate) {
        RelativeLayout layout = this.playerView;
        if (layout != null && !CommonUtils.isActivityFinishing(layout.getContext())) {
            BaseMediaSource playlist = this.currentSource;
            if (playlist != null) {
                setRepeatMode(playlist.state);
            }
            MusicPlayerView view = this.playerView;
            if (view != null) {
                MediaSource source = this.mediaSource;
                if (source != null) {
                    view.setTitle(source.getTitle());
                    VodParam vodParam = this.mediaSource.param;
                    if (vodParam != null) {
                        this.playerView.setSingers(vodParam.tags);
                    } else {
                        this.playerView.setSingers(null);
                    }
                    // The direction is used for this one refresh and then set back to 0.
                    this.playerView.setMusicSource(vodParam, this.currentSource, switchDirection, animate);
                    switchDirection = 0;
                }
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    public boolean isVideoPlayer() {
        return false;
    }

    public void onViewAttach() {}

    /**
     * Takes the base controller's playback events and also holds the state shared with the
     * controller.
     */
    public class PlaybackState extends BasePlayerController.PlaybackEvents {
        public int lastDuration;
        public final PlayerObserverHub observers = new PlayerObserverHub();
        public int status = 0;
        public boolean dispatching = false;

        /**
         * Keeps only positive durations, so a core that reports 0 after closing does not erase the
         * last known length; the position argument is not used.
         */
        public void updateDuration(int position, int duration) {
            if (duration > 0) {
                lastDuration = duration;
            }
        }

        @Override
        public void onPrepare() {
            lastDuration = 0;
            if (MusicPlayerController.this.player != null) {
                MusicPlayerController.this.player.setHardwareDecode(true);
            }
            MusicPlayerController.this.reporter.beginPlaySession();
            MusicPlayerController.this.reporter.reportFileOpen();
            MusicPlayerController.this.updateMusicView(true);
            MusicPlayerController.this.playbackState.observers.getPlaybackObservers()
                    .onSourceChanged(MusicPlayerController.this.mediaSource);
            MusicPlayerController.this.showLoading();
        }

        @Override
        public void onSeek() {
            // After any seek the play no longer counts as from the start, so later progress
            // reports pass false.
            MusicPlayerController.this.playFromStart = false;
        }

        @Override
        public void onPlay() {}

        @Override
        public void onPause() {}

        @Override
        public void onClose() {}

        @Override
        public void onOpened() {}
    }
}
