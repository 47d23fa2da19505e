/*
 * Ends a FlowBlogViewHolder loading animation: when loadingText reports its end, the holder's
 * loading view is hidden and then the stored follow-up, if it is not null, is run.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;

import com.cyvolio.vodplayer.basic.widget.RiseNumberTextView;

public class LoadEndCallbackHolder implements RiseNumberTextView.OnEndListener {

    public final FlowBlogViewHolder holder;
    public final Runnable onEndCallback;

    public LoadEndCallbackHolder(FlowBlogViewHolder holder, Runnable onEndCallback) {
        this.holder = holder;
        this.onEndCallback = onEndCallback;
    }

    @Override
    public void onEnd() {
        FlowBlogViewHolder.getLoadingView(holder).setVisibility(View.GONE);
        Runnable onEndCallback = this.onEndCallback;
        if (onEndCallback != null) {
            onEndCallback.run();
        }
    }
}
