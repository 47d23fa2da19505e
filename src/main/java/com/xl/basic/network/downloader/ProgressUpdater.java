/*
 * Runs on the task's handler to sample download speed and pass the latest byte counts to the
 * listener unless the task is paused.
 */
package com.xl.basic.network.downloader;

public class ProgressUpdater implements Runnable {
    public final DownloadTask task;

    public ProgressUpdater(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public void run() {
        // Removes other queued posts of this runnable, so a burst of schedules yields a single
        // update.
        task.handler.removeCallbacks(this);
        task.speedTracker.updateProgress(task.downloadedBytes);
        DownloadTask.Listener listener = task.listener;
        if (listener != null && !task.isPaused()) {
            listener.onProgress(task, task.downloadedBytes, task.totalBytes);
        }
    }

}
