/*
 * Forwards a click on a picture card to the adapter together with the item the holder last bound;
 * it does nothing while the holder has no adapter.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;

import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowAdapter;

public class PictureCardClickListener implements View.OnClickListener {

    public final PictureCardViewHolder holder;

    public PictureCardClickListener(final PictureCardViewHolder holder) {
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
