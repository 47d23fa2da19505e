/*
 * Fetches pages of recommendations related to a blog or an article and keeps the gathered list in
 * items. A load call builds the recommend URL and queues a GET request through addRequest. The
 * success and error listeners update items as needed, then call notifyEmptyResult. That method
 * posts to mainHandler, so the registered listener runs on that handler's thread. loadData only
 * stores the listener, and destroy clears it before the base teardown.
 */
package com.xl.alvotia.module.feeds.details.base.recommend;

import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.ServerJsonRequest;
import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public abstract class BaseRecommendFetcher extends BaseFeedsDataFetcher<KeyValueHolder> {
    public static final String RECOMMEND_URL = AppCustomConfig.serverHost + "/distribute/funny_star/recommend";
    /**
     * getItems exposes this list as is, and RecommendSuccessListener mutates it: page 1 replaces
     * its contents and any other page appends.
     */
    public CopyOnWriteArrayList<KeyValueHolder> items = new CopyOnWriteArrayList<>();
    public final String requestKey;
    public BaseFeedsDataFetcher.FetchCallback<KeyValueHolder> listener;

    public BaseRecommendFetcher(String requestKey) {
        super("BaseRecommendFetcher_requests_" + requestKey);
        this.requestKey = requestKey;
    }

    /**
     * Static accessor that RecommendEmptyResultRunnable uses to read the listener when it runs,
     * not when it was posted.
     */
    public static BaseFeedsDataFetcher.FetchCallback getListener(BaseRecommendFetcher fetcher) {
        return fetcher.listener;
    }

    /**
     * The listener is only read when the posted runnable runs on mainHandler. A destroy() in between
     * drops the result.
     */
    public void notifyEmptyResult(final BaseFeedsDataFetcher.FeedsResult<KeyValueHolder> callback, final int page) {
        mainHandler.post(new RecommendEmptyResultRunnable(this, callback, page));
    }

    /**
     * 加载与 blog 相关的推荐列表。
     *
     * @param blogId blog 即视频详情的 id，根据该 id 来加载相关推荐。
     * @param page   分页页码。传 <p>1</p> 表示第一页数据。
     */
    public void loadBlogRecommends(String blogId, int page) {
        requestRecommendData("blog", blogId, page);
    }

    /**
     * @param articleId 即文章详情的 id，根据该 id 来加载相关推荐。
     * @param page      分页页码。传 <p>1</p> 表示第一页数据。
     */
    public void loadArticleRecommends(String articleId, int page) {
        requestRecommendData("article", articleId, page);
    }

    /**
     * page is not sent to the server; it only travels with the listeners to choose between
     * replacing and extending items. Each request asks for 8 entries of the given res_type.
     */
    public final void requestRecommendData(String resType, final String resId, final int page) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("size", 8);
        params.put("res_type", resType);
        params.put("res_id", resId);
        final String url = FeedsHelper.appendParams(RECOMMEND_URL, params);
        "requestRecommandNetDataImpl: url = ".concat(url);
        // 0 is the GET method
        addRequest(new ServerJsonRequest(0, url, (JSONObject) null,
                new RecommendSuccessListener(this, url, page),
                new RecommendErrorListener(this, url, page)));
    }

    @Override
    public List<KeyValueHolder> getItems() {
        return items;
    }

    @Override
    public void destroy() {
        loadData(null);
        super.destroy();
    }

    @Override
    public void loadData(BaseFeedsDataFetcher.FetchCallback<KeyValueHolder> listener) {
        this.listener = listener;
    }
}
