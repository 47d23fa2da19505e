/*
 * Adapts a MusicPlaylistSource to the music list. Each row shows the track title and a description
 * made of the formatted duration and the joined tags. The row at the playlist's current index is
 * selected and shows the playing line and icon.
 */
package com.cyvolio.vodplayer.basic.music;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

public class MusicListAdapter extends RecyclerView.Adapter {

    public interface MusicListCallback {
    }

    public MusicListCallback listener;

    public MusicPlaylistSource playlist;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MusicItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicItemViewHolder viewHolder = (MusicItemViewHolder) holder;
        // The adapter is written before the playlist check, so even an unbound row can reach the
        // adapter on click.
        viewHolder.adapter = this;

        if (playlist == null) {
            return;
        }

        MediaSource source = playlist.getSource(position);
        int currentIndex = playlist.paramList.currentIndex;
        viewHolder.position = position;

        VodParam param = source.param;

        if (param != null) {
            // Selection and both indicators follow the same test, so only the current track is
            // highlighted.
            boolean isCurrent = position == currentIndex;
            viewHolder.itemView.setSelected(isCurrent);

            viewHolder.titleView.setText(param.title);

            StringBuilder builder = new StringBuilder();

            int duration = (int) param.duration;
            // Zero or negative durations are left out of the description.
            if (duration > 0) {
                builder.append(FeedsHelper.formatTime(duration));
            }

            String tags = FeedsHelper.joinList(param.tags);
            if (!TextUtils.isEmpty(tags)) {
                // The " | " separator goes in only when a duration was written first: with no
                // duration and tags present, the text is just the tags.
                builder.append(builder.length() > 0 ? " | " : "");
                builder.append(tags);
            }
            viewHolder.descView.setText(builder.toString());

            viewHolder.playingLine.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
            viewHolder.playingIcon.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Without a playlist the list is empty, so onBindViewHolder is not reached for it.
        return playlist != null ? playlist.getSize() : 0;
    }
}
