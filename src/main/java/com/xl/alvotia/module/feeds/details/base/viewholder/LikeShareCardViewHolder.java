/*
 * List row that shows like, dislike and share buttons for a ResItem. It wraps a LikeShareHolder
 * built on the row's view. bind passes the row's source and the item taken from the
 * KeyValueHolder, and onRecycled clears the item so the recycled row stops observing LikeManager.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.alvotia.module.feeds.R;

public class LikeShareCardViewHolder extends BaseViewHolder {
    public String source;
    public LikeShareHolder likeShareHolder;

    public LikeShareCardViewHolder(View view) {
        super(view);
        likeShareHolder = new LikeShareHolder(view);
    }

    /**
     * Inflates the card without attaching it to the parent, because the list attaches rows itself.
     */
    public static LikeShareCardViewHolder create(ViewGroup viewgroup) {
        LikeShareCardViewHolder holder = new LikeShareCardViewHolder(
                LayoutInflater.from(viewgroup.getContext())
                        .inflate(R.layout.layout_feeds_details_like_share_card, viewgroup, false)
        );
        return holder;
    }

    @Override
    public void bind(Object data, int pos) {
        KeyValueHolder holder = (KeyValueHolder) data;
        if (likeShareHolder != null) {
            // Source is copied before setItem so later like, dislike and share calls report it;
            // set the row's source field before bind runs.
            likeShareHolder.source = source;
            likeShareHolder.setItem(holder.getValue(ResItem.class));
        }
    }

    @Override
    public void onRecycled() {
        if (likeShareHolder != null) {
            // clearItem keeps the views bound, so the next bind only needs to set the new item.
            likeShareHolder.clearItem();
        }
    }
}
