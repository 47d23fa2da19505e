/*
 * Fetches feed items for one home tab and keeps every loaded item in one list. loadData only
 * stores the callback; reload (type 0) and loadMore (type 1) both build a request to the tab's url
 * with size 8 and pass it to FeedsHelper.dispatchRequest, giving the URL and load type to the
 * response and error listeners. The response listener merges items into feeds and calls
 * postResult, which runs FeedsFetchTask on the main handler to reach the callback.
 */
package com.xl.alvotia.module.feeds.feedsflow.data;

import com.tordatec.common.business.config.tabs.HomeTabInfo;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.ServerJsonRequest;
import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class FeedsFlowDataFetcher extends BaseFeedsDataFetcher<FeedsFlowItem> {
    /**
     * 所有数据的容器
     */
    public CopyOnWriteArrayList<FeedsFlowItem> feeds = new CopyOnWriteArrayList<>();

    /**
     * Replaced by the result's state after each loaded response and passed to requestFeeds by
     * reload and loadMore.
     */
    public volatile FeedsFlowState requestQueue;

    public BaseFeedsDataFetcher.FetchCallback<FeedsFlowItem> listener;

    public HomeTabInfo tabInfo;

    public FeedsFlowDataFetcher(HomeTabInfo tabInfo) {
        super(FeedsFlowDataFetcher.class.getName() + "_Requests");
        this.tabInfo = tabInfo;
        requestQueue = new FeedsFlowState();
    }

    @Override
    public void loadData(FetchCallback<FeedsFlowItem> fetchCallback) {
        listener = fetchCallback;
    }

    @Override
    public List<FeedsFlowItem> getItems() {
        return feeds;
    }

    @Override
    public void reload() {
        requestFeeds(requestQueue, 0);
    }

    @Override
    public void loadMore() {
        requestFeeds(requestQueue, 1);
    }

    public void postResult(FeedsResult result, int loadType) {
        mainHandler.post(new FeedsFetchTask(this, result, loadType));
    }

    public final void requestFeeds(FeedsFlowState state, int loadType) {
        final String url = tabInfo.url;

        Map<String, Object> params = new HashMap<>(5);
        params.put("size", 8);

        String realUrl = FeedsHelper.appendParams(url, params);
        String s = "requestFeedsNetDataImpl: url = " + realUrl;
        FeedsHelper.dispatchRequest(
                new ServerJsonRequest(
                        0,
                        realUrl,
                        (JSONObject) null,
                        new FeedsResponseListener(this, realUrl, loadType),
                        new FeedsNetErrorListener(this, realUrl, loadType)));
    }
}
