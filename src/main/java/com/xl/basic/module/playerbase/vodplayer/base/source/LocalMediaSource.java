/*
 * Plays a single local item named by a uri string. It opens content URIs as read-only file
 * descriptors and checks that absolute file paths exist. The resume position and play type come
 * from the attached VodParam, and setCallback looks up or creates a play history record on a pool
 * thread through PlayHistoryTask. reportProgress feeds the position back into the param and, when
 * history is recorded, into PlayHistoryManager. setListener uses the stored progress to seek a
 * started host to the resume point.
 */
package com.xl.basic.module.playerbase.vodplayer.base.source;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tordatec.common.business.player.history.PlayHistoryManager;
import com.tordatec.common.database.model.PlayHistoryRecord;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.SourceEventAdapter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LocalMediaSource extends NestedMediaSource {

    public ParcelFileDescriptor pfd;
    public FileDescriptor fd;
    public PlayHistoryRecord historyRecord;
    public SourceUri uriParser;
    public String uri;

    public int recordType = -1;

    public LocalMediaSource(String uri) {
        ready = false;
        this.uri = uri;
        this.uriParser = new SourceUri(uri);
    }

    public void setUri(String uri) {
        // Closes any open descriptor before switching, so the old content stream is not kept.
        release();
        this.uri = uri;
        this.uriParser = new SourceUri(uri);

        fd = null;
    }

    @Override
    public int getProgress() {
        // startPosition is a long and is cast to int here.
        return param != null ? (int) param.startPosition : super.getProgress();
    }

    @Override
    public int getType() {
        // 3 is the type reported when no param is attached.
        return param != null ? param.playType : 3;
    }

    @Override
    public void setCallback(SourceCallback callback) {
        // Runs asynchronously. The callback is handed to the task rather than stored, and the task
        // delivers its result on the controller's main handler.
        PlayHistoryTask localPlayHistoryTask = new PlayHistoryTask(this, callback);
        ThreadPools.executor.execute(localPlayHistoryTask);
    }

    @Override
    public void open(Context context) throws FileNotFoundException {
        String inputPath = uri;
        if (TextUtils.isEmpty(inputPath)) {
            return;
        }

        if (inputPath.startsWith("/external/video")) {
            inputPath = "content://media" + inputPath;
        }

        if (inputPath.startsWith("content://")) {
            // A descriptor from an earlier open is closed before a new one replaces it.
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Uri uri = Uri.parse(inputPath);
            // openFileDescriptor throws FileNotFoundException when the provider cannot open the
            // uri.
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");

            if (pfd != null) {
                fd = pfd.getFileDescriptor();
            }
        } else {
            // Only absolute paths are checked. Other strings, such as http URLs, pass through
            // unchecked and leave fd untouched.
            if (inputPath.startsWith("/")) {
                if (!new File(inputPath).exists()) {
                    throw new FileNotFoundException(inputPath);
                }
            }
        }
    }

    @Override
    public void release() {
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            pfd = null;
        }
    }

    @Override
    public void reportProgress(long currentPosition, long duration, boolean isCompleted) {
        // startPosition only moves forward unless playback completed. With startPosition 5000, a
        // report of 3000 keeps 5000, but a completed report of 3000 sets 3000.
        if (param != null) {
            this.param.duration = duration;
            if (isCompleted) {
                this.param.startPosition = currentPosition;
            } else if (this.param.startPosition < currentPosition) {
                this.param.startPosition = currentPosition;
            }
        }

        // History is written only for sources that record it.
        if (recordHistory) {
            PlayHistoryManager.INSTANCE.updateRecord(historyRecord, currentPosition, duration, isCompleted);
        }
    }


    @Override
    public void setListener(SourceListener listener) {
        if (listener == null) {
            return;
        }

        // The listener must be a SourceEventAdapter, or this cast throws.
        SourceEventAdapter l = (SourceEventAdapter) listener;
        if (l.host.started) {
            // Progress is read from the host's current source, not necessarily this one. Clearing
            // started first means a later call will not seek again.
            if (l.host.mediaSource != null &&
                    l.host.mediaSource.getProgress() > 0) {
                l.host.started = false;
                l.host.setReportState(2);
                l.host.seekTo(l.host.mediaSource.getProgress());
            }
        }
    }
}
