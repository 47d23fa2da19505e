/*
 * Runs on the main thread to tell every registered observer about one like change, passing the
 * changed LikeInfo along with the resource type and id.
 */
package com.tordatec.common.business.like;

import com.tordatec.common.database.model.LikeInfo;

import java.util.ArrayList;
import java.util.List;

public class LikeNotifyTask implements Runnable {
    public final LikeManager manager;
    public final LikeInfo info;
    public final String resourceType;
    public final String resourceId;

    public LikeNotifyTask(LikeManager manager, LikeInfo info, String resourceType, String resourceId) {
        this.manager = manager;
        this.info = info;
        this.resourceType = resourceType;
        this.resourceId = resourceId;
    }

    @Override
    public void run() {
        List<LikeObserver> collection;
        LikeManager self = this.manager;
        if (self.observers.isEmpty()) {
            return;
        }
        // Walking a copy lets an observer add or remove observers during its callback without
        // changing the list being iterated.
        collection = new ArrayList<>(self.observers);
        for (LikeObserver likeObserver : collection) {
            likeObserver.onLikeChanged(this.info, this.resourceType, this.resourceId);
        }
    }
}
