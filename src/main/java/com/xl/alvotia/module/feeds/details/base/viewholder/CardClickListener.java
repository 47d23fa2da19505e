/*
 * Forwards a tap on a video card to the recommend adapter's listAdapter, passing the card's
 * KeyValueHolder. Adapter and item are read through VideoCardViewHolder's static getters at click
 * time, so the item from the latest bind is used.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import android.view.View;

import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.alvotia.module.feeds.details.base.recommend.RecommendAdapter;

public class CardClickListener implements View.OnClickListener {
    public final VideoCardViewHolder holder;

    public CardClickListener(VideoCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        RecommendAdapter adapter = VideoCardViewHolder.getAdapter(holder);
        KeyValueHolder keyValueHolder = VideoCardViewHolder.getItem(holder);
        // Nothing happens until the holder has both an adapter and an item; the item is set in
        // bind.
        if (adapter != null && keyValueHolder != null) {
            if (adapter.listAdapter != null && keyValueHolder != null) {
                adapter.listAdapter.accept(keyValueHolder);
            }
        }
    }
}
