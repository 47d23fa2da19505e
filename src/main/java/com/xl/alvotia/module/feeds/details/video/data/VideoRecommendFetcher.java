/*
 * Loads recommendations for a video. prepare() fixes the resource id and may cache a supplied
 * video. reload() then either requests the video's details, with RecommendFetchCallback loading
 * page 1 afterwards, or posts the cached video to the data callback and loads page 1 itself. The
 * static accessors give RecommendFetchCallback and RecommendNotifier access to the fetcher's
 * fields.
 */
package com.xl.alvotia.module.feeds.details.video.data;

import android.text.TextUtils;

import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.alvotia.module.feeds.details.base.data.VideoDetailsApi;
import com.xl.alvotia.module.feeds.details.base.recommend.BaseRecommendFetcher;

import java.util.HashMap;

public class VideoRecommendFetcher extends BaseRecommendFetcher {
    /**
     * Videos keyed by id. A hit in reload() avoids a details request.
     */
    public HashMap<String, ResVideo> videoCache = new HashMap<>(5);

    public String currentResId;

    public VideoDetailsApi.VideoDetailsCallback<ResVideo> dataCallback;

    public VideoRecommendFetcher() {
        super("VideoRecommendFetcher");
    }

    public static HashMap getCache(VideoRecommendFetcher fetcher) {
        return fetcher.videoCache;
    }

    public static String getResId(VideoRecommendFetcher fetcher) {
        return fetcher.currentResId;
    }

    public static VideoDetailsApi.VideoDetailsCallback getDataCallback(VideoRecommendFetcher fetcher) {
        return fetcher.dataCallback;
    }

    @Override
    public void loadMore() {
        // Later pages use 0. Page 1 is requested with 1 from reload() or the details callback.
        loadBlogRecommends(currentResId, 0);
    }

    @Override
    public void reload() {
        // An uncached non-empty id is fetched first, so page 1 waits for the details response.
        if (!TextUtils.isEmpty(currentResId) && videoCache.get(currentResId) == null) {
            addRequest(VideoDetailsApi.requestVideoDetails(currentResId, new RecommendFetchCallback(this)));
        } else {
            // With an empty id the cache is still looked up under that key, and page 1 is loaded
            // either way.
            if (videoCache.get(currentResId) != null) {
                ResVideo video = videoCache.get(currentResId);
                if (dataCallback != null && !isDestroyed()) {
                    runOnMainThread(new RecommendNotifier(this, video));
                }
            }
            loadBlogRecommends(currentResId, 1);
        }
    }

    /**
     * Used by RecommendFetchCallback to request page 1 after the details response.
     */
    public static void loadPage(VideoRecommendFetcher fetcher, String resId, int from) {
        fetcher.loadBlogRecommends(resId, from);
    }

    public void setDataCallback(VideoDetailsApi.VideoDetailsCallback<ResVideo> callback) {
        dataCallback = callback;
    }


    /**
     * A supplied video takes precedence over resId and is cached, so reload() needs no details
     * request.
     */
    public void prepare(String resId, ResVideo video) {
        if (video != null) {
            currentResId = video.id;
            videoCache.put(currentResId, video);
        } else {
            currentResId = resId;
        }
        new StringBuilder().append("prepareWithResId: ").append(currentResId).toString();
    }

    public static void postVideo(VideoRecommendFetcher fetcher, ResVideo video) {
        // Nothing is posted after destroy or without a data callback.
        if (fetcher.dataCallback != null && !fetcher.isDestroyed()) {
            fetcher.runOnMainThread(new RecommendNotifier(fetcher, video));
        }
    }
}
