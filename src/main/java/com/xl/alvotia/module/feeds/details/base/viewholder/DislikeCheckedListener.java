/*
 * Reacts to a user toggle of the dislike button by sending a dislike for the holder's resource to
 * the shared LikeManager, with the holder's source as the origin.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import android.widget.CompoundButton;

import com.tordatec.common.business.like.LikeManager;
import com.tordatec.common.xlresource.model.BaseRes;
import com.xl.alvotia.module.feeds.widget.CheckButton;

public class DislikeCheckedListener implements CheckButton.OnClickChangeCheckedListener {
    public final BaseLikeShareHolder holder;

    public DislikeCheckedListener(BaseLikeShareHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new checked value is not read, so every toggle sends a dislike; the handler is
        // registered first so that it hears the resulting change.
        if (holder.resource != null) {
            LikeManager.SingletonHolder.instance.addObserver(holder.likeHandler);
            LikeManager likeManager = LikeManager.SingletonHolder.instance;
            // The resource must be a BaseRes, otherwise this cast throws ClassCastException.
            BaseRes res = (BaseRes) holder.resource;
            likeManager.dislike(res.type, res.id, null, holder.source);
        }
    }
}
