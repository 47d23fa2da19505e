/*
 * Reacts to system audio focus changes for a BasePlayerController by updating its hasAudioFocus
 * flag and error code. Any focus loss while playing with no existing error sets error code 1.
 * Regaining focus may clear that code and restart playback. Only a duckable loss that arrives
 * before the controller reports loaded arms resumeOnFocus.
 */
package com.xl.basic.module.playerbase.vodplayer.base.control;

import android.media.AudioManager;
import android.os.SystemClock;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final BasePlayerController controller;

    public boolean resumeOnFocus = false;

    public long lostFocusTime = 0;

    public AudioFocusListener(BasePlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                controller.hasAudioFocus = true;
                // resumeOnFocus survives only if focus returns less than 1500 ms after the loss.
                // If focus was lost at 10000 ms, a gain at 11200 ms keeps it and a gain at 11600
                // ms clears it.
                if (resumeOnFocus) {
                    resumeOnFocus = lostFocusTime > 0
                            && SystemClock.elapsedRealtime() - lostFocusTime < 1500;
                }

                if (controller.isPaused()
                        && controller.hasError()
                        && controller.errorCode == 1
                        && resumeOnFocus) {

                    // Code 1 is cleared even when playback does not restart. A restart also needs
                    // the controller to be ready, auto-resume to be enabled and its paused field
                    // to be false.
                    controller.errorCode = 0;
                    if (controller.ready
                            && controller.isAutoResume()
                            && !controller.paused) {
                        controller.startPlayback();
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                controller.hasAudioFocus = false;
                if (!controller.hasError() && controller.isPlaying()) {
                    controller.setErrorCode(1);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                controller.hasAudioFocus = false;
                if (!controller.hasError() && controller.isPlaying()) {
                    controller.setErrorCode(1);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                controller.hasAudioFocus = false;
                if (!controller.hasError() && controller.isPlaying() && !controller.isLoaded()) {
                    controller.setErrorCode(1);
                    resumeOnFocus = true;
                    lostFocusTime = SystemClock.elapsedRealtime();
                }
                break;
        }
    }
}
