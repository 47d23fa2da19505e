/*
 * Stand-in for the APlayer engine (com.aplayer.APlayerAndroid), which is not served. It holds only
 * the members the player code calls and hands the work on to android.media.MediaPlayer (which
 * Robolectric runs). States, config keys and callbacks are the ones the player code uses:
 * state 0 idle/closed, 1 opening, 3 paused (open complete, not yet playing), 4 playing,
 * 6 closing. Play complete gives "0x0" at the end of the media and "0x1" after close(); a play
 * error gives "0x80000007". Config 420 = "1" mutes, "0" unmutes; other keys are only stored.
 */
package com.aplayer;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

public class APlayerAndroid {

    public static final int STATE_IDLE = 0;
    public static final int STATE_OPENING = 1;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_CLOSING = 6;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, String> mConfig = new HashMap<>();
    private final StatisticsInfo mStatisticsInfo = new StatisticsInfo();
    private SurfaceView mSurfaceView;
    private MediaPlayer mPlayer;
    private int mState = STATE_IDLE;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mBuffering;

    private OnOpenCompleteListener mOnOpenCompleteListener;
    private OnPlayCompleteListener mOnPlayCompleteListener;
    private OnBufferListener mOnBufferListener;
    private OnPlayStateChangeListener mOnPlayStateChangeListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnFirstFrameRenderListener mOnFirstFrameRenderListener;

    /**
     * A fixed string here, where the APlayer engine reports its own build version.
     */
    public static String getVersion() {
        return "1.0-mediaplayer";
    }

    /**
     * Reads the real facts of a media file through MediaMetadataRetriever; null when it can't be read.
     */
    public static MediaInfo parseThumbnail(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            MediaInfo info = new MediaInfo();
            String angle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            info.angle = angle != null ? angle : "0";
            info.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.duration_ms = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            File file = new File(path);
            info.file_size = file.exists() ? file.length() : 0;
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parseInt(String value) {
        try {
            return value != null ? Integer.parseInt(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        if (mPlayer != null && surfaceView != null) {
            mPlayer.setDisplay(surfaceView.getHolder());
        }
    }

    public void openLog(boolean open) {
    }

    public int setConfig(int key, String value) {
        mConfig.put(key, value);
        if (key == 420) {
            applyVolume();
        }
        return 1;
    }

    public void forceUpdate() {
    }

    public int open(String url) {
        MediaPlayer player = createPlayer();
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            return failOpen(e);
        }
        return prepare();
    }

    public int open(FileDescriptor fileDescriptor) {
        MediaPlayer player = createPlayer();
        try {
            player.setDataSource(fileDescriptor);
        } catch (Exception e) {
            return failOpen(e);
        }
        return prepare();
    }

    public int play() {
        if (mPlayer != null && (mState == STATE_PAUSED || mState == STATE_PLAYING)) {
            mPlayer.start();
            setState(STATE_PLAYING);
            return 0;
        }
        return -1;
    }

    public int pause() {
        if (mPlayer != null && mState == STATE_PLAYING) {
            mPlayer.pause();
            setState(STATE_PAUSED);
            return 0;
        }
        return -1;
    }

    public int close() {
        if (mState == STATE_IDLE) {
            return -1;
        }
        setState(STATE_CLOSING);
        releasePlayer();
        setState(STATE_IDLE);
        // Like the engine, the close is reported later and not from within close().
        mHandler.post(() -> playComplete("0x1"));
        return 0;
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        mState = STATE_IDLE;
    }

    public int setPosition(int positionMs) {
        if (mPlayer != null && (mState == STATE_PAUSED || mState == STATE_PLAYING)) {
            mPlayer.seekTo(positionMs);
            return 0;
        }
        return -1;
    }

    public int getPosition() {
        if (mPlayer != null && (mState == STATE_PAUSED || mState == STATE_PLAYING)) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (mPlayer != null && (mState == STATE_PAUSED || mState == STATE_PLAYING)) {
            return Math.max(mPlayer.getDuration(), 0);
        }
        return 0;
    }

    public int getState() {
        return mState;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public StatisticsInfo getStatisticsInfo() {
        return mStatisticsInfo;
    }

    public void setOnOpenCompleteListener(OnOpenCompleteListener listener) {
        mOnOpenCompleteListener = listener;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        mOnPlayCompleteListener = listener;
    }

    public void setOnBufferListener(OnBufferListener listener) {
        mOnBufferListener = listener;
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        mOnPlayStateChangeListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnFirstFrameRenderListener(OnFirstFrameRenderListener listener) {
        mOnFirstFrameRenderListener = listener;
    }

    /**
     * The listener is dropped here, so it is never called; the engine keeps the listener and calls
     * it.
     */
    public void setOnReCreateHwDecoderListener(OnReCreateHwDecoderListener listener) {
    }

    /**
     * The listener is dropped, so no subtitle is ever reported here, unlike the engine, which
     * calls it with subtitle text.
     */
    public void setOnShowSubtitleListener(OnShowSubtitleListener listener) {
    }

    /**
     * The listener is dropped here, while the engine keeps the one it is given.
     */
    public void setOnOpenSubSegmentListener(OnOpenSubSegmentListener listener) {
    }

    private MediaPlayer createPlayer() {
        releasePlayer();
        mStatisticsInfo.errorId = 0;
        mStatisticsInfo.error = "";
        mVideoWidth = 0;
        mVideoHeight = 0;
        mBuffering = false;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mPlayer) {
                return;
            }
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            setState(STATE_PAUSED);
            if (mOnOpenCompleteListener != null) {
                mOnOpenCompleteListener.onOpenComplete(true);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            mVideoWidth = width;
            mVideoHeight = height;
        });
        player.setOnCompletionListener(mp -> {
            if (mp != mPlayer) {
                return;
            }
            releasePlayer();
            setState(STATE_IDLE);
            playComplete("0x0");
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp != mPlayer) {
                return true;
            }
            boolean opening = mState == STATE_OPENING;
            mStatisticsInfo.errorId = what;
            mStatisticsInfo.error = "MediaPlayer error " + what + "/" + extra;
            releasePlayer();
            setState(STATE_IDLE);
            if (opening) {
                if (mOnOpenCompleteListener != null) {
                    mOnOpenCompleteListener.onOpenComplete(false);
                }
            } else {
                playComplete("0x80000007");
            }
            return true;
        });
        // While buffering, the loaded percentage is reported as buffer progress (below 100).
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mp == mPlayer && mBuffering && percent < 100 && mOnBufferListener != null) {
                mOnBufferListener.onBuffer(percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (mp == mPlayer && mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mp != mPlayer) {
                return false;
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mOnBufferListener != null) {
                mBuffering = true;
                mOnBufferListener.onBuffer(0);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mOnBufferListener != null) {
                mBuffering = false;
                mOnBufferListener.onBuffer(100);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                    && mOnFirstFrameRenderListener != null) {
                mOnFirstFrameRenderListener.onFirstFrameRender();
            }
            return true;
        });
        if (mSurfaceView != null) {
            player.setDisplay(mSurfaceView.getHolder());
        }
        applyVolume();
        return player;
    }

