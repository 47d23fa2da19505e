/*
 * Forwards a click on a FlowVideoViewHolder card to the holder's callback together with the bound
 * item, and does nothing when no callback is set.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final FlowVideoViewHolder owner;

    public ItemClickListener(FlowVideoViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.callback) {
            owner.callback.onItemClick(v, owner.item);
        }
    }
}
