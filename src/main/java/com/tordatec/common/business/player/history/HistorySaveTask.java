/*
 * Runs on the database write executor and stores one play history record in the manager's map,
 * keyed by its uri, through PlayHistoryManager.putRecord.
 */
package com.tordatec.common.business.player.history;

import com.tordatec.common.database.model.PlayHistoryRecord;

public class HistorySaveTask implements Runnable {
    public final PlayHistoryManager manager;
    public final PlayHistoryRecord record;

    public HistorySaveTask(PlayHistoryManager manager, PlayHistoryRecord record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public void run() {
        PlayHistoryManager.putRecord(this.manager, this.record, true);
    }
}
