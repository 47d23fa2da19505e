/*
 * Tracks playback position and duration per played item in a map keyed by uri. updateRecord
 * changes the record and hands it to HistorySaveTask on the database write executor, which puts it
 * into the map. normalizeUri turns a playback uri into a stable key: it drops signed query
 * strings, or reduces local server urls to a file path.
 */
package com.tordatec.common.business.player.history;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tordatec.common.database.model.PlayHistoryRecord;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PlayHistoryManager {

    public Map<String, PlayHistoryRecord> recordsByUri = new HashMap<>();

    public static final PlayHistoryManager INSTANCE = new PlayHistoryManager();

    public static String normalizeUri(String uri) {
        if(TextUtils.isEmpty(uri)){
            return uri;
        }
        if (!uri.contains("http://127.0.0.1")) {
            try {
                Uri UrineedsTrim = Uri.parse(uri);
                Set<String> names = UrineedsTrim.getQueryParameterNames();
                if (names.contains("Expires")
                        && names.contains("Signature")) {
                    uri = uri.substring(0, uri.indexOf('?'));
                }
            } catch (UnsupportedOperationException uoe){
                // keep the uri unchanged
            }
            return uri;
        }

        // for local play server
        String path = "";
        if(!TextUtils.isEmpty(uri)){
            try {
                path = Uri.parse(uri).getPath();
                if (!TextUtils.isEmpty(path)) {
                    path = FeedsHelper.decodeUrl(path,"UTF-8");
                    path = new File(path).getPath();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // When no path can be read, the original uri is kept.
        if(TextUtils.isEmpty(path)){
            return uri;
        }
        return path;
    }

    public void updateRecord(
            @Nullable PlayHistoryRecord record, long position, long duration, boolean update) {
        if (record == null) {
            return;
        }

        // The position only moves forward unless update forces it. A duration of 0 or less keeps
        // the stored duration.
        if (update || record.getPlaybackPosition() < position) {
            record.setPlaybackPosition(position);
        }
        if (duration > 0) {
            record.setDuration(duration);
        }

        HistorySaveTask task = new HistorySaveTask(this, record);
        ThreadPools.DbExecutors.dbWriteExecutor.execute(task);
    }

    public static void putRecord(PlayHistoryManager self, PlayHistoryRecord record, boolean override) {
        self.recordsByUri.put(record.getUri(), record);
    }

}
