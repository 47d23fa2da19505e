/*
 * Runnable posted to the main thread that hands one video to the recommend fetcher's data callback
 * with success true. The callback is read when the runnable runs, and the call is skipped if it is
 * null at that point.
 */
package com.xl.alvotia.module.feeds.details.video.data;

import com.tordatec.common.xlresource.model.ResVideo;

public class RecommendNotifier implements Runnable {

    private final VideoRecommendFetcher fetcher;
    private final ResVideo video;

    public RecommendNotifier(VideoRecommendFetcher fetcher, ResVideo video) {
        this.fetcher = fetcher;
        this.video = video;
    }

    @Override
    public void run() {
        if (VideoRecommendFetcher.getDataCallback(fetcher) != null) {
            VideoRecommendFetcher.getDataCallback(fetcher).onResult(true, video);
        }
    }
}
