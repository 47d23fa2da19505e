/*
 * Handles a check change on one row of the quality dialog. If the row's tag names a quality other
 * than the one playing, it switches the player to that quality, saves the quality's title in
 * shared preferences and closes the dialog. It reaches the player and its view by casting the
 * dialog's listener to PlaylistEventListener.
 */
package com.cyvolio.vodplayer.basic.music;

import android.content.Context;
import android.content.SharedPreferences;

import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.NestedMediaSource;
import com.cyvolio.vodplayer.basic.widget.PlayQualityCheckItem;

public class BitrateSelectListener implements PlayQualityCheckItem.OnCheckedChangeListener {

    public final QualityDialog qualityDialog;

    public BitrateSelectListener(QualityDialog qualityDialog) {
        this.qualityDialog = qualityDialog;
    }

    @Override
    public void onCheckedChanged(PlayQualityCheckItem buttonView, boolean isChecked) {
        // The isChecked value is never read, so any check change on a row takes this path; rows
        // without a NestedMediaSource tag, or a dialog with no listener, are ignored.
        if (buttonView.getTag() instanceof NestedMediaSource && QualityDialog.getListener(this.qualityDialog) != null) {
            QualityDialog.QualitySelectListener listener = QualityDialog.getListener(this.qualityDialog);
            NestedMediaSource quality = (NestedMediaSource) buttonView.getTag();
            // The listener set on the dialog must be a PlaylistEventListener, or this cast throws
            // ClassCastException.
            PlaylistEventListener eventListener = (PlaylistEventListener) listener;
            MediaSource current = eventListener.player.player.mediaSource;
            // Two checks stop a needless switch: the same object, or a different source with an
            // equal title. For example, picking "320" while "320" plays returns here, and the
            // dialog stays open.
            if (quality != current) {
                if (current instanceof NestedMediaSource) {
                    String currentTitle = ((NestedMediaSource) current).title;
                    if (currentTitle != null && currentTitle.equals(quality.title)) {
                        return;
                    }
                }
                eventListener.player.player.switchSource(quality);
                // Only a non-blank title is saved, under the fixed key read back elsewhere;
                // apply() writes in the background, so the switch is not delayed.
                if (FeedsHelper.isValidText(quality.title)) {
                    Context context = eventListener.player.playerView.getContext();
                    String bitrate = quality.title;
                    SharedPreferences.Editor editor = SharedPrefs.getInstance(context).preferences.edit();
                    editor.putString("vod_player_manual_selected_bitrate", bitrate);
                    editor.apply();
                }
                eventListener.player.dismissQualityDialog();
            }
        }
    }
}
