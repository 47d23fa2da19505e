/*
 * Pauses the card's embedded player before passing the click and bound item to the adapter; with
 * no adapter the click does nothing and playback keeps going.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;

public class VideoActionClickListener implements View.OnClickListener {

    public final FlowBlogViewHolder holder;

    public VideoActionClickListener(final FlowBlogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.callback != null) {
            FlowBlogViewHolder.pauseHolderPlayer(this.holder);
            this.holder.callback.onItemClick(view, this.holder.item);

        }
    }
}
