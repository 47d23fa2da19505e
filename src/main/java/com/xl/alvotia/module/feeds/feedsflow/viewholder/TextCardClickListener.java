/*
 * Forwards a click on a text card to the adapter with the holder's last bound item, and does
 * nothing while no adapter is set.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;

import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowAdapter;

public class TextCardClickListener implements View.OnClickListener {

    public final TextCardViewHolder holder;

    public TextCardClickListener(final TextCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final FeedsFlowAdapter callback = this.holder.callback;

        if (callback != null) {
            callback.onItemClick(view, this.holder.item);

        }
    }
}
