/*
 * FilteredLikeObserver built around a delegate LikeObserver that also keeps a reference to its
 * holder. LikeShareHolder passes itself as both holder and delegate, and registers this object
 * with LikeManager in place of the holder.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import com.tordatec.common.business.like.FilteredLikeObserver;
import com.tordatec.common.business.like.LikeObserver;

public class LikeStateHandler extends FilteredLikeObserver {
    public final BaseLikeShareHolder holder;

    public LikeStateHandler(BaseLikeShareHolder holder, LikeObserver delegate) {
        super(delegate);
        this.holder = holder;
    }
}
