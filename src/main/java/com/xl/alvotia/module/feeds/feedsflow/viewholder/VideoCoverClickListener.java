/*
 * Handles a tap on the video cover by pausing the holder's player first and then forwarding the
 * view and bound item to the adapter; while no adapter is set nothing happens, not even the pause.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;

import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowAdapter;

public class VideoCoverClickListener implements View.OnClickListener {

    public final FlowBlogViewHolder holder;

    public VideoCoverClickListener(final FlowBlogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final FeedsFlowAdapter callback = this.holder.callback;

        if (callback != null) {
            FlowBlogViewHolder.pauseHolderPlayer(this.holder);
            callback.onItemClick(view, this.holder.item);

        }
    }
}
