/*
 * Defines the downloader contract. Listeners register for completion, and a FileVerifier supplies
 * the local file name and decides whether an existing file counts as downloaded.
 */
package com.xl.basic.network.downloader;

import java.io.File;

/**
 * FileDownloader casts every added StateListener to ShareDownloadListener.
 */
public abstract class BaseDownloader {

    public abstract void addListener(StateListener listener);

    public interface FileVerifier {
        boolean isNonEmpty(String url, File targetFile);

        String resolveFileName(String url, String name);
    }

    public interface StateListener {
        void onDownloadComplete(BaseDownloader downloader);
    }
}
