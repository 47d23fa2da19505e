/*
 * Handles a failed network request for one feed page by posting a null result for that page index
 * back to the fetcher, which then sees that page as having no data.
 */
package com.xl.alvotia.module.feeds.feedsflow.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;

public class FeedsNetErrorListener implements Response.ErrorListener {

    public final FeedsFlowDataFetcher fetcher;
    public final String url;
    public final int pageIndex;

    public FeedsNetErrorListener(FeedsFlowDataFetcher fetcher, String url, int pageIndex) {
        this.fetcher = fetcher;
        this.url = url;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        new StringBuilder("requestFeedsNetDataImpl: url = ").append(this.url).append("| onErrorResponse: ").append(error);
        // The page index travels with the null result so the fetcher receives which requested page
        // failed.
        this.fetcher.postResult((BaseFeedsDataFetcher.FeedsResult)null, pageIndex);
    }
}