    private int prepare() {
        setState(STATE_OPENING);
        try {
            mPlayer.prepareAsync();
        } catch (Exception e) {
            return failOpen(e);
        }
        return 0;
    }

    private int failOpen(Exception e) {
        mStatisticsInfo.errorId = -1;
        mStatisticsInfo.error = String.valueOf(e.getMessage());
        releasePlayer();
        mState = STATE_IDLE;
        mHandler.post(() -> {
            if (mOnOpenCompleteListener != null) {
                mOnOpenCompleteListener.onOpenComplete(false);
            }
        });
        return -1;
    }

    private void applyVolume() {
        if (mPlayer != null) {
            float volume = "1".equals(mConfig.get(420)) ? 0f : 1f;
            mPlayer.setVolume(volume, volume);
        }
    }

    private void releasePlayer() {
        MediaPlayer player = mPlayer;
        mPlayer = null;
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void setState(int state) {
        int oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mOnPlayStateChangeListener != null) {
            mOnPlayStateChangeListener.onPlayStateChange(state, oldState);
        }
    }

    private void playComplete(String result) {
        if (mOnPlayCompleteListener != null) {
            mOnPlayCompleteListener.onPlayComplete(result);
        }
    }

    public static class StatisticsInfo {
        public int errorId;
        public String error = "";
    }

    public static class MediaInfo {
        public String angle = "0";
        public int width;
        public int height;
        public int duration_ms;
        public long file_size;
    }

    public interface OnOpenCompleteListener {
        void onOpenComplete(boolean success);
    }

    public interface OnPlayCompleteListener {
        void onPlayComplete(String result);
    }

    public interface OnBufferListener {
        void onBuffer(int progress);
    }

    public interface OnPlayStateChangeListener {
        void onPlayStateChange(int state, int oldState);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    public interface OnReCreateHwDecoderListener {
        void onReCreateHwDecoder();
    }

    public interface OnFirstFrameRenderListener {
        void onFirstFrameRender();
    }

    public interface OnShowSubtitleListener {
        void onShowSubtitle(String subtitle);
    }

    public interface OnOpenSubSegmentListener {
    }

    public interface OnUpdateM3U8Listener {
    }
}
