package com.tordatec.common.business.like;

import com.tordatec.common.database.model.LikeInfo;

/**
 * Delivers a loaded LikeInfo on the main thread. A null callback is skipped.
 */
public class LikeCallbackTask implements Runnable {
    public final LikeCallback callback;
    public final LikeInfo info;

    public LikeCallbackTask(LikeManager manager, LikeCallback callback, LikeInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        LikeCallback callback = this.callback;
        if (callback != null) {
            callback.onLikeInfo(this.info);
        }
    }
}
