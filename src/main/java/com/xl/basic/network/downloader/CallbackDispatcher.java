/*
 * Delivers a download's final outcome to its listener as a Runnable posted on the task's handler.
 */
package com.xl.basic.network.downloader;

public class CallbackDispatcher implements Runnable {

    public final DownloadTask task;

    public final boolean success;

    public final boolean hasError;

    public final String errorMessage;
    public CallbackDispatcher(DownloadTask downloadTask, boolean success, boolean hasError, String errorMessage) {
        this.task = downloadTask;
        this.success = success;
        this.hasError = hasError;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        DownloadTask.Listener listener = task.listener;
        if (listener != null) {
            if (success) {
                listener.onSuccess(task);
            } else if (hasError) {
                listener.onError(task, errorMessage);
            } else {
                listener.onFailure(task);
            }
        }
    }
}
