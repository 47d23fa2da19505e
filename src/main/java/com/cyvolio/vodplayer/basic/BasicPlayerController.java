/*
 * Drives one playback core and mirrors its lifecycle onto a BasicVodPlayerView, the statistics
 * reporter and registered observers. openSource and switchSource open a source at once when idle.
 * Otherwise they close the running core and leave the reopen to onLoadingChanged. createPlayer and
 * setupPlayer push the cached settings into each new core. Core callbacks (onOpenSuccess,
 * onStateChanged, onPositionChanged, onPlayerEvent, onError, onInfo) update the base controller's
 * lifecycle flags, the control status and the view, while user actions arrive through onEvent and
 * onProgress. The view is optional until attachView, and release or suspend set ignoreStateChange
 * so later open and loading callbacks return early.
 */
package com.cyvolio.vodplayer.basic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.aplayer.APlayerAndroid;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController.OnPlayerStateChangeListener;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController.PlayerStateBase;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController.PlaybackEvents;
import com.xl.basic.module.playerbase.vodplayer.base.core.APlayerWrapper;
import com.xl.basic.module.playerbase.vodplayer.base.core.PlayerCore;
import com.xl.basic.module.playerbase.vodplayer.base.report.PlaybackReporter;
import com.xl.basic.module.playerbase.vodplayer.base.source.BaseMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.VodPlayerManager;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

/**
 * Playback controller bound to a {@link BasicVodPlayerView}.
 */
