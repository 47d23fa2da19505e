/*
 * Loads the like state for one resource on a database read thread. It checks the manager's
 * in-memory cache first, then the LikeDao, and caches a row found in the database for later calls.
 * The result goes to the callback through the manager on the main thread. When neither source has
 * an entry, a fresh default LikeInfo is sent instead.
 */
package com.tordatec.common.business.like;

import com.tordatec.common.database.model.LikeDao;
import com.tordatec.common.database.model.LikeInfo;

public class LikeLoadTask implements Runnable {
    public final LikeManager manager;
    public final String uri;
    public final String resourceType;
    public final String resourceId;
    public final LikeCallback callback;

    public LikeLoadTask(LikeManager manager, String uri, String resourceType, String resourceId, LikeCallback callback) {
        this.manager = manager;
        this.uri = uri;
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.callback = callback;
    }

    @Override
    public void run() {
        LikeManager self = this.manager;
        String uri = this.uri;
        LikeInfo likeInfo = self.cache.get(uri);
        if (likeInfo == null) {
            LikeDao likeDao = self.getLikeDao();
            if (likeDao != null) {
                likeInfo = likeDao.findByUri(uri);
            } else {
                likeInfo = null;
            }
            if (likeInfo != null) {
                self.cache.put(uri, likeInfo);
            }
        }
        // The default object is only delivered and is not put into the cache.
        if (likeInfo == null) {
            likeInfo = new LikeInfo(this.resourceType, this.resourceId);
        }
        this.manager.notifyCallback(this.callback, likeInfo);
    }
}
