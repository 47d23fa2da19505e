/*
 * Holds the state of one media download: its share info, target file, byte counts, cancel flag and
 * the callback fed by the dialog. startDownload chooses a file name from the URL and media type.
 * If that file already exists it finishes at once; otherwise it starts a DownloadTask whose
 * MediaDownloadListener updates the counts and calls finish. finish records filePath and queues
 * the success task (after one second) or the fail task on the shared main handler.
 */
package com.xl.basic.module.web.extra.share;

import android.os.Handler;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.network.downloader.DownloadTask;
import com.xl.basic.share.ShareHelper;

import java.io.File;

public class MediaDownloader {

    public static final String TAG = "j";

    public H5ShareInfo info;
    public DownloadTask downloadTask;

    public File file;

    /**
     * Reset to false by H5ShareManager.show; checked before every progress report.
     */
    public boolean cancelled;

    public long downloadedBytes;
    public long totalBytes;

    /**
     * Set and cleared through H5ShareManager.setDownloadCallback by ShareDialog; progress reported
     * while it is null is dropped.
     */
    public DownloadCallback callback;

    public MediaDownloader(H5ShareInfo info) {
        super();

        this.info = info;
    }

    /**
     * Calls the callback directly or posts a DownloadProgressTask to the main thread, depending on
     * CommonUtils.isMainThread(). Nothing is done once cancelled or when no callback is attached.
     */
    public static void notifyProgress(MediaDownloader downloader) {

        if (downloader.callback != null && !downloader.isCancelled()) {
            if (CommonUtils.isMainThread()) {
                downloader.callback.onProgress(downloader.downloadedBytes, downloader.totalBytes);
            } else {
                H5ShareManager.InstanceHolder.INSTANCE.postToMainThread(new DownloadProgressTask(downloader));
            }
        }
    }

    /**
     * Runs on the thread that ended the download: the executor when the file was already present,
     * otherwise the thread DownloadTask uses for listener calls.
     */
    public final void finish(boolean success) {

        String message = "End downloadMediaFile: url = " + info.url + "| success = " + success;

        // An empty string, not null, marks a missing file for the share step.
        info.filePath = (file != null ? file.getAbsolutePath() : "");

        if (success) {

            H5ShareManager instance = H5ShareManager.InstanceHolder.INSTANCE;

            DownloadSuccessTask successTask = new DownloadSuccessTask(this);

            // 2. 下载成功, 延迟1秒后处理
            instance.handler.postDelayed(successTask, 1000L);

        } else {
            H5ShareManager instance = H5ShareManager.InstanceHolder.INSTANCE;

            DownloadFailTask task = new DownloadFailTask(this);

            instance.postToMainThread(task);
        }
    }

    /**
     * mediaType:
     * image
     * video
     * gif
     * null
     */
    public static void startDownload(MediaDownloader downloader) {

        H5ShareInfo info = downloader.info;
        String url = info.url;
        String mediaType = info.mediaType;

        // The same CommonUtils.md5(url) base names both the final file and the .vbdl cache, so one URL always
        // maps to the same pair of files.
        String fileName = CommonUtils.md5(url);

        // ext starts empty, so each isEmpty check below always passes; the type alone picks the
        // extension.
        String ext = "";
        String med = mediaType;
        // Matching ignores case, and a null type never matches. Example: "Image" gives
        // "<md5>.jpg", while null or "video" falls to "mp4".
        if ("gif".equalsIgnoreCase(med)) {
            if (TextUtils.isEmpty(ext)) {
                ext = "gif";
            }
        } else if ("image".equalsIgnoreCase(med)) {
            if (TextUtils.isEmpty(ext)) {
                ext = "jpg";
            }
        } else {
            if (TextUtils.isEmpty(ext)) {
                ext = "mp4";
            }
        }

        fileName += ("." + ext.toLowerCase());

        File parentPath = ShareHelper.getShareFilesDir();
        downloader.file = new File(parentPath, fileName);
        // The counts are reset before the cache check so that a reused downloader does not keep
        // stale numbers.
        downloader.downloadedBytes = 0;
        downloader.totalBytes = 0;

        String message = "Start downloadMediaFile: url = " + url + "| name = " + fileName;

        // A file left by an earlier share of the same URL is reused without any network request;
        // its length serves as both counts.
        if (downloader.file.exists()) {
            downloader.totalBytes = downloader.file.length();
            downloader.downloadedBytes = downloader.totalBytes;

            // 直接完成下载.
            downloader.finish(true);
            return;
        }

        MediaDownloadListener listener = new MediaDownloadListener(downloader, url);

        String tag = TAG;
        Handler handler = H5ShareManager.InstanceHolder.INSTANCE.handler;

        // 缓存文件
        String vbdlFileName = CommonUtils.md5(url) + ".vbdl";
        File vbdlFile = new File(parentPath, vbdlFileName);

        // Writes to the .vbdl file; fileName tells the task the final name to use. Listener calls
        // go through the main-thread handler.
        DownloadTask downloadTask = new DownloadTask(tag, url, vbdlFile, handler, null);
        downloadTask.fileName = fileName;
        downloadTask.listener = listener;
        downloadTask.progressEnabled = true;
        // Stored before start so that the task is reachable from the downloader as soon as it
        // runs.
        downloader.downloadTask = downloadTask;

        downloader.downloadTask.start();
    }


    public static void finishDownload(MediaDownloader downloader, boolean success) {
        downloader.finish(success);
    }


    public static H5ShareInfo getInfo(MediaDownloader downloader) {
        return downloader.info;
    }

    public static DownloadCallback getCallback(MediaDownloader downloader) {
        return downloader.callback;
    }

    public static long setDownloadedBytes(MediaDownloader downloader, long downloadedBytes) {
        downloader.downloadedBytes = downloadedBytes;
        return downloadedBytes;
    }

    public static long setTotalBytes(MediaDownloader downloader, long totalBytes) {
        downloader.totalBytes = totalBytes;
        return totalBytes;
    }

    public static File setFile(MediaDownloader downloader, File file) {
        downloader.file = file;
        return file;
    }

    public static long getDownloadedBytes(MediaDownloader downloader) {
        return downloader.downloadedBytes;
    }

    public static long getTotalBytes(MediaDownloader downloader) {
        return downloader.totalBytes;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public interface DownloadCallback {
        /**
         * The second parameter is the total size in bytes; zero or less means it is not yet known.
         */
        void onProgress(long downloaded, long bytes);
    }
}
