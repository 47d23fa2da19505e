/*
 * Handles the video-details response for recommendations. A returned video is cached under its id
 * and posted to the data callback. Page 1 is then loaded for the current resource id even when the
 * response carried no video.
 */
package com.xl.alvotia.module.feeds.details.video.data;

import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.alvotia.module.feeds.details.base.data.VideoDetailsApi;

public class RecommendFetchCallback implements VideoDetailsApi.VideoDetailsCallback {
    private final VideoRecommendFetcher fetcher;

    public RecommendFetchCallback(VideoRecommendFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onResult(boolean success, Object data) {
        ResVideo video = (ResVideo) data;
        if (video != null) {
            VideoRecommendFetcher.getCache(fetcher).put(video.id, video);
            VideoRecommendFetcher.postVideo(fetcher, video);
        }
        VideoRecommendFetcher.loadPage(fetcher, VideoRecommendFetcher.getResId(fetcher), 1);
    }
}