public class BasicPlayerController extends BasePlayerController
        implements PlaybackControl {
    public static final String TAG = "d";
    /**
     * Static, so it is shared by every controller instance. setPlayerState clears it on each call
     * and sets it only for core states 4 and 5; release and suspend also clear it.
     */
    public static boolean isBuffering;

    public BasicVodPlayerView playerView;
    public String title;
    /**
     * Optional; every use is null-checked, and release clears it.
     */
    public PlayerListener listener;

    /**
     * Set by openSource and consumed once by PlayerControlStatus.onPrepare: when true, onPrepare
     * skips showLoading and resets the flag to false.
     */
    public boolean sourceSwitching = false;
    /**
     * Passed as the last argument of mediaSource.reportProgress from reportProgress and
     * onLoadingChanged. switchSource and onSeek clear it; a fresh start in onOpenSuccess and
     * onPlayEnded set it again.
     */
    public boolean reportEnabled = true;

    /**
     * Modes 2 and 3 turn on the core's auto switching, both here and in onPrepare.
     */
    public int screenMode = 0;
    public final PlayerSettings settings = new PlayerSettings();
    public PlayerControlStatus controlStatus = new PlayerControlStatus();
    public final PlayerReporter reporter = new PlayerReporter();

    /**
     * ignoreStateChange starts false so that onOpenSuccess and onLoadingChanged run until release
     * or suspend sets it.
     */
    public BasicPlayerController() {
        super(TAG);
        reporter.setSourceType(1);
        ignoreStateChange = false;
    }

    /**
     * The URL is always cached in settings so createPlayer and setupPlayer apply it to the next
     * core. It is pushed into the live core only once ready is true. The cast relies on the core
     * being the APlayerWrapper that createPlayer builds.
     */
    public void setPlayUrl(String newUrl) {
        settings.url = newUrl;
        if (!ready) {
            return;
        }
        PlayerCore core = player;
        if (null != core) {
            core.setConfig(202, newUrl);
            APlayerAndroid handle = ((APlayerWrapper) player).player;
            if (handle != null) {
                handle.forceUpdate();
            }
        }
    }

    /**
     * source must be non-null, since its title is read before anything else. When a source was
     * already set, playerState 1 marks a replacement; onLoadingChanged later reads it to reset the
     * view and reopen.
     */
    public void openSource(MediaSource source, boolean isSwitching) {
        sourceSwitching = isSwitching;
        if (mediaSource != null) {
            playerState = 1;
        }
        setTitle(source.getTitle());
        boolean shouldSwitch = !isPlaying() && !isPaused() && !isOpening();
        // Idle case (not playing, paused or opening): the new source is stored, flags are reset
        // and it is opened immediately.
        if (shouldSwitch) {
            mediaSource = source;
            ((PlayerReporter) getStatReporter()).source = mediaSource;
            resetFlags();
            openSource();
        } else {
            // Busy case: the running core is closed and the source is only stored. The reopen
            // happens in onLoadingChanged, which calls openSource() when isLoading is true and
            // playerState is non-zero.
            closePlayer();
            mediaSource = source;
            ((PlayerReporter) getStatReporter()).source = mediaSource;
            if (null != playerView) {
                playerView.setTopBarControlEnabled(true);
            }
        }
    }

    /**
     * playerState 2 tells onLoadingChanged to keep the current view rather than reset it. started
     * is set true so that onOpenSuccess seeks to the source's saved progress, and reportEnabled
     * stays off until the next fresh start.
     */
    public void switchSource(MediaSource source) {
        if (mediaSource != null) {
            playerState = 2;
        }
        started = true;
        reportEnabled = false;
        boolean shouldSwitch = !isPlaying() && !isPaused();
        if (shouldSwitch) {
            // While a source is still opening, the new source is not stored and nothing is opened;
            // only started and reportEnabled change.
            if (!isOpening()) {
                started = false;
                // On this immediate path started is cleared again, so onOpenSuccess does not seek
                // to saved progress.
                mediaSource = source;
                ((PlayerReporter) getStatReporter()).source = mediaSource;
                openSource();
            }
        } else {
            // Progress is saved before closing, while the core can still report position and
            // duration.
            saveProgress();
            closePlayer();
            mediaSource = source;
            ((PlayerReporter) getStatReporter()).source = mediaSource;
            if (null != playerView) {
                playerView.showLoading();
                playerView.setTopBarControlEnabled(false);
            }
        }
    }

    /**
     * A title and screen mode set before a view exists are cached in fields and re-applied here.
     * With a null view, only the field is stored.
     */
    public final void attachView(BasicVodPlayerView view) {
        playerView = view;
        if (null != playerView) {
            setTitle(title);

            playerView.setMediaPlayback(this);
            playerView.setPlayerActionSender(this);
            playerView.setOnGestureListener(new GestureListenerBinding(this, null));
            playerView.setPlaybackMode(screenMode);

            // Binds the current core, if one exists, to the new view's render surface.
            setupView();
        }
    }

    /**
     * Does nothing unless both a core and a view exist. It syncs the view with the core's current
     * state, silence and audio-only flag.
     */
    public void setupView() {
        PlayerCore core = player;
        if (null != core && null != playerView) {
            SurfaceView surface = playerView.getRenderView();
            APlayerWrapper wrapper = (APlayerWrapper) core;
            if (wrapper.player != null) {
                wrapper.player.setView(surface);
            }
            player.setConfig(206, "0");
            playerView.hideLoading();
            setPlayerState(player.getState());
            reportProgress();
            playerView.setTopBarControlEnabled(false);
            playerView.setSilence(settings.silence);
            if (null != mediaSource) {
                VodParam param = mediaSource.param;
                // Audio-only mode is used only when mediaType equals 1; a missing param counts as
                // off.
                playerView.setPlayAudioOnly(param != null && param.mediaType == 1);
            }
            if (sourceOpened) {
                playerView.showLoading();
            }
            // Status 0 is the initial value and 1 is set by onPrepare; only after either has been
            // replaced is the seek bar enabled.
            int status = controlStatus.status;
            if (status != 1 && status != 0) {
                playerView.enableSeekBar();
            }
        }
    }

    /**
     * The same three steps are inlined in onEvent cases 2 and 3; resumeWithUi likewise matches
     * case 1.
     */
    public final void pauseWithUi() {
        paused = true;
        pausePlayer();
        reporter.reportPauseClick();
    }

    public final void resumeWithUi() {
        startPlayback();
        hideControls();
        reporter.reportReplay();
    }

    public void release() {
        // Set first, so onOpenSuccess and onLoadingChanged callbacks that arrive during teardown
        // return early.
        ignoreStateChange = true;
        if (audioFocusListener != null) {
            releaseAudioFocus();
            audioFocusListener = null;
        }
        isBuffering = false;
        listener = null;
        releaseAudioFocus();

        // The field is cleared before the old core is released, so code that checks player sees
        // null from then on.
        PlayerCore copy = player;
        player = null;
        if (copy != null) {
            copy.release();
        }
        mainHandler.removeCallbacks(progressTask);
        if (playerView != null) {
            playerView.release();
        }
        playerView = null;
        // Observers in all three sets are unregistered and the action listener is dropped, so no
        // notification outlives the controller.
        PlayerObserverHub hub = controlStatus.eventHub;
        if (hub.playbackObservers != null) {
            hub.playbackObservers.unregisterAll();
        }
        hub.controlObservers.unregisterAll();
        hub.progressObservers.unregisterAll();
        hub.actionListener = null;
        // A null token removes every pending callback and message on mainHandler, not only
        // progressTask.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops state handling and saves progress before releasing the source. Unlike release, it
     * keeps the core, the view and the observers.
     */
    public void suspend() {
        ignoreStateChange = true;
        isBuffering = false;
        reporter.endPlayWithType(1);
        saveProgress();
        if (mediaSource != null) {
            mediaSource.release();
            mediaSource.onDestroy();
        }
    }

    /**
     * Error code 2 is set only when no error is present, so an earlier error code is kept.
     * onOpenSuccess treats any error as the resume path and sets autoResume.
     */
    public void pauseInBackground() {
        if (!hasError()) {
            setErrorCode(2);
        }
    }

    /**
     * With ready and autoResume set, playback starts, and when started is true the source gets a
     * SourceEventAdapter. Otherwise the core is paused.
     */
    public void onPrepareComplete() {
        errorCode = 0;
        if (ready) {
            if (autoResume) {
                startPlayback();
                if (started) {
                    if (mediaSource != null) {
                        mediaSource.setListener(new SourceEventAdapter(this));
                    }
                }
            } else {
                PlayerCore trigger = player;
                if (trigger != null) {
                    pausePlayer();
                }
            }
        }
        // onError and onInfo set stopRequested, so the controls showing their error text are not
        // hidden here.
        if (!stopRequested) {
            hideControls();
        }
    }

    public void resetAndPause() {
        errorCode = 0;
        pausePlayer();
    }

    /**
     * Hide both top and bottom controls.
     */
    public void hideControls() {
        if (playerView != null) {
            playerView.hideControls();
        }
    }

    /**
     * Returns the open and playback flags to their initial values. started, playerState,
     * sourceSwitching and reportEnabled are not touched.
     */
    public final void resetFlags() {
        stopRequested = false;
        ready = false;
        opening = false;
        sourceOpened = false;
        paused = false;
        pendingPlay = false;
        autoResume = false;
        errorCode = 0;
    }

    /**
     * Reads duration and position once and feeds the same pair to the source, the reporter, both
     * observer sets and the view.
     */
    public final void reportProgress() {
        int total = getDuration();
        int pos = getCurrentPosition();
        // the source is told about the progress on every fifth tick while playing
        if (mediaSource != null && isPlaying()
                && tickCount % 5L == 4L) {
            mediaSource.reportProgress(pos, total, reportEnabled);
        }
        // A zero or negative duration, such as before the core knows it, keeps the last positive
        // value in the reporter.
        if (total > 0) {
            reporter.durationMs = total;
        }

        // The playback observers are notified first, then the progress observers, then the view.
        controlStatus.eventHub
                .getPlaybackObservers()
                .onProgressChanged(total, pos);
        controlStatus.eventHub
                .progressObservers
                .notifyProgress(total, pos);
        updateProgressView(total, pos);
    }

    /**
     * Create platform player handle.
     *
     * @return player handle.
     */
    @Override
    public PlayerCore createPlayer() {
        // The surface is null when no view is attached yet; setupView attaches it later.
        SurfaceView surfaceView =
                 playerView != null ? playerView.getRenderView() : null;
        APlayerWrapper playerCore = new APlayerWrapper();
        playerCore.attachSurface(surfaceView);
        // Booleans are encoded as "1" or "0". The URL is set only when non-empty. These entries
        // match setupPlayer and must be kept in sync with it.
        playerCore.setConfig(209, settings.hwDecode ? "1" : "0");
        playerCore.setConfig(420, settings.silence ? "1" : "0");
        playerCore.setConfig(503, "");
        playerCore.setConfig(1111, "1");
        if (!TextUtils.isEmpty(settings.url)) {
            playerCore.setConfig(202, settings.url);
        }
        // Routes core callbacks back into this controller.
        playerCore.listener = new PlayerEventListener(this);
        return playerCore;
    }

    @Override
    public void onOpenSuccess() {
        // Dropped after release or suspend.
        if (ignoreStateChange) {
            return;
        }

        opening = false;
        ready = true;
        stopRequested = false;
        // Fallback title when the source has no param.
        String source = "";
        VodParam param = null;

        // An error code present at open time (for example 2 from pauseInBackground) selects the
        // resume path: autoResume is set so onPrepareComplete starts playback.
        boolean isSwitch = hasError();
        if (isSwitch) {
            autoResume = true;
            if (playerView != null) {
                if (mediaSource != null) {
                    param = mediaSource.param;
                }
                String name = param != null ? param.title : source;
                playerView.hideLoading();
                playerView.onHookPlaceholder();
                playerView.setTitle(name);
            }
            reportProgress();
        } else {
            // Stays -1 unless started is true and the source returns saved progress. For example,
            // started true and getProgress() returning 42000 leads to setReportState(2) and
            // seekTo(42000).
            int pos = -1;
            if (started) {
                if (mediaSource != null) {
                    pos = mediaSource.getProgress();
                }
            }

            // With pendingPlay set, playback is not started here; the branch only seeks or
            // refreshes the view.
            if (pendingPlay) {
                if (mediaSource != null) {
                    param = mediaSource.param;
                }
                if (param != null) {
                    source = param.title;
                }
                if (pos > 0) {
                    setReportState(2);
                    seekTo(pos);
                    if (playerView != null) {
                        playerView.hideLoading();
                        playerView.onHookPlaceholder();
                        playerView.setTitle(source);
                    }
                    // The view shows the target position at once instead of waiting for the core
                    // to report it.
                    updateProgressView(getDuration(), pos);
                } else {
                    // Report state 0 is used for a start from the beginning, 2 for a resume at
                    // saved progress and 1 for a user seek.
                    setReportState(0);
                    reportEnabled = true;
                    reportProgress();
                    if (playerView != null) {
                        playerView.hideLoading();
                        playerView.hideControls();
                        playerView.onHookPlaceholder();
                        playerView.setTitle(source);
                    }
                }
            } else if (pos > 0) {
                startPlayback();
                setReportState(2);
                seekTo(pos);
                if (playerView != null) {
                    playerView.showLoading();
                }
                updateProgressView(getDuration(), pos);
            } else {
                setReportState(0);
                startPlayback();
                reportEnabled = true;
                reportProgress();
                if (playerView != null) {
                    playerView.hideLoading();
                    playerView.hideControls();
                }
            }
        }
        // All three paths end here: the seek bar is enabled, lastDuration is cached and the play
        // start is reported with the core's duration.
        if (null != playerView) {
            playerView.enableSeekBar();
        }

        if (null != controlStatus) {
            controlStatus.updateDuration(
                    getCurrentPosition(), getDuration());
        }

        reporter.durationMs = getDuration();
        reporter.reportPlayStart();
    }

    @Override
    public void onPlayEnded() {
        // The view switches to state -2 only when sourceOpened is false.
        reportEnabled = true;
        if (playerView != null && !sourceOpened) {
            playerView.setPlayerState(-2);
        }
    }

    /**
     * Saves the current playback progress to the media source.
     */
    @Override
    public void saveProgress() {
        // The source is written to only when the duration is positive, and always with
        // reportEnabled false. updateDuration keeps lastDuration, which onLoadingChanged falls
        // back on once the core's duration is gone.
        PlayerCore handle = player;
        if (handle != null && mediaSource != null) {
            int dur = handle.getDuration();
            int pos = player.getPosition();
            if (dur > 0) {
                mediaSource.reportProgress(pos, dur, false);
            }
            if (null != controlStatus) {
                controlStatus.updateDuration(pos, dur);
            }
        }
    }

    @Override
    public void onMessage(int what, int arg, Object extra) {
        // Raw core messages are forwarded unchanged to the observer hub.
        controlStatus.eventHub.dispatchEvent(what, arg, extra);
    }

    /**
     * Sources of type 2 have thumbnails prepared and use the four-argument view update. In both
     * calls total is passed twice.
     */
    public final void updateProgressView(int total, int current) {
        if (playerView != null) {
            if (null != mediaSource && mediaSource.getType() == 2) {
                BasicVodPlayerView view = playerView;
                mediaSource.prepareThumbnails();
                view.updateProgress(total, current, total, null);
            } else {
                playerView.updateProgress(total, current, total);
            }
        }
    }

    @Override
    public PlaybackEvents getPlaybackEvents() {
        return controlStatus;
    }

    @Override
    public PlaybackReporter getStatReporter() {
        // openSource and switchSource cast this result to PlayerReporter, which holds because it
        // returns the reporter field.
        return reporter;
    }

    /**
     * Maps a core player state to the control status.
     *
     * @param newState core player state.
     */
    public final void setPlayerState(int newState) {
        // Core states 2 and 3 map to control status 17, view state 1 and observer state 0. States
        // 4 and 5 map to status 16, isBuffering, a play-duration tick, view state 1 being replaced
        // by 3 and observer state 1. State 6 maps to status 32. Any other state only stops the
        // play-duration timer. For example, newState 5 sets status 16 and isBuffering true.
        isBuffering = false;
        if (newState != 3 && newState != 2) {
            if (newState != 4 && newState != 5) {
                if (newState == 6) {
                    setControlStatus(32);
                }
                reporter.stopPlayDuration();
            } else {
                setControlStatus(16);
                isBuffering = true;
                reporter.tickPlayDuration();
                if (playerView != null) {
                    playerView.setPlayerState(3);
                }
                controlStatus.eventHub
                        .getPlaybackObservers()
                        .onPlayStateChanged(1);
            }
        } else {
            setControlStatus(17);
            reporter.stopPlayDuration();
            if (playerView != null) {
                playerView.setPlayerState(1);
            }
            controlStatus.eventHub
                    .getPlaybackObservers()
                    .onPlayStateChanged(0);
        }
    }

    /**
     * Same-value updates are ignored. The new status is stored before the re-entry check, so a
     * nested call made during dispatch still changes status, but its notification is skipped.
     */
    public final void setControlStatus(int status) {
        PlayerControlStatus statusHolder = controlStatus;
        int oldStatus = statusHolder.status;
        if (oldStatus != status) {
            statusHolder.status = status;
            String text = "PlayerControlStatus - status = " + status + " (" + oldStatus + ")";
            // guards against re-entrant notifications
            if (!statusHolder.isNotifying) {
                statusHolder.isNotifying = true;
                statusHolder.eventHub.dispatchControlEvent(statusHolder.status, oldStatus);
                statusHolder.isNotifying = false;
            }
        }
    }

    /**
     * Only modes 2 and 3 act on the core, and they only enable auto switching; other modes leave
     * it as it was.
     */
    public void setScreenMode(int mode) {
        screenMode = mode;
        if (null != reporter) {
            reporter.setScreenMode(mode);
        }
        if (null != playerView) {
            playerView.setPlaybackMode(mode);
        }
        if (null != player) {
            if (mode == 2 || mode == 3) {
                player.setAutoSwitchEnabled(true);
            }
        }
    }

    /**
     * Control observers receive (new status, old status) pairs from setControlStatus.
     */
    public void addObserver(OnPlayerStateChangeListener observer) {
        controlStatus
                .eventHub
                .controlObservers
                .registerObserver(observer);
    }

    public void addEventObserver(PlaybackStateObserver observer) {
        controlStatus
                .eventHub
                .getPlaybackObservers()
                .registerObserver(observer);
    }

    /**
     * Actions 102 and 106 are only forwarded to the action listener. Among the others, 1, 2, 7, 8,
     * 10 and 11 forward to the listener too, while 3, 4, 5, 6 and 9 act without it, and unknown
     * actions are ignored.
     */
    @Override
    public void onEvent(int action, int arg, Object extra) {
        if (action == 102 || action == 106) {
            MusicActionListener observer = controlStatus.eventHub.actionListener;
            if (null != observer) {
                observer.onAction(action);
            }
            return;
        }
        MusicActionListener observer;
        switch (action) {
        case 1:
            observer = controlStatus.eventHub.actionListener;
            if (null != observer) {
                observer.onAction(action);
            }
            startPlayback();
            hideControls();
            reporter.reportReplay();
            break;
        case 2:
            observer = controlStatus.eventHub.actionListener;
            if (null != observer) {
                observer.onAction(action);
            }
            paused = true;
            pausePlayer();
            reporter.reportPauseClick();
            break;
        case 3:
            if (isPlaying()) {
                paused = true;
                pausePlayer();
                reporter.reportPauseClick();
                break;
            }
            startPlayback();
            hideControls();
            reporter.reportReplay();
            break;
        case 4:
            // Before anything has opened this opens the source. Otherwise it resumes through
            // onProgress(1).
            if (!ready && !opening) {
                paused = false;
                openSource();
                break;
            }
            onProgress(1);
            break;
        case 5:
            // Action 5 re-opens from scratch with started set, so onOpenSuccess seeks back to the
            // source's saved progress.
            VodPlayerManager.InstanceHolder.instance.checkDeviceSupport(
                    playerView != null ? playerView.getContext() : ApplicationContextHolder.getContext());
            paused = false;
            started = true;
            resetFlags();
            openSource();
            break;
        case 6:
            if (listener != null) {
                listener.onToggleFullscreen(this);
            }
            hideControls();
            break;
        case 7:
        case 8:
        case 11:
            observer = controlStatus.eventHub.actionListener;
            if (null != observer) {
                observer.onAction(action);
            }
            break;
        case 9:
            // Report state 1 marks a user seek, with the target taken from arg.
            setReportState(1);
            seekTo(arg);
            break;
        case 10:
            setSilenceMode(!settings.silence);
            observer = controlStatus.eventHub.actionListener;
            if (null != observer) {
                observer.onAction(action);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Same action table as onEvent, using pauseWithUi and resumeWithUi. With no position argument,
     * action 9 always seeks to 0.
     */
    @Override
    public void onProgress(int action) {
        if (action == 102 || action == 106) {
            MusicActionListener observer = controlStatus.eventHub.actionListener;
            if (null != observer) {
                observer.onAction(action);
            }
            return;
        }
        MusicActionListener observer;
        switch (action) {
        case 1:
            observer = controlStatus.eventHub.actionListener;
            if (null != observer) {
                observer.onAction(action);
            }
            resumeWithUi();
            break;
        case 2:
            observer = controlStatus.eventHub.actionListener;
            if (null != observer) {
                observer.onAction(action);
            }
            pauseWithUi();
            break;
        case 3:
            if (isPlaying()) {
                pauseWithUi();
                break;
            }
            resumeWithUi();
            break;
        case 4:
            if (!ready && !opening) {
                paused = false;
                openSource();
                break;
            }
            onProgress(1);
            break;
        case 5:
            VodPlayerManager.InstanceHolder.instance.checkDeviceSupport(
                    playerView != null ? playerView.getContext() : ApplicationContextHolder.getContext());
            paused = false;
            started = true;
            resetFlags();
            openSource();
            break;
        case 6:
            if (listener != null) {
                listener.onToggleFullscreen(this);
            }
            hideControls();
            break;
        case 7:
        case 8:
        case 11:
            observer = controlStatus.eventHub.actionListener;
            if (null != observer) {
                observer.onAction(action);
            }
            break;
        case 9:
            setReportState(1);
            seekTo(0);
            break;
        case 10:
            setSilenceMode(!settings.silence);
            observer = controlStatus.eventHub.actionListener;
            if (null != observer) {
                observer.onAction(action);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Dropped after release or suspend. Every other call ends the current play record with
        // type 0 and releases the top bar.
        if (ignoreStateChange) {
            return;
        }
        reporter.endPlayWithType(0);
        if (playerView != null) {
            playerView.releaseTopBarControl();
        }
        // A load with a pending replacement (playerState 1 from openSource, 2 from switchSource)
        // reopens the queued source. State 2 keeps the view, while state 1 also resets it.
        if (isLoading && playerState != 0) {
            resetFlags();
            if (playerView != null) {
                if (playerState == 2) {
                    playerView.setPlayerState(-1);
                } else {
                    playerView.resetPlayer();
                    playerView.setPlayerState(-1);
                }
            }
            // Cleared before reopening so the next load does not reopen again.
            playerState = 0;
            openSource();
        } else {
            if (null != playerView) {
                playerView.setPlayerState(-2);
            }
            // Otherwise the source is marked as fully watched by reporting position equal to
            // duration. For example, if the core returns 0 but lastDuration is 90000,
            // reportProgress(90000, 90000, true) is sent. With no positive duration nothing is
            // reported.
            PlayerCore handle = player;
            if (handle != null && mediaSource != null) {
                int dur = handle.getDuration();
                if (dur <= 0 && null != controlStatus) {
                    dur = controlStatus.lastDuration;
                }
                if (0 < dur) {
                    long pos = dur;
                    mediaSource.reportProgress(pos, pos, true);
                }
            }
            if (mediaSource != null) {
                mediaSource.release();
                mediaSource.onDestroy();
            }
            setControlStatus(33);
            BaseMediaSource head = currentSource;
            int nextIndex = head != null ? head.moveToNext() : -1;
            // A non-negative index plays that entry. An index of -1 with a previous index of 0 restarts
            // from entry 0. Only when neither applies is the listener consulted.
            if (nextIndex > -1) {
                MediaSource next = head.getSource(nextIndex);
                // Cleared so the next entry opens from its start; onOpenSuccess uses saved
                // progress only when started is true.
                started = false;
                openSource(next, false);
            } else if (head != null && head.getPreviousIndex() == 0) {
                head.setIndex(0);
                MediaSource next = head.getSource(0);
                started = false;
                openSource(next, false);
            } else if (listener != null) {
                listener.shouldIntercept(this);
            }
        }
    }

    /**
     * Stored in settings so the next core created or configured picks it up.
     */
    public void setSilenceMode(boolean enabled) {
        PlayerSettings settings = this.settings;
        settings.silence = enabled;
        if (player != null) {
            player.setConfig(420, settings.silence ? "1" : "0");
        }
        if (null != playerView) {
            playerView.setSilence(enabled);
        }
        if (player != null) {
            player.setConfig(420, enabled ? "1" : "0");
        }
    }

    @Override
    public void onStateChanged(int newState, int oldState) {
        // Only the new state is used.
        setPlayerState(newState);
    }

    @Override
    public void onPositionChanged(long pts) {
        // Position ticks are ignored while opening, while seeking or when sourceOpened is set, so
        // the view keeps the target set during the seek.
        if (isOpening() || isSeeking() || sourceOpened) {
            return;
        } else {
            reportProgress();
        }
    }

    /**
     * Keeps the adapter mode picked in the settings menu; the stand-in engine draws every mode the
     * same way.
     */
    public void setAdapterMode(String mode) {
        // Only stored in settings.
        settings.adapterMode = mode;
    }

    public void setTitle(String title) {
        // Cached so that attachView can apply a title set before a view exists.
        this.title = title;
        if (null != playerView) {
            playerView.setTitle(title);
        }
    }

    @Override
    public void onError(String errorCode, String detail) {
        String text = "onOpenError: " + errorCode + " |PlayerError=" + detail;
        ready = false;
        opening = false;
        // stopRequested keeps onPrepareComplete from hiding the controls that display the error.
        stopRequested = true;
        if (mediaSource != null) {
            mediaSource.close();
        }
        if (playerView != null) {
            playerView.hideLoading();
        }
        // Status 34 is set before the view shows the error and before the listener is told.
        setControlStatus(34);
        if (playerView != null) {
            MediaSource source = mediaSource;
            if (source != null) {
                // The source is reset only when a view exists.
                source.reset();
            }
            BasicVodPlayerView ui = playerView;
            if (!TextUtils.isEmpty("")) {
                ui.showErrorText("", true);
            } else {
                ui.setLoadingTextRes(R.string.vod_player_error_cannot_open_play, true);
            }
            ui.showControls();
        }
        // The listener is told before the failure, with its code and detail, goes to the reporter.
        if (listener != null) {
            listener.onOpenFailed(this);
        }
        reporter.reportPlayFail(errorCode, detail);
    }

    /**
     * The code is compared as an exact string. playType 1 (a local file) selects the data-corrupted message
     * instead of the no-data message.
     */
    @Override
    public void onInfo(String code, String info) {
        // Ends playback like onError, but releases and destroys the source instead of closing it.
        // It reports the play end with type 2 and the given code and info.
        stopRequested = true;
        if (mediaSource != null) {
            mediaSource.release();
            mediaSource.onDestroy();
        }
        if (playerView != null) {
            playerView.hideCenterPlay();
            playerView.hideLoading();
            playerView.hideLockButton();
            playerView.hideCenterPlay();
            playerView.releaseTopBarControl();

            if ("0x80000007".equals(code)) {
                boolean isDat = mediaSource != null && mediaSource.param != null
                        && mediaSource.param.playType == 1;
                if (isDat) {
                    playerView.setLoadingTextRes(R.string.vod_player_error_cannot_play_data_corrupted, false);
                } else {
                    playerView.setLoadingTextRes(R.string.vod_player_error_cannot_play_no_data, true);
                }
            } else {
                playerView.setLoadingTextRes(R.string.vod_player_error_cannot_play, true);
            }
            playerView.showControls();
        }
        // Status 34 is set after the view update and before the listener is told.
        setControlStatus(34);
        reporter.reportPlayEnd(2, code, info);
        if (listener != null) {
            listener.onOpenFailed(this);
        }
    }

    @Override
    public void setupPlayer(PlayerCore core) {
        // Applies the same settings as createPlayer to a core passed in; both must change
        // together.
        core.setConfig(209, settings.hwDecode ? "1" : "0");
        core.setConfig(420, settings.silence ? "1" : "0");
        core.setConfig(503, "");
        core.setConfig(1111, "1");
        if (!TextUtils.isEmpty(settings.url)) {
            core.setConfig(202, settings.url);
        }
    }

    @Override
    public Context getContext() {
        // Falls back to the application context when no view is attached.
        return playerView != null ? playerView.getContext() : ApplicationContextHolder.getContext();
    }

    @Override
    public void onPlayerEvent(int event, int percent) {
        // Event 1 shows a loading percentage, 2 starts an interruption and shows loading, and 3
        // ends it.
        switch (event) {
        case 1: {
            if (null != playerView && playerView.isLoadingVisible()) {
                // The percentage is clamped to 0..100, so -5 shows "0%" and 130 shows "100%". Text
                // is set only while the loading view is visible.
                int normal = percent < 0 ? 0 : percent;
                normal = Math.min(normal, 100);  // at most 100%
                String text = normal + "%";
                playerView.setLoadingText(text);
            }
            break;
        }
        case 2:
            if (playerView != null) {
                playerView.showLoading();
            }
            reporter.beginInterrupt(reporter.retryCount);
            break;
        case 3:
            if (playerView != null) {
                playerView.hideLoading();
            }
            // Progress is not pushed while seeking or opening, matching onPositionChanged.
            if (!isSeeking() && !isOpening()) {
                reportProgress();
            }
            // An interruption is ended only if one is in progress, so an event 3 with no event 2
            // before it changes nothing in the reporter.
            if (reporter.interruptStat.isInterrupting()) {
                reporter.interruptStat.endInterrupt();
            }
            break;
        default:
            break;
        }
    }

    public void setKeepScreenOn(boolean keepOn) {
        // Acts only when the view's context is an Activity; with any other context, or with no
        // view, nothing changes.
        if ((null != playerView) && (playerView.getContext() instanceof Activity)) {
            Window window = ((Activity) playerView.getContext()).getWindow();
            if (keepOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    /**
     * Cached player settings, read whenever a core is created or configured. Hardware decoding
     * defaults on and silence defaults off.
     */
    public class PlayerSettings extends PlayerStateBase {
        public String url;
        public boolean hwDecode = true;
        public boolean silence = false;
        /** Video adapter mode from the settings menu: "0" normal, "1" cut, "2" stretch. */
        public String adapterMode = "0";
    }

    /**
     * Lifecycle callbacks from the base controller, plus the control status, the last positive
     * duration and the observer hub. isNotifying is the re-entry guard used by setControlStatus.
     */
    public class PlayerControlStatus extends PlaybackEvents {
        public int lastDuration;
        public int status = 0;
        public final PlayerObserverHub eventHub = new PlayerObserverHub();
        public boolean isNotifying = false;

        /**
         * pos is ignored. Only positive totals are kept, so the value survives a core that no
         * longer reports its duration.
         */
        public void updateDuration(int pos, int total) {
            if (total > 0) {
                lastDuration = total;
            }
        }

        @Override
        public void onPrepare() {
            setKeepScreenOn(true);
            setControlStatus(1);
            lastDuration = 0;
            if (playerView != null) {
                VodParam param = mediaSource.param;
                playerView.setPlayAudioOnly(param != null && param.mediaType == 1);
                playerView.showPoster();
                playerView.hideLockButton();
                playerView.hideCenterPlay();
                if (!sourceSwitching) {
                    playerView.showLoading();
                } else {
                    sourceSwitching = false;
                }
            }
            if ((screenMode == 2 || screenMode == 3) && player != null) {
                player.setAutoSwitchEnabled(true);
            }
            // The play session begins and the file-open is reported before the source is told it
            // is prepared and bound to the view.
            reporter.beginPlaySession();
            reporter.reportFileOpen();
            mediaSource.onPrepared();
            if (null != playerView) {
                mediaSource.attachView(playerView);
                playerView.setTopBarControlEnabled(true);
            }
            controlStatus.eventHub.getPlaybackObservers().onSourceChanged(mediaSource);
        }

        @Override
        public void onSeek() {
            // Progress sent to the source during a seek is reported with reportEnabled false until
            // a fresh start sets it again.
            reportEnabled = false;
        }

        @Override
        public void onPlay() {
            setKeepScreenOn(true);
            hideControls();
        }

        @Override
        public void onClose() {
            // Closing releases the top bar and lets the screen turn off.
            BasicVodPlayerView view = playerView;
            if (view != null) {
                view.releaseTopBarControl();
            }
            setKeepScreenOn(false);
        }

        @Override
        public void onOpened() {
            if (playerView != null) {
                playerView.setTopBarControlEnabled(false);
            }
        }

        @Override
        public void onPause() {
            setKeepScreenOn(false);
        }
    }

    /**
     * Default callbacks do nothing; subclasses override what they need. onLoadingChanged calls
     * shouldIntercept only when the playlist yields no next entry.
     */
    public static class PlayerListener {
        public void onStart() {
        }

        public boolean shouldIntercept(BasicPlayerController controller) {
            return false;
        }

        public void onOpenFailed(BasicPlayerController controller) {
        }

        public void onToggleFullscreen(BasicPlayerController controller) {
        }
    }
}
