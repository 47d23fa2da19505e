/*
 * On a failed recommend request, reports a null result for that page through notifyEmptyResult. It
 * leaves the fetcher's items unchanged, so a page-1 failure keeps recommendations loaded earlier.
 */
package com.xl.alvotia.module.feeds.details.base.recommend;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RecommendErrorListener implements Response.ErrorListener {
    public final BaseRecommendFetcher fetcher;
    public final String url;
    public final int page;

    public RecommendErrorListener(BaseRecommendFetcher fetcher, String url, int page) {
        this.fetcher = fetcher;
        this.url = url;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        "requestRecommandNetDataImpl: url = ".concat(url).concat("| onErrorResponse: ").concat(String.valueOf(error));
        fetcher.notifyEmptyResult(null, page);
    }
}
