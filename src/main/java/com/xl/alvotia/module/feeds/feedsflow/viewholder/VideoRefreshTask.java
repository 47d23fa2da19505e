/*
 * Runnable that animates the holder's cover through FlowBlogViewHolder when it runs.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

public class VideoRefreshTask implements Runnable {

    public final FlowBlogViewHolder holder;

    public VideoRefreshTask(final FlowBlogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        FlowBlogViewHolder.animateHolderCover(this.holder);
    }
}
