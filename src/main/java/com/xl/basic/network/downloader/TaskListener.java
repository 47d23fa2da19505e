/*
 * Turns DownloadTask callbacks into FileDownloader state. Progress updates fileSize, and success
 * records the final path and notifies listeners. A failed write or exhausted retries finish the
 * listeners' jobs.
 */
package com.xl.basic.network.downloader;

import java.io.File;

public class TaskListener implements DownloadTask.Listener {
    public final FileDownloader task;

    public TaskListener(FileDownloader downloader) {
        this.task = downloader;
    }

    @Override
    public void onProgress(DownloadTask downloadTask, long downloadedBytes, long totalBytes) {
        task.fileSize = totalBytes;
        task.onProgressUpdated();
    }

    @Override
    public void onFailure(DownloadTask downloadTask) {
        task.state = 4;
        task.onStateChanged();
        task.cancelListeners();
    }

    @Override
    public void onSuccess(DownloadTask downloadTask) {
        task.retryCount = 0;
        task.fileSize = downloadTask.totalBytes;
        File file = downloadTask.finalFile;
        if (file != null) {
            task.filePath = file.getAbsolutePath();
        }

        task.state = 8;
        task.onStateChanged();
        task.notifyListeners();
    }

    @Override
    public void onError(DownloadTask downloadTask, String errorMsg) {
        // Retries three times: errors at retryCount 0, 1 and 2 restart the check, and a fourth
        // error in a row sets state 16.
        if (task.retryCount < 3) {
            ++task.retryCount;
            task.startCheck();
        } else {
            task.state = 16;
            task.onStateChanged();
            task.cancelListeners();
        }
    }

}
