/*
 * Tracks one download of a URL into saveDir and passes its outcome to registered listeners.
 * startCheck runs FileCheckTask on a pool thread, which accepts an existing file or starts a
 * DownloadTask. TaskListener then updates state, fileSize and filePath and retries errors through
 * startCheck. On success it calls notifyListeners; on failure it calls cancelListeners. Listeners
 * live in an unsynchronized list and are cast to ShareDownloadListener when notified.
 */
package com.xl.basic.network.downloader;

import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.share.jobs.ShareDownloadListener;
import com.xl.basic.share.jobs.ShareJob;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class FileDownloader extends BaseDownloader {
    public static final String TAG = BaseDownloader.class.getSimpleName();

    public String url;

    public File saveDir;

    public String expectedHash;

    public FileVerifier fileChecker;

    public DownloadTask activeTask;

    /**
     * Set to 2 while checking, 8 when done, 4 from onFailure, and 16 once retries run out.
     */
    public int state = 0;

    public ArrayList<StateListener> listeners;

    public long fileSize;

    /**
     * Counts error retries; TaskListener allows three before giving up and resets the count on
     * success.
     */
    public int retryCount;

    public String filePath;

    public FileDownloader(String url, File saveDir, String expectedHash) {
        System.currentTimeMillis();
        this.listeners = new ArrayList<>();
        this.retryCount = 0;
        this.url = url;
        this.saveDir = saveDir;
        this.expectedHash = expectedHash;
    }

    /**
     * Finishes the ShareJob of every listener. Listeners stay in the list. Each listener must be a
     * ShareDownloadListener.
     */
    public void cancelListeners() {
        Iterator<StateListener> iterator = this.listeners.iterator();
        while(true) {
            if(iterator.hasNext()) {
                BaseDownloader.StateListener listener = iterator.next();
                ShareJob.finishJob(((ShareDownloadListener)listener).job);
                continue;
            }
            return;
        }
    }

    /**
     * Each listener must be a ShareDownloadListener. This is called from the check thread or from the
     * DownloadTask handler, depending on the path.
     */
    public final void notifyListeners() {
        Iterator<StateListener> iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            ShareDownloadListener listener = (ShareDownloadListener)iterator.next();
            listener.onDownloadComplete(this);
        }
    }

    public final void onProgressUpdated() {
    }

    public final void onStateChanged() {
    }

    /**
     * Both the first attempt and each retry go through here, so the existing-file check runs again
     * before every download.
     */
    public final void startCheck() {
        FileCheckTask checkTask = new FileCheckTask(this);
        ThreadPools.executor.execute(checkTask);
    }

    @Override
    public void addListener(BaseDownloader.StateListener listener) {
        if(listener != null) {
            this.listeners.add(listener);
        }
    }
}
