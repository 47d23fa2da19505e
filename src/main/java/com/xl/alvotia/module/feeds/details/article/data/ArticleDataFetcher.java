/*
 * Loads one article and then its recommendations. loadMore sends a GET request for the set
 * articleId, the response listener parses the first object under "data" into an ArticleDocument,
 * and ArticleFetchCallback stores it and posts delivery to the main thread. After that it loads
 * recommendations at page index 1, or reports an empty result on failure. reload skips the article
 * request and loads recommendations at page index 0. setArticleId must be called before loadMore,
 * and destroy clears the callback so pending deliveries do nothing.
 */
package com.xl.alvotia.module.feeds.details.article.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.ServerJsonRequest;
import com.xl.alvotia.module.feeds.details.article.bean.ArticleDocument;
import com.xl.alvotia.module.feeds.details.base.recommend.BaseRecommendFetcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ArticleDataFetcher extends BaseRecommendFetcher {
    public static final String articleUrl = AppCustomConfig.baseUrl + "/news/articles";

    public interface ResultCallback {
        void onResult(boolean success, ArticleDocument document);
    }

    public String articleId;

    public ArticleDocument document;

    /**
     * Receives the result on the main thread through ArticleDeliverTask; it is cleared to null by
     * destroy.
     */
    public ResultCallback callback;

    public ArticleDataFetcher() {
        super(ArticleDataFetcher.class.getSimpleName());
    }

    @Override
    public void destroy() {
        setCallback((ResultCallback) null);
        super.destroy();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void loadMore() {
        // With no id there is nothing to fetch, so an empty result is reported at once.
        if (!TextUtils.isEmpty(articleId)) {
            requestArticle(articleId, new ArticleFetchCallback(this));
        } else {
            notifyEmptyResult(null, 1);
        }
    }

    @Override
    public void reload() {
        loadArticleRecommends(articleId, 0);
    }

    private void requestArticle(@NonNull final String id, final ResultCallback callback) {
        String requestUrl = articleUrl;

        // The only query parameter is the article id, appended to the URL by
        // FeedsHelper.appendParams.
        final Map<String, Object> params = new HashMap<>(5);

        params.put("id", id);

        requestUrl = FeedsHelper.appendParams(requestUrl, params);

        String message = "requestArticleContentDataImpl: url = " + requestUrl;

        // A GET with no body; both listeners report to the same callback, which in loadMore is an
        // ArticleFetchCallback.
        final ServerJsonRequest request = new ServerJsonRequest(
                Request.Method.GET,
                requestUrl,
                (JSONObject) null,
                new ArticleResponseListener(this, requestUrl, callback),
                new ArticleErrorListener(this, requestUrl, callback)
        );

        FeedsHelper.dispatchRequest(request);
    }

    /**
     * Turns the response into a document and always calls the callback once, with success true
     * only when a document was built.
     */
    public static class ArticleResponseListener implements Response.Listener<JSONObject> {
        public final String requestUrl;
        public final ResultCallback callback;

        public ArticleResponseListener(final ArticleDataFetcher fetcher, String requestUrl, ResultCallback callback) {
            this.requestUrl = requestUrl;
            this.callback = callback;
        }

        @Override
        public void onResponse(JSONObject response) {
            String message = "requestArticleContentDataImpl: url = " + requestUrl + "| onResponse: " + response;
            ArticleDocument document = null;
            JSONObject json = response.optJSONObject("data");
            if (json != null) {
                // Only the first key in "data" is read; for example {"data":{"k":{...}}} parses
                // the object under "k", and any further keys are ignored.
                final Iterator<String> iterator = json.keys();
                if (iterator.hasNext()) {
                    final JSONObject object = json.optJSONObject(iterator.next());
                    if (object != null) {
                        document = ArticleDocument.fromJson2(object);
                    }
                }
            }
            if (document != null) {
                callback.onResult(true, document);
            } else {
                callback.onResult(false, null);
            }
        }
    }

    public static class ArticleErrorListener implements Response.ErrorListener {
        public final String requestUrl;
        public final ResultCallback callback;

        public ArticleErrorListener(final ArticleDataFetcher fetcher, String requestUrl, ResultCallback callback) {
            this.requestUrl = requestUrl;
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String message = "requestArticleContentDataImpl: url = " + requestUrl + "| onErrorResponse: " + error;
            // Any Volley error is reported the same way as a response that parsed to nothing.
            callback.onResult(false, null);
        }
    }

    /**
     * Runs on the main handler, reads fetcher.document when it runs rather than when it was
     * posted, and does nothing once the fetcher is destroyed or has no callback.
     */
    public static class ArticleDeliverTask implements Runnable {
        public final ArticleDataFetcher fetcher;
        public final boolean success;

        public ArticleDeliverTask(ArticleDataFetcher fetcher, boolean success) {
            this.fetcher = fetcher;
            this.success = success;
        }

        @Override
        public void run() {
            if (fetcher.isDestroyed()) {
                return;
            }
            if (fetcher.callback != null) {
                fetcher.callback.onResult(success, fetcher.document);
            }
        }
    }

    void deliverResult(boolean success, ArticleDocument document) {
        final String requestKey = this.requestKey;
        // Stored on the fetcher before posting, so the delivery task can read it on the main
        // thread.
        this.document = document;
        this.mainHandler.post(new ArticleDeliverTask(this, success));
    }

    /**
     * Chains the article request to the recommendation request, so recommendations load only after
     * the article has parsed.
     */
    public static class ArticleFetchCallback implements ResultCallback {
        public final ArticleDataFetcher fetcher;

        public ArticleFetchCallback(final ArticleDataFetcher fetcher) {
            this.fetcher = fetcher;
        }

        @Override
        public void onResult(boolean success, ArticleDocument document) {
            // Delivery is posted, so the callback receives the document after this method returns,
            // while the recommendation load below starts right away.
            fetcher.deliverResult(success, document);
            if (success) {
                fetcher.loadArticleRecommends(fetcher.articleId, 1);
            } else {
                fetcher.notifyEmptyResult(null, 1);
            }
        }
    }
}
