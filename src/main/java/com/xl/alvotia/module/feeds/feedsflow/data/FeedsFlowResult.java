/*
 * Holds one page of feed-flow data for the base fetcher: the item list, whether more pages exist,
 * whether loading finished, and a state object, each read back through the overridden accessors.
 */
package com.xl.alvotia.module.feeds.feedsflow.data;

import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;

import java.util.ArrayList;
import java.util.List;

public class FeedsFlowResult extends BaseFeedsDataFetcher.FeedsResult<FeedsFlowItem> {

    public List<FeedsFlowItem> items = new ArrayList<>();
    public boolean hasMore = false;
    /**
     * Starts false and is returned as is by isLoaded, so only code that fills this result marks it
     * loaded.
     */
    public boolean loaded = false;
    public FeedsFlowState state = new FeedsFlowState();

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public List<FeedsFlowItem> getItems() {
        return items;
    }
}
