/*
 * Runs on a pool thread to find out whether the file is already present, and otherwise starts its
 * download. It sets state 2 and takes the name from the URL or the verifier. It then either
 * finishes the FileDownloader with the existing file or starts a DownloadTask whose TaskListener
 * reports back.
 */
package com.xl.basic.network.downloader;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.share.jobs.DownloadFileNamer;

import java.io.File;

public class FileCheckTask implements Runnable {

    public final FileDownloader task;

    public FileCheckTask(FileDownloader downloader) {
        this.task = downloader;
    }

    @Override
    public void run() {
        task.state = 2;

        String url = task.url;
        String fileName = DownloadTask.getFileNameFromUrl(url);
        boolean isDownloaded = false;
        File file;
        if (task.fileChecker != null) {
            String name = ((DownloadFileNamer) task.fileChecker).resolveFileName(url, fileName);
            if (!TextUtils.isEmpty(name)) {
                fileName = name;
            }
        }
        file = new File(task.saveDir, fileName);
        // An already downloaded file is accepted by hash, or else by the file checker
        if (!TextUtils.isEmpty(task.expectedHash) && file.exists()) {
            String hash = CommonUtils.fileMd5(file);
            isDownloaded = task.expectedHash.equalsIgnoreCase(hash);
        } else if (task.fileChecker != null && file.exists()) {
            isDownloaded = ((DownloadFileNamer) task.fileChecker).isNonEmpty(url, file);
        }

        if (isDownloaded) {
            task.fileSize =  file.length();
            task.state = 8;
            task.filePath = file.getAbsolutePath();
            task.notifyListeners();
        } else {
            DownloadTask.Listener listener = new TaskListener(task);
            // The partial file is named from the URL's MD5 plus .vbdl, so a retry for the same URL
            // finds it and resumes. fileName becomes the name after the rename, and progress is
            // turned off.
            task.activeTask = new DownloadTask(FileDownloader.TAG, url, new File(task.saveDir, CommonUtils.md5(url) + ".vbdl"), null,  null);
            task.activeTask.fileName = fileName;
            task.activeTask.listener = listener;
            task.activeTask.progressEnabled = false;
            task.activeTask.start();
        }
    }

}
