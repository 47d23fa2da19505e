/*
 * Takes byte counts from writeBody, makes them absolute positions by adding the resume offset, and
 * schedules a progress update on the task's handler.
 */
package com.xl.basic.network.downloader;

public class ProgressReporter implements DownloadTask.ProgressCallback {

    public final ResponseHandler responseHandler;

    public ProgressReporter(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void reportProgress(long writtenBytes) {
        DownloadTask task = responseHandler.task;
        task.downloadedBytes = writtenBytes + task.resumeOffset;
        DownloadTask.scheduleProgressUpdate(task);
    }
}
