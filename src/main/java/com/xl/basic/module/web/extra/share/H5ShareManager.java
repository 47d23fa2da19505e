/*
 * Singleton that starts a share: it shows a ShareDialog and launches a MediaDownloader on a
 * background pool. Its main-looper handler is the single queue for progress, success and fail
 * tasks, and for DownloadTask callbacks.
 */
package com.xl.basic.module.web.extra.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.xl.basic.coreutils.concurrent.ThreadPools;

/**
 * 分享管理类.
 */
public class H5ShareManager {

    /**
     * Only the most recent download; each show replaces it.
     */
    public MediaDownloader downloader;
    public Handler handler;


    public static class InstanceHolder {

        public static H5ShareManager INSTANCE = new H5ShareManager() ;
    }

    public H5ShareManager() {

        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Does nothing before the first show, because there is no downloader to attach to yet.
     */
    public void setDownloadCallback(MediaDownloader.DownloadCallback callback) {

        if (downloader != null) {
            downloader.callback = callback;
        }
    }

    public void postToMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    public void show(Context context, H5ShareInfo info) {

        // 1. 显示Dialog
        if (context instanceof FragmentActivity) {
            ShareDialog dialog = new ShareDialog();
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "TAG_H5ShareInteraction");
        }

        // 2. 触发下载媒体文件的任务
        MediaDownloader mediaDownloader = new MediaDownloader(info);
        // dialog.show commits a fragment transaction that runs later on the main thread, so by the
        // time the dialog's onViewCreated attaches its callback, this field is already set.
        downloader = mediaDownloader;
        downloader.cancelled = false;
        DownloadStarter starter = new DownloadStarter(mediaDownloader);

        ThreadPools.executor.execute(starter);
    }

}
