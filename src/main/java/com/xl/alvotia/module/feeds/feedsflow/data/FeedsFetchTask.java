/*
 * Runnable that FeedsFlowDataFetcher.postResult posts to the main handler: when run it passes the
 * result, the fetcher's whole feeds list and the load type to the fetcher's current callback, and
 * does nothing if no callback is set.
 */
package com.xl.alvotia.module.feeds.feedsflow.data;

import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;

public class FeedsFetchTask implements Runnable {
    public final FeedsFlowDataFetcher fetcher;
    public final BaseFeedsDataFetcher.FeedsResult listener;
    public final int mode;


    public FeedsFetchTask(FeedsFlowDataFetcher fetcher, BaseFeedsDataFetcher.FeedsResult result,
            int loadType) {
        this.fetcher = fetcher;
        this.listener = result;
        this.mode = loadType;
    }

    @Override
    public void run() {
        FeedsFlowDataFetcher fetcher = this.fetcher;
        BaseFeedsDataFetcher.FetchCallback<FeedsFlowItem> callback = fetcher.listener;
        if (callback != null) {
            callback.onResult(listener, fetcher.feeds, mode);
        }
    }
}
