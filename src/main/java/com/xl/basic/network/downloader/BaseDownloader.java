package com.xl.basic.network.downloader;

/**
 * FileDownloader casts every added StateListener to DownloadListener2.
 */
public abstract class BaseDownloader {

    public abstract void addListener(StateListener listener);

    public interface FileVerifier {}

    public interface StateListener {}
}
