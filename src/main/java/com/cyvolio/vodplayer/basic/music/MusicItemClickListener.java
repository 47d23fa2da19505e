/*
 * Handles a tap on a row of the music list. The tap position becomes the playlist's current index,
 * an analytics event describing the track is sent, the player controller starts that source, and
 * the dialog closes. Nothing happens unless the adapter, its callback, the dialog's player
 * controller and its adapter all exist.
 */
package com.cyvolio.vodplayer.basic.music;

import android.view.View;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.app.AppLauncher;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParamList;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

public class MusicItemClickListener implements View.OnClickListener {

    public final MusicItemViewHolder viewHolder;

    public MusicItemClickListener(MusicItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {

        if (MusicItemViewHolder.getAdapter(viewHolder) != null && MusicItemViewHolder.getAdapter(viewHolder).listener != null) {
            MusicListAdapter.MusicListCallback callback = MusicItemViewHolder.getAdapter(viewHolder).listener;
            // The position is the one stored by the adapter's last onBindViewHolder for this
            // holder.
            int position = MusicItemViewHolder.getPosition(viewHolder);
            // The only callback that the dialog installs is MusicListDialogCallback, and it is the
            // way back to the dialog.
            MusicListDialogCallback dialogCallback = (MusicListDialogCallback) callback;
            if (MusicListDialog.getPlayerController(dialogCallback.dialog) != null
                    && MusicListDialog.getAdapter(dialogCallback.dialog) != null) {
                MusicPlaylistSource playlist = MusicListDialog.getAdapter(dialogCallback.dialog).playlist;
                if (playlist != null) {
                    // Both cached neighbour indexes are reset to -1 before the current index
                    // moves, so values cached for the old position are not kept.
                    playlist.cachedPreviousIndex = -1;
                    playlist.cachedNextIndex = -1;
                    VodParamList paramList = playlist.paramList;
                    paramList.currentIndex = position;
                    MediaSource source = playlist.getSource(paramList.currentIndex);
                    if (source != null) {
                        VodParam param = source.param;
                        if (param != null) {
                            // Only playType 1 takes the file type from the URL; every other
                            // source is reported as "mp3".
                            String fileType = param.playType == 1 ? CommonUtils.getExtension(param.url, false) : "mp3";
                            AnalyticsEvent event = FeedsHelper.createPlayEvent("musicplayer_listresource_click");
                            event.put("filename", param.title);
                            event.put("filetype", fileType);
                            event.put("filetime", param.duration);
                            event.put("xlres_type", param.resType);
                            event.put("xlres_id", param.resId);
                            event.put("xlres_publish_id", param.resPublishId);
                            event.put("from", param.videoFrom);
                            // When tags exist, their first entry is sent both as singerid and as
                            // singername.
                            if (!CommonUtils.isEmpty(param.tags)) {
                                event.put("singerid", param.tags.get(0));
                            }
                            if (!CommonUtils.isEmpty(param.tags)) {
                                event.put("singername", param.tags.get(0));
                            }
                            AppLauncher.LifecycleHelper.reportEvent(event);
                        }
                        // Playback starts only when the playlist has a source at this position,
                        // and the event is sent only when that source also has a param.
                        MusicListDialog.getPlayerController(dialogCallback.dialog).startPlaySource(source);
                    }
                    // The dialog closes whenever a playlist exists, even if no source was found at
                    // the tapped position.
                    dialogCallback.dialog.dismiss();
                }
            }
        }
    }
}
