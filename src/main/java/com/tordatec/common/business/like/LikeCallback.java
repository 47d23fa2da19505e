package com.tordatec.common.business.like;

import com.tordatec.common.database.model.LikeInfo;

/**
 * Receives a loaded LikeInfo on the main thread.
 */
public interface LikeCallback {
    void onLikeInfo(LikeInfo info);
}
