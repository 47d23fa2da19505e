/*
 * Writes one LikeInfo to the database on the write executor. It does nothing when no DAO is
 * available.
 */
package com.tordatec.common.business.like;

import com.tordatec.common.database.model.LikeDao;
import com.tordatec.common.database.model.LikeInfo;

public class LikeSaveTask implements Runnable {
    public final LikeManager manager;
    public final LikeInfo info;

    public LikeSaveTask(LikeManager manager, LikeInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        LikeManager self = this.manager;
        LikeDao likeDao = self.getLikeDao();
        if (likeDao == null) {
            return;
        }
        LikeInfo likeInfo = this.info;
        // An id of 0 marks an entry not yet stored, so it is inserted; any other id updates the
        // existing row.
        if (likeInfo.id == 0) {
            likeDao.insertAll(likeInfo);
        } else {
            likeDao.update(likeInfo);
        }
    }
}
