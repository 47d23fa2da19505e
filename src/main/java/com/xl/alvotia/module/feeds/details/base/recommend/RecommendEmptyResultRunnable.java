/*
 * Delivers a fetch outcome to the fetcher's listener on the handler thread. The FeedsResult is
 * passed as given, which may be null, along with an empty list and the page number as index. The
 * runnable does nothing if the listener has been cleared by then.
 */
package com.xl.alvotia.module.feeds.details.base.recommend;

import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;

import java.util.Collections;

public class RecommendEmptyResultRunnable implements Runnable {
    public final BaseRecommendFetcher fetcher;
    public final BaseFeedsDataFetcher.FeedsResult callback;
    public final int index;

    public RecommendEmptyResultRunnable(BaseRecommendFetcher fetcher, BaseFeedsDataFetcher.FeedsResult callback, int index) {
        this.fetcher = fetcher;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        if (BaseRecommendFetcher.getListener(fetcher) != null) {
            BaseRecommendFetcher.getListener(fetcher).onResult(this.callback, Collections.emptyList(), index);
        }
    }
}
