/*
 * Like-and-share holder for feed cards that binds its views lazily and refreshes the like state
 * each time an item is set.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;

import com.tordatec.common.business.like.LikeManager;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.alvotia.module.feeds.details.base.viewholder.LikeInfoCallback;
import com.xl.alvotia.module.feeds.details.base.viewholder.LikeShareHolder;

public class FeedsLikeableViewHolder extends LikeShareHolder {

    public FeedsLikeableViewHolder(View view) {
        super(view);
    }

    @Override
    public void setItem(final ResItem item) {
        if (item == null) {
            return;
        }
        // Views and listeners are bound on first use only, detected by a like button that is still
        // null.
        if (likeButton == null && this.view != null) {
            bindViews(this.view);
            addListeners();
        }
        final ResItem oldItem = resource;
        resource = item;
        // Shows the cached like info right away, before any query returns.
        updateLikeState(LikeManager.SingletonHolder.instance.getLikeInfo(item));
        // Registers the observer and queries like info only when a different item is set, so
        // rebinding the same item avoids a repeat query.
        if (oldItem != item) {
            LikeManager.SingletonHolder.instance.addObserver(likeHandler);
            LikeManager.SingletonHolder.instance.queryLikeInfo(item, new LikeInfoCallback(this));
        }
    }

}
