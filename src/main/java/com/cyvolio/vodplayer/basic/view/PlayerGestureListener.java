/*
 * Turns touches on the player's gesture view into seeking, volume and brightness changes and into
 * control-bar actions. onDown stores the raw touch point and player position in the view, and
 * onScroll measures every later move from them. onScroll switches on the view's shared state: when
 * idle it calls one of the view's enter methods, otherwise it updates that mode's value and
 * progress bar. Taps go to the host reached through gestureListener, cast to
 * GestureListenerBinding.
 */
package com.cyvolio.vodplayer.basic.view;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.GestureListenerBinding;

/** 基本的手势处理 */
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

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
        // Raw screen coordinates are stored, so deltas in onScroll are totals from the first touch
        // rather than from the previous move event.
        gestureView.downX = e.getRawX();
        gestureView.downY = e.getRawY();
        int pos = gestureView.getPlayerPosition();
        // A negative position keeps the previous touchDownPosition, so a seek then starts from the
        // last recorded position.
        if (pos >= 0) {
            gestureView.touchDownPosition = pos;
        }
        new StringBuilder("onDown--mState=").append(gestureView.state).append("|X=")
                .append(gestureView.downX).append("|Y=")
                .append(gestureView.downY).toString();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!gestureView.moveGestureEnabled || gestureView.isPlayerBusy()) {
            // Returning true still consumes the move, so a disabled or busy player simply ignores
            // the drag.
            return true;
        }
        float x = gestureView.downX;
        float y = gestureView.downY;
        // The check uses the down point, so a drag that starts outside the area is ignored for its
        // whole length.
        if (!gestureView.isInsideSafeArea(x, y)) {
            return true;
        }

        int deltaX = (int) (e2.getRawX() - x);
        int deltaY = (int) (e2.getRawY() - y);

        switch (gestureView.state) {
            case STATE_IDLE:
                // distanceX and distanceY cover only the latest step, so that step's direction
                // picks a horizontal seek or a vertical adjustment; a tie counts as vertical.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    gestureView.enterPositionState(deltaX);
                } else {
                    final int w = gestureView.getWidth();
                    // With a width of 1080, a drag that starts at x = 600 adjusts volume and one
                    // that starts at x = 400 adjusts brightness.
                    if (x > w / 2) {
                        gestureView.enterVolumeState();
                    } else {
                        gestureView.enterBrightnessState();
                    }
                }
                break;
            case STATE_FILE_POSITION: {
                int duration = gestureView.getDuration();
                if (duration <= 0) {
                    break;
                }
                // Example: durationPerPixel 100, deltaX -50 and touchDownPosition 3000 give 3000 -
                // 5000 = -2000, which the next line clamps to 0.
                int position = (int) (gestureView.durationPerPixel * deltaX)
                        + gestureView.touchDownPosition;
                position = position < 0 ? 0 : (position > duration) ? duration : position;
                gestureView.positionIcon.setImageResource(deltaX < 0 ? R.drawable.vod_player_gesture_view_icon_seek_rewind : R.drawable.vod_player_gesture_view_icon_seek_forward);
                gestureView.updateTimeText(position, duration);
                gestureView.positionProgress.setProgress(position);
                gestureView.seekPosition = position;
                break;
            }
            case STATE_VOLUME_ADJUST: {
                // 屏幕往下, deltaY为正
                int maxVolume = gestureView.maxVolume;
                if (maxVolume <= 0) {
                    break;
                }
                // Integer division truncates toward zero. Example: maxVolume 15, height 1000,
                // deltaY -300 and currentVolume 5 give -(-4500 / 1000) + 5 = 4 + 5 = 9.
                int offset = -(maxVolume * deltaY / gestureView.getHeight()) + gestureView.currentVolume;
                offset = offset < 0 ? 0 : (offset > maxVolume ? maxVolume : offset);
                gestureView.showVolumeIcon(offset);
                gestureView.volumeProgress.setProgress(offset);
                if (gestureView.audioController != null) {
                    AudioManager am = gestureView.audioController.getAudioManager();
                    try {
                        // The flag asks the system to change the volume without its sound or
                        // vibration feedback on each move.
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, offset, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    } catch (SecurityException ex) {
                        // 无权限修改音量时忽略
                    }
                }
                break;
            }
            case STATE_BRIGHTNESS_ADJUST: {
                // 屏幕往下, deltaY为正
                if (gestureView.audioController == null) {
                    break;
                }
                int maxBrightness = 255;
                // Example: height 1000, deltaY 200 and brightness 128 give -(51000 / 1000) + 128 =
                // 77, on a 0 to 255 scale.
                int offset = -(deltaY * maxBrightness / gestureView.getHeight()) + gestureView.brightness;
                offset = offset < 0 ? 0 : (offset > maxBrightness ? maxBrightness : offset);
                gestureView.brightnessProgress.setProgress(offset);
                gestureView.audioController.setWindowBrightness(offset, gestureView.getActivity());
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // 暂停中双击时先显示控制栏，再交给控制器处理
        if (gestureView.gestureListener != null
                && !gestureView.isPlayerBusy()) {
            GestureListenerBinding gl = (GestureListenerBinding) gestureView.gestureListener;
            // Controls are forced visible only while isPlaying() is true; onProgress(3) runs
            // either way and the double tap is consumed.
            if (gl.host.isPlaying()) {
                if (gl.host.playerView != null) {
                    gl.host.playerView.showControls();
                }
            }
            gl.host.onProgress(3);
            return true;
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (gestureView.gestureListener != null) {
            GestureListenerBinding gl = (GestureListenerBinding) gestureView.gestureListener;
            if (gl.clickListener != null) {
                // A custom click listener replaces the built-in control toggling entirely and is
                // passed a null view.
                gl.clickListener.onClick(null);
            } else {
                // In screenMode 1 a tap while playing only shows the controls; in every other case
                // it toggles them, never hiding them while an error shows (stopRequested).
                if (gl.host.screenMode == 1) {
                    if (gl.host.playerView != null) {
                        if (gl.host.isPlaying()) {
                            gl.host.playerView.showControls();
                        } else {
                            gl.host.playerView.toggleControls(gl.host.stopRequested);
                        }
                    }
                } else {
                    if (gl.host.playerView != null) {
                        gl.host.playerView.toggleControls(gl.host.stopRequested);
                    }
                }
            }
            return true;
        }
        return super.onSingleTapConfirmed(e);
    }

}
