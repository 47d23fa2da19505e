/*
 * Receives the reply to a like-info query and applies it to the holder only when it matches the
 * resource the holder shows now.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import com.tordatec.common.database.model.LikeInfo;
import com.tordatec.common.business.like.LikeCallback;
import com.tordatec.common.xlresource.model.BaseRes;

import java.util.Objects;

public class LikeInfoCallback implements LikeCallback {
    public final BaseLikeShareHolder holder;

    public LikeInfoCallback(BaseLikeShareHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLikeInfo(LikeInfo info) {
        // Both id and type are compared because the holder may have been given another item, or
        // cleared, while the query ran; a stale or null reply is dropped.
        if (info != null && holder.resource != null
                && Objects.equals(((BaseRes) holder.resource).id, info.resId)
                && Objects.equals(((BaseRes) holder.resource).type, info.resType)) {
            holder.updateLikeState(info);
        }
    }
}
