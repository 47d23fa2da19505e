/*
 * Drives a wrapped native player through opening a media source, playing, pausing, seeking and
 * closing, and reports to a stats reporter and to the PlaybackEvents hooks. openSource resets the
 * flags. It then either hands a SourceListener to a remote source, or opens a local or content
 * source at once and calls openPlayer, which opens the inner player by file descriptor or URI.
 * Subclasses supply the player, context, reporter and event sink, and react to errors, state and
 * position. Before ready, pause and play only set or clear stopRequested. Progress ticks run on
 * mainHandler from play until close.
 */
package com.xl.basic.module.playerbase.vodplayer.base.control;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.aplayer.APlayerAndroid;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.core.APlayerWrapper;
import com.xl.basic.module.playerbase.vodplayer.base.core.PlayerCallback;
import com.xl.basic.module.playerbase.vodplayer.base.core.PlayerCore;
import com.xl.basic.module.playerbase.vodplayer.base.misc.BrightnessHelper;
import com.xl.basic.module.playerbase.vodplayer.base.report.PlaybackReporter;
import com.xl.basic.module.playerbase.vodplayer.base.source.BaseMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.SourceUri;
import com.cyvolio.vodplayer.basic.PlayerReporter;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;

public abstract class BasePlayerController
        implements PlayerCallback, PlayerEventListener, PlayerMarker {

    public int playerState = 0;
    public int errorCode = 0;
    public boolean ready = false;
    public boolean opening;
    public boolean stopRequested;
    public boolean ignoreStateChange;
    public boolean autoResume = true;
    public boolean paused = false;
    public boolean pendingPlay = false;
    public BaseMediaSource currentSource;
    public MediaSource mediaSource;
    public PlayerCore player;
    public boolean started = false;
    /**
     * Runs on the main looper with a ControlMessageHandler bound to this controller; progressTask
     * is posted and removed through it.
     */
    public Handler mainHandler = new Handler(
            Looper.getMainLooper(),
            new ControlMessageHandler(this)
    );
    /**
     * Reset to 0 each time startPlayback schedules the progress task.
     */
    public long tickCount = 0L;
    /**
     * Posted one second after each play that reaches a ready player, and removed in closePlayer.
     */
    public Runnable progressTask = new PlayTimeTask(this);
    /**
     * Cancelled by setReportState if it is still pending.
     */
    public Runnable stopTask = new ZeroPositionTask(this);
    public boolean sourceOpened;
    public final String logTag;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new AudioFocusListener(this);
    /**
     * Set from the result of the focus request in startPlayback; while true, later plays skip the
     * request.
     */
    public boolean hasAudioFocus;

    public BasePlayerController(String tag) {
        this.logTag = tag;
    }

    public abstract PlaybackReporter getStatReporter();

    /**
     * A null source is stored but leaves the reporter's play order unchanged; otherwise the
     * source's state becomes the play order.
     */
    public void setCurrentSource(BaseMediaSource newSource) {
        this.currentSource = newSource;

        if (newSource != null) {
            ((PlayerReporter) getStatReporter()).setPlayOrder(newSource.state);
        }
    }

    public abstract boolean isLoaded();

    /**
     * Position and duration both read 0 until a player has been created.
     */
    public int getCurrentPosition() {
        return player != null ? player.getPosition() : 0;
    }

    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    /**
     * Cancels a pending stopTask before storing the value as the reporter's retryCount.
     */
    public void setReportState(int reportState) {
        mainHandler.removeCallbacks(stopTask);
        ((PlayerReporter) getStatReporter()).retryCount = reportState;
    }

    /**
     * autoResume is reset to true on every call and cleared only while the player is paused
     * (states 2/3). A playing player (states 4/5) is paused and its progress saved.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        autoResume = true;

        if (isPaused()) {
            autoResume = false;
        } else if (isPlaying()) {
            pausePlayer();
            saveProgress();
        }
    }

    /**
     * Treats player as an APlayerWrapper and returns 0 when either the wrapper or its inner player
     * is missing; getVideoWidth follows the same steps.
     */
    public int getVideoHeight() {
        if (player == null) {
            return 0;
        }

        APlayerAndroid aPlayer = ((APlayerWrapper) player).player;
        int videoHeight = 0;

        if (aPlayer != null) {
            videoHeight = aPlayer.getVideoHeight();
        }

        return videoHeight;
    }

    public int getVideoWidth() {
        if (player == null) {
            return 0;
        }

        APlayerAndroid aPlayer = ((APlayerWrapper) player).player;
        int videoWidth = 0;

        if (aPlayer != null) {
            videoWidth = aPlayer.getVideoWidth();
        }

        return videoWidth;
    }

    public boolean isOpening() {
        if (player != null) {
            APlayerAndroid aPlayer = ((APlayerWrapper) player).player;
            // True only when the inner player reports state 1. A missing inner player counts as
            // not opening.
            return aPlayer != null && aPlayer.getState() == 1;
        }

        return false;
    }

    public boolean isPaused() {
        if (player != null) {
            APlayerAndroid aPlayer = ((APlayerWrapper) player).player;
            int state;

            if (aPlayer != null) {
                state = aPlayer.getState();
            } else {
                state = 0;
            }

            // A missing inner player is treated as state 0, which is neither pausing (2) nor paused (3).
            return state == 3 || state == 2;
        }

        return false;
    }

    /**
     * Playing means inner state 4 or 5; a missing inner player reads as state 0, so it counts as
     * not playing.
     */
    public boolean isPlaying() {
        if (player != null) {
            APlayerAndroid aPlayer = ((APlayerWrapper) player).player;
            int state;

            if (aPlayer != null) {
                state = aPlayer.getState();
            } else {
                state = 0;
            }

            return state == 5 || state == 4;
        }

        return false;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    /**
     * seekTo sets the wrapper's seeking flag just before it changes the position.
     */
    public boolean isSeeking() {
        return player != null && ((APlayerWrapper) player).seeking;
    }

    public abstract void onError(String errorTag, String errorMessage);

    public abstract void onPositionChanged(long position);

    public abstract void onStateChanged(int newState, int previousState);

    public abstract void setupPlayer(PlayerCore playerCore);

    public abstract void onLoadingChanged(boolean isLoading);

    public abstract PlayerCore createPlayer();

    public abstract void onOpenSuccess();

    public abstract Context getContext();

    public abstract void onPlayerEvent(int eventType, int param1);

    public abstract void onInfo(String eventType, String param1);

    public void onPlayEnded() {
    }

    public abstract void saveProgress();

    /**
     * errorCode is cleared by openSource and by a play on a ready player, so this reports errors
     * raised since the last open or play.
     */
    public boolean hasError() {
        return errorCode != 0;
    }

    /**
     * Creates the player lazily; once it is set, later calls keep the same instance.
     */
    public void initPlayer() {
        if (player == null) {
            player = createPlayer();
        }
    }

    /**
     * Opens the inner player from mediaSource, read as a LocalMediaSource, and a non-null file
     * descriptor takes precedence over the URI. openSuccessful becomes true whenever a player
     * exists, even if its inner player is missing and open is skipped. Only then is the source
     * marked closed and onOpened fired.
     */
    public final void openPlayer() {
        boolean openSuccessful = false;

        initPlayer();

        PlayerReporter reporter = (PlayerReporter) getStatReporter();
        reporter.playStatus = "open";
        // Record how long it took to reach the open stage.
        PlayerReporter.LoadingTrace timing = reporter.loadingTrace;
        // Timing is recorded only while the reporter's loading trace is active.
        if (timing.loading) {
            timing.fetchStartTime = SystemClock.elapsedRealtime();
            // Example: a loadStartTime of 1000 and a fetchStartTime of 1250 give a fetchDuration
            // of 250 ms. loadDuration equals fetchDuration at this stage.
            timing.fetchDuration = timing.fetchStartTime - timing.loadStartTime;
            timing.loadDuration = timing.fetchDuration;
        }

        Object source = mediaSource;

        FileDescriptor fileDescriptor = ((LocalMediaSource) source).fd;
        // File-descriptor path: the player is set up through setupPlayer and opened by descriptor,
        // with no configure call.
        if (fileDescriptor != null) {
            fileDescriptor = ((LocalMediaSource) source).fd;

            if (fileDescriptor != null) {
                String noFileDescTag = logTag;
                StringBuilder builder = new StringBuilder();
                builder.append("openPlayer fileDescriptor = ");
                builder.append(fileDescriptor);

                if (player != null) {
                    setupPlayer(player);
                    APlayerWrapper playerWrapper = (APlayerWrapper) player;

                    if (playerWrapper.player != null) {
                        StringBuilder openBuilder = new StringBuilder();
                        openBuilder.append("open--fileDescriptor=");
                        openBuilder.append(fileDescriptor);
                        playerWrapper.player.open(fileDescriptor);
                    }

                    openSuccessful = true;
                } else {
                    onError("PlayerNotCreateException", null);
                }
            } else {
                onError("SourceUriEmptyException", null);
            }
        } else {
            // URI path: applies request headers, detaches the source, then picks which URI to
            // open.
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("openDataSource--url=");
            urlBuilder.append(((LocalMediaSource) source).uriParser);

            String extraHeader = "";
            String leadingA = null;
            String secondValue = null;

            if (mediaSource != null && player != null) {
                VodParam param = mediaSource.param;
                if (param != null) {
                    extraHeader = param.resExtra;
                }

                // A non-empty resExtra from the source's VodParam is passed to the player as
                // config 1107; without a param or a player the headers are skipped.
                if (!TextUtils.isEmpty(extraHeader)) {
                    String extraHeaderTag = logTag;
                    StringBuilder extraHeaderBuilder = new StringBuilder();
                    extraHeaderBuilder.append("PlaySource Headers: \n");
                    extraHeaderBuilder.append(extraHeader);
                    player.setConfig(1107, extraHeader);
                }
            }

            // With a player present, the media source is closed and the inner player's sub-segment
            // listener is cleared before opening; the URI is still read from uriParser afterwards.
            if (player != null) {
                mediaSource.close();
                APlayerAndroid aPlayer = ((APlayerWrapper) player).player;

                if (aPlayer != null) {
                    aPlayer.setOnOpenSubSegmentListener(null);
                }
            }

            SourceUri sourceUri = ((LocalMediaSource) mediaSource).uriParser;
            if (sourceUri != null && !TextUtils.isEmpty(sourceUri.uri)) {
                leadingA = sourceUri.uri;

                if (player != null) {
                    APlayerWrapper playerWrapper = (APlayerWrapper) player;
                }

                // A non-empty openUri overrides uri. For example, a remote uri paired with an
                // openUri on the loopback host opens the loopback one, and the check below sets
                // config 1109 to "0".
                secondValue = sourceUri.openUri;
                if (!TextUtils.isEmpty(secondValue)) {
                    leadingA = secondValue;
                }

                String issuesTag = logTag;
                StringBuilder issuesBuilder = new StringBuilder();
                issuesBuilder.append("openPlayer playUri = ");
                issuesBuilder.append(sourceUri);
                issuesBuilder.append(" openUri = ");
                issuesBuilder.append(leadingA);

                if (player != null) {
                    // configure runs before setupPlayer, and only on this path.
                    player.configure();
                    setupPlayer(player);

                    if (leadingA.startsWith("http://127.0.0.1")) {
                        player.setConfig(1109, "0");
                    }

                    APlayerWrapper playerWrapper = (APlayerWrapper) player;
                    if (playerWrapper.player != null) {
                        StringBuilder openBuilder = new StringBuilder();
                        openBuilder.append("open--uri=");
                        openBuilder.append(leadingA);
                        playerWrapper.player.open(leadingA);
                    }

                    openSuccessful = true;
                } else {
                    onError("PlayerNotCreateException", null);
                }
            } else {
                onError("SourceUriEmptyException", null);
            }
        }

        if (openSuccessful) {
            mediaSource.closed = true;
            getPlaybackEvents().onOpened();
        }
    }

    public abstract PlaybackEvents getPlaybackEvents();

    /**
     * Before ready, a pause during opening is recorded in stopRequested and is otherwise ignored.
     * Once ready, onPause fires whenever a player exists, even if its inner player is missing.
     */
    public void pausePlayer() {
        if (!ready) {
            if (opening) {
                stopRequested = true;
            } else {
                String stateTag = logTag;
            }
            return;
        }

        if (player != null) {
            APlayerAndroid aPlayer = ((APlayerWrapper) player).player;

            if (aPlayer != null) {
                aPlayer.pause();
            }

            getPlaybackEvents().onPause();
        }
    }

    /**
     * Ignores calls with no media source, or while an open is already in progress.
     */
    public void openSource() {
        if (mediaSource == null) {
            String tag = logTag;
            return;
        }

        if (opening) {
            String tag = logTag;
            return;
        }

        // Flags are reset before onPrepare, so hooks run against a not-ready, error-free state.
        opening = true;
        ready = false;
        sourceOpened = false;
        stopRequested = false;
        errorCode = 0;
        getPlaybackEvents().onPrepare();

        LocalMediaSource localSource = (LocalMediaSource) mediaSource;
        boolean hasUri = !TextUtils.isEmpty(localSource.uri) && !localSource.uri.startsWith("content://");

        if (hasUri) {
            mediaSource.setCallback(new SourceListener(this));
        } else {
            Context context = getContext();

            // Failures while opening the source become onError calls tagged with the exception
            // name, and openPlayer is not reached.
            try {
                mediaSource.open(context);
                openPlayer();
            } catch (FileNotFoundException err) {
                err.printStackTrace();
                onError("FileNotFoundException", null);
            } catch (SecurityException err) {
                err.printStackTrace();
                onError("SecurityException", null);
            }
        }
    }

    public boolean shouldRequestFocus() {
        return true;
    }

    /**
     * Before ready, a play during opening cancels a pause that pausePlayer recorded. Once ready
     * with a player, it clears paused, stopRequested and errorCode, fires onPlay, requests audio
     * focus if not held and restarts the progress ticks.
     */
    public void startPlayback() {
        if (!ready) {
            String nullState = logTag;
            if (opening) {
                stopRequested = false;
            }
        } else if (player != null) {
            stopRequested = false;
            paused = false;
            APlayerAndroid aPlayer = ((APlayerWrapper) player).player;

            if (aPlayer != null) {
                aPlayer.play();
            }

            errorCode = 0;
            getPlaybackEvents().onPlay();
            shouldRequestFocus();

            if (!hasAudioFocus && audioFocusListener != null) {
                String tag = logTag;

                // Focus counts as held only when the request returns 1; any other result leaves
                // hasAudioFocus false, so the next play asks again.
                hasAudioFocus = BrightnessHelper.instance.getAudioManager()
                        .requestAudioFocus(audioFocusListener, 3, 1) == 1;

                String hasFocusTag = logTag;
                StringBuilder builder = new StringBuilder();
                builder.append("requestAudioFocus--mHasAudioFocus=");
                builder.append(hasAudioFocus);
            }

            // Removing first keeps a single pending progressTask when play is called repeatedly.
            tickCount = 0L;
            mainHandler.removeCallbacks(progressTask);
            mainHandler.postDelayed(progressTask, 1000L);
        }
    }

    /**
     * Closes the inner player if present, then fires onClose, ends the stats session with type 1
     * and stops the progress ticks, even when no player exists.
     */
    public void closePlayer() {
        if (player != null) {
            APlayerAndroid aPlayer = ((APlayerWrapper) player).player;

            if (aPlayer != null) {
                aPlayer.close();
            }
        }

        getPlaybackEvents().onClose();
        ((PlayerReporter) getStatReporter()).endPlayWithType(1);
        mainHandler.removeCallbacks(progressTask);
    }

    /**
     * Ignored before ready. Otherwise marks the wrapper as seeking before setPosition, so
     * isSeeking is true from then on; onSeek fires whenever a player exists.
     */
    public void seekTo(int totalMs) {
        if (!ready) {
            String tag = logTag;
            return;
        }

        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        builder.append("seek: ");
        builder.append(totalMs);
        builder.append("=");
        builder.append(FeedsHelper.formatTime(totalMs));

        if (player != null) {
            APlayerWrapper playerWrapper = (APlayerWrapper) player;

            if (playerWrapper.player != null) {
                StringBuilder seekBuilder = new StringBuilder();
                seekBuilder.append("seekTo--position=");
                seekBuilder.append(totalMs);

                playerWrapper.seeking = true;
                playerWrapper.player.setPosition(totalMs);
            }

            getPlaybackEvents().onSeek();
        }
    }

    /**
     * Returns null when there is no player or inner player, and an empty string when the
     * statistics carry neither an error id nor text. Otherwise it returns a pipe-delimited string;
     * for example, errorId 7 with error "timeout" gives "|errorId|7|error|timeout".
     */
    public static String getErrorInfo(BasePlayerController controller) {
        String detail = null;

        if (controller.player != null) {
            APlayerAndroid aPlayer = ((APlayerWrapper) controller.player).player;

            if (aPlayer != null) {
                APlayerAndroid.StatisticsInfo info = aPlayer.getStatisticsInfo();
                detail = "";

                if (info.errorId != 0 || !TextUtils.isEmpty(info.error)) {
                    StringBuilder errorDetails = new StringBuilder();
                    errorDetails.append("|errorId|");
                    errorDetails.append(info.errorId);
                    errorDetails.append("|error|");
                    errorDetails.append(info.error);
                    detail = errorDetails.toString();
                }
            }
        }

        return detail;
    }

    /**
     * Abandons the focus requested with audioFocusListener through the shared AudioManager.
     */
    public void releaseAudioFocus() {
        String releaseLog = logTag;
        BrightnessHelper.instance.getAudioManager().abandonAudioFocus(audioFocusListener);
    }

    public abstract static class PlayerStateBase {
    }

    /**
     * Listener for the wrapped player that relays open completion and state changes back to this
     * controller.
     */
    public class PlayerStateListener
            implements APlayerWrapper.PlayerListener {

        public BasePlayerController getController() {
            return BasePlayerController.this;
        }

        @Override
        public void onFirstFrameRender() {
            String tag = logTag;
        }

        @Override
        public void onOpenComplete(boolean success) {
            String tag = logTag;
            StringBuilder builder = new StringBuilder();
            builder.append("APlayerAndroid - onOpenComplete success = ");
            builder.append(success);

            // On success the task is posted, so onOpenSuccess runs on the main thread. On
            // failure onError is called directly on the calling thread.
            if (success) {
                mainHandler.post(new OpenCompleteTask(BasePlayerController.this));
            } else {
                BasePlayerController controller = BasePlayerController.this;
                controller.onError("PlayerOpenFailException", getErrorInfo(controller));
            }
        }

        @Override
        public void onPlayStateChange(int newState, int previousState) {
            String tag = logTag;
            StringBuilder builder = new StringBuilder();
            builder.append("APlayerAndroid - onPlayStateChange currentState = ");
            builder.append(newState);
            builder.append(" from oldState = ");
            builder.append(previousState);

            // ignoreStateChange suppresses forwarding to onStateChanged but does not affect open
            // completion.
            if (!ignoreStateChange) {
                onStateChanged(newState, previousState);
            }
        }
    }

    /**
     * Lifecycle hooks fired by this controller: onPrepare from openSource, onOpened after
     * openPlayer succeeds, and onPlay, onPause, onSeek and onClose from the matching control
     * methods.
     */
    public abstract static class PlaybackEvents {
        public abstract void onClose();

        public abstract void onOpened();

        public abstract void onPause();

        public abstract void onPlay();

        public abstract void onPrepare();

        public abstract void onSeek();
    }

    /**
     * Receives the new and previous player state; DelayedStateDispatcher implements it to defer
     * delivery.
     */
    public interface OnPlayerStateChangeListener {
        void onPlayerStateChanged(int state, int oldState);
    }
}
