/*
 * Links the progress seek bar to the player. While the user drags, the position label shows the
 * formatted bar value and the view is marked as seeking. When the drag ends, the flag is cleared
 * and event 9 is sent with the final bar value.
 */
package com.cyvolio.vodplayer.basic.music;

import android.widget.SeekBar;
import android.widget.TextView;

import com.xl.basic.coreutils.misc.FeedsHelper;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MusicPlayerView view;

    public ProgressSeekListener(MusicPlayerView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code rather than by the user are ignored here, so progress updates from
        // playback do not rewrite the label.
        if (fromUser && MusicPlayerView.getViewHolder(view) != null) {
            TextView positionText = MusicPlayerView.getViewHolder(view).playTimeView;
            if (positionText != null) {
                positionText.setText(FeedsHelper.formatTime(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MusicPlayerView.setUserSeeking(view, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seeking flag is cleared before the seek event is sent, so the view is no longer
        // marked as seeking when the player receives the new position.
        MusicPlayerView.setUserSeeking(view, false);
        if (MusicPlayerView.getPlayerActionSender(view) != null) {
            MusicPlayerView.getPlayerActionSender(view).onEvent(9, seekBar.getProgress(), null);
        }
    }
}
