package com.cyvolio.vodplayer.basic.view;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.GestureListenerBinding;

/** 基本的手势处理 */
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Compared with PlayerGestureView.getState; the state chosen on the first scroll decides how
     * the rest of the gesture is handled.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_FILE_POSITION = 1;
    private static final int STATE_VOLUME_ADJUST = 2;
    private static final int STATE_BRIGHTNESS_ADJUST = 3;

    public final PlayerGestureView gestureView;
    
    public PlayerGestureListener(PlayerGestureView gestureView) {
        this.gestureView = gestureView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The down point is the origin for every scroll delta in this gesture.
        PlayerGestureView.setDownX(gestureView, e.getRawX());
        PlayerGestureView.setDownY(gestureView, e.getRawY());
        // A negative position is not stored, so the seek keeps the previous touch-down position as
        // its base.
        int pos = PlayerGestureView.fetchPlayerPosition(gestureView);
        if (pos >= 0) {
            PlayerGestureView.setTouchDownPositionOf(gestureView, pos);
        }
        new StringBuilder("onDown--mState=").append(PlayerGestureView.getState(gestureView)).append("|X=")
                .append(PlayerGestureView.getDownX(gestureView)).append("|Y=")
                .append(PlayerGestureView.getDownY(gestureView)).toString();
        // Returning true lets the detector deliver the scroll, tap and double-tap events for this
        // gesture.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Consumes the event without acting while move gestures are off or the player is busy.
        if (!PlayerGestureView.isMoveGestureEnabled(gestureView) || PlayerGestureView.isPlayerBusyOf(gestureView)) {
            return true;
        }
        float x = PlayerGestureView.getDownX(gestureView);
        float y = PlayerGestureView.getDownY(gestureView);
        if (!PlayerGestureView.isTouchInSafeArea(gestureView, x, y)) {
            return true;
        }

        // Deltas are measured from the down point rather than per event, so each update sets an
        // absolute value instead of adding steps.
        int deltaX = (int) (e2.getX() - x);
        int deltaY = (int) (e2.getY() - y);

        switch (PlayerGestureView.getState(gestureView)) {
            case STATE_IDLE:
                // The first scroll picks the mode: mostly horizontal seeks; mostly vertical
                // adjusts volume on the right half of the view and brightness on the left.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    PlayerGestureView.enterPositionStateOf(gestureView, deltaX);
                } else {
                    final int w = gestureView.getWidth();
                    if (x > w / 2) {
                        PlayerGestureView.enterVolumeState(gestureView);
                    } else {
                        PlayerGestureView.enterBrightnessState(gestureView);
                    }
                }
                break;
            case STATE_FILE_POSITION: {
                int duration = PlayerGestureView.fetchDuration(gestureView);
                // No seeking while the duration is unknown (zero or less).
                if (duration <= 0) {
                    break;
                }
                // Example: 40 per pixel, deltaX -50 and touch-down 10000 give 8000, which is then
                // clamped to 0..duration.
                int position = (int) (PlayerGestureView.getDurationPerPixel(gestureView) * deltaX)
                        + PlayerGestureView.getTouchDownPosition(gestureView);
                position = position < 0 ? 0 : (position > duration) ? duration : position;
                PlayerGestureView.updateSeekIcon(gestureView, deltaX);
                PlayerGestureView.updateTimeTextOf(gestureView, position, duration);
                PlayerGestureView.getPositionProgress(gestureView).setProgress(position);
                PlayerGestureView.setSeekPosition(gestureView, position);
                break;
            }
            case STATE_VOLUME_ADJUST: {
                // 屏幕往下, deltaY为正
                int maxVolume = PlayerGestureView.getMaxVolume(gestureView);
                if (maxVolume <= 0) {
                    break;
                }
                // Dragging the full view height changes volume by maxVolume, and dragging down
                // lowers it. Example: max 15, height 1000, deltaY 200 from volume 10 gives
                // 15*200/1000 = 3, so 7.
                int offset = -(maxVolume * deltaY / gestureView.getHeight()) + PlayerGestureView.getCurrentVolume(gestureView);
                offset = offset < 0 ? 0 : (offset > maxVolume ? maxVolume : offset);
                PlayerGestureView.updateVolumeIcon(gestureView, offset);
                PlayerGestureView.getVolumeProgress(gestureView).setProgress(offset);
                if (PlayerGestureView.getAudioController(gestureView) != null) {
                    AudioManager am = PlayerGestureView.getAudioController(gestureView).getAudioManager();
                    try {
                        // A SecurityException is swallowed so the gesture goes on without changing
                        // the volume.
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, offset, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    } catch (SecurityException ex) {
                        // 无权限修改音量时忽略
                    }
                }
                break;
            }
            case STATE_BRIGHTNESS_ADJUST: {
                // 屏幕往下, deltaY为正
                if (PlayerGestureView.getAudioController(gestureView) == null) {
                    break;
                }
                int maxBrightness = 255;
                // Same scaling on a 0..255 scale. Example: height 1000, deltaY -100 from
                // brightness 100 gives -100*255/1000 = -25, so 125.
                int offset = -(deltaY * maxBrightness / gestureView.getHeight()) + PlayerGestureView.getBrightness(gestureView);
                offset = offset < 0 ? 0 : (offset > maxBrightness ? maxBrightness : offset);
                PlayerGestureView.getBrightnessProgress(gestureView).setProgress(offset);
                PlayerGestureView.getAudioController(gestureView).setBrightness(offset, gestureView.getActivity());
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // 暂停中双击时先显示控制栏，再交给控制器处理
        if (PlayerGestureView.getGestureListener(gestureView) != null
                && !PlayerGestureView.isPlayerBusyOf(gestureView)) {
            GestureListenerBinding gl = (GestureListenerBinding) PlayerGestureView.getGestureListener(gestureView);
            if (gl.host.isPaused()) {
                if (gl.host.playerView != null) {
                    gl.host.playerView.showControls();
                }
            }
            gl.host.onProgress(3);
            return true;
        }
        // Without a listener, or while the player is busy, the default handling is used.
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (PlayerGestureView.getGestureListener(gestureView) != null) {
            GestureListenerBinding gl = (GestureListenerBinding) PlayerGestureView.getGestureListener(gestureView);
            // A custom click listener replaces the built-in controls toggle entirely and is passed
            // a null view.
            if (gl.clickListener != null) {
                gl.clickListener.onClick(null);
            } else {
                // In screenMode 1 a tap while playing only shows the controls; in every other case
                // it toggles them using controlsShown.
                if (gl.host.screenMode == 1) {
                    if (BasicPlayerController.getPlayerView(gl.host) != null) {
                        if (gl.host.isPlaying()) {
                            BasicPlayerController.getPlayerView(gl.host).showControls();
                        } else {
                            BasicPlayerController.getPlayerView(gl.host).toggleControls(gl.host.controlsShown);
                        }
                    }
                } else {
                    if (BasicPlayerController.getPlayerView(gl.host) != null) {
                        BasicPlayerController.getPlayerView(gl.host).toggleControls(gl.host.controlsShown);
                    }
                }
            }
            return true;
        }
        return super.onSingleTapConfirmed(e);
    }

}
