/*
 * Runnable posted to the main thread that hands one video to the play-list fetcher's data callback
 * with success true. The callback is read when it runs and skipped if it is null.
 */
package com.xl.alvotia.module.feeds.details.video.data;

import com.tordatec.common.xlresource.model.ResVideo;

public class VideoPlayListNotifier implements Runnable {

    private final VideoPlayListFetcher fetcher;
    private final ResVideo video;

    public VideoPlayListNotifier(VideoPlayListFetcher fetcher, ResVideo video) {
        this.fetcher = fetcher;
        this.video = video;
    }

    @Override
    public void run() {
        if (VideoPlayListFetcher.getDataCallback(fetcher) != null) {
            VideoPlayListFetcher.getDataCallback(fetcher).onResult(true, video);
        }
    }
}
