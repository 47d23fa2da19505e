/*
 * Handles the video-details response for the play list. A returned video is cached under its id,
 * becomes the pending entry if none is set, and is posted to the data callback. Page 1 is then
 * loaded for the current resource id whether or not a video came back.
 */
package com.xl.alvotia.module.feeds.details.video.data;

import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.alvotia.module.feeds.details.base.IdentifiedItem;
import com.xl.alvotia.module.feeds.details.base.data.VideoDetailsApi;

public class PlayListFetchCallback implements VideoDetailsApi.VideoDetailsCallback {
    private final VideoPlayListFetcher fetcher;

    public PlayListFetchCallback(VideoPlayListFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onResult(boolean success, Object data) {
        ResVideo video = (ResVideo) data;
        if (video != null) {
            VideoPlayListFetcher.getCache(fetcher).put(video.id, video);
            if (VideoPlayListFetcher.getEvent(fetcher) == null) {
                VideoPlayListFetcher.setEvent(fetcher, new IdentifiedItem(101, video));
            }
            VideoPlayListFetcher.postVideo(fetcher, video);
        }
        VideoPlayListFetcher.loadPage(fetcher, VideoPlayListFetcher.getResId(fetcher), 1);
    }
}
