/*
 * Loads the play list for a video details screen. prepare() sets the resource id and may cache a
 * supplied video. reload() then either requests the video's details, which PlayListFetchCallback
 * handles, or posts the cached video and loads page 1 directly. Page results reach
 * PlayListDataListener, registered in the constructor, which prepends the pending entry and calls
 * the PlayListListener. The static accessors let these helper classes read and write the fetcher's
 * fields.
 */
package com.xl.alvotia.module.feeds.details.video.data;

import android.text.TextUtils;

import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.alvotia.module.feeds.details.base.IdentifiedItem;
import com.xl.alvotia.module.feeds.details.base.data.VideoDetailsApi;
import com.xl.alvotia.module.feeds.details.base.recommend.BaseRecommendFetcher;

import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;

import java.util.HashMap;
import java.util.List;

public class VideoPlayListFetcher extends BaseRecommendFetcher {
    /**
     * Videos supplied or fetched, keyed by id. A hit lets reload() skip the details request, and
     * nothing in this class removes entries.
     */
    public HashMap<String, ResVideo> videoCache = new HashMap<>(5);

    /**
     * Entry of type 101 wrapping the current video, prepended to page 1 by PlayListDataListener.
     * It stays null when prepare() got no video and no details have arrived yet.
     */
    public IdentifiedItem pendingEvent;

    public PlayListListener listener;

    public String currentResId;

    public VideoDetailsApi.VideoDetailsCallback<ResVideo> dataCallback;

    public VideoPlayListFetcher() {
        super("VideoPlayListFetcher");
        loadData(new PlayListDataListener(this));
    }

    public static PlayListListener getListener(VideoPlayListFetcher fetcher) {
        return fetcher.listener;
    }

    public static IdentifiedItem getEvent(VideoPlayListFetcher fetcher) {
        return fetcher.pendingEvent;
    }

    public static HashMap getCache(VideoPlayListFetcher fetcher) {
        return fetcher.videoCache;
    }

    public static String getResId(VideoPlayListFetcher fetcher) {
        return fetcher.currentResId;
    }

    public static VideoDetailsApi.VideoDetailsCallback getDataCallback(VideoPlayListFetcher fetcher) {
        return fetcher.dataCallback;
    }

    public void clearList() {
        items.clear();
    }

    public static IdentifiedItem setEvent(VideoPlayListFetcher fetcher, IdentifiedItem event) {
        fetcher.pendingEvent = event;
        return event;
    }

    @Override
    public void loadMore() {
        // Later pages pass 0. Only loads started from reload() pass 1, and only those get the
        // pending entry prepended.
        loadBlogRecommends(currentResId, 0);

    }

    @Override
    public void reload() {
        // A non-empty id with no cached video is fetched first. Its callback loads page 1, so the
        // list waits for the details response.
        if (!TextUtils.isEmpty(currentResId) && videoCache.get(currentResId) == null) {
            addRequest(VideoDetailsApi.requestVideoDetails(currentResId, new PlayListFetchCallback(this)));
        } else {
            if (videoCache.get(currentResId) != null) {
                ResVideo video = videoCache.get(currentResId);
                if (dataCallback != null && !isDestroyed()) {
                    runOnMainThread(new VideoPlayListNotifier(this, video));
                }
            }
            // Reached for an empty id or a cached video. An empty id still loads page 1 with that
            // id.
            loadBlogRecommends(currentResId, 1);
        }
    }

    /**
     * Entry point for the callback classes: from 1 marks a first page, 0 a later one.
     */
    public static void loadPage(VideoPlayListFetcher fetcher, String resId, int from) {
        fetcher.loadBlogRecommends(resId, from);
    }

    public void setListener(PlayListListener listener) {
        this.listener = listener;
    }


    /**
     * A supplied video takes precedence over resId and is cached, so the next reload() skips the
     * details request. Without a video, the pending entry is cleared so an earlier video's entry
     * is not shown. The cache itself is kept.
     */
    public void prepare(String resId, ResVideo video) {
        if (video != null) {
            currentResId = video.id;
            videoCache.put(currentResId, video);
            pendingEvent = new IdentifiedItem(101, video);
        } else {
            currentResId = resId;
            pendingEvent = null;
        }
        new StringBuilder().append("prepareWithResId: ").append(currentResId).toString();
    }

    /**
     * Nothing is posted after destroy or without a data callback.
     */
    public static void postVideo(VideoPlayListFetcher fetcher, ResVideo video) {
        if (fetcher.dataCallback != null && !fetcher.isDestroyed()) {
            fetcher.runOnMainThread(new VideoPlayListNotifier(fetcher, video));
        }
    }


    public interface PlayListListener {
        /**
         * list holds the new entries, with the pending entry first on page 1. items is the list
         * the fetch callback received.
         */
        void onDataLoad(boolean isEnd, List<KeyValueHolder> list, List<KeyValueHolder> items);
    }
}
