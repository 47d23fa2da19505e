/*
 * Row holder for the music list. It caches the row's title, description and playing-indicator
 * views, and its click listener reads the adapter and position that the adapter writes into it on
 * each bind.
 */
package com.cyvolio.vodplayer.basic.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvolio.vodplayer.R;

public class MusicItemViewHolder extends RecyclerView.ViewHolder {

    public MusicListAdapter adapter;
    public int position;

    public TextView titleView;
    public TextView descView;
    public View playingLine;
    public ImageView playingIcon;

    public MusicItemViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_desc);

        // One listener is attached for the holder's whole life; because it reads adapter and
        // position at click time, it follows whatever row the holder was last bound to.
        itemView.setOnClickListener(new MusicItemClickListener(this));

        playingLine = itemView.findViewById(R.id.view_playing_line);
        playingIcon = itemView.findViewById(R.id.iv_playing_icon);
    }

    public static MusicListAdapter getAdapter(MusicItemViewHolder holder) {
        return holder.adapter;
    }

    public static int getPosition(MusicItemViewHolder holder) {
        return holder.position;
    }

    public static MusicItemViewHolder create(ViewGroup parent) {
        Context context = parent.getContext();
        // The parent is passed only for layout params; with attachToRoot false, RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.vod_player_music_list_item, parent, false);
        return new MusicItemViewHolder(view);
    }
}
