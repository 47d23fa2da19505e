/*
 * Holds one parsed recommendation page: its items, whether the server flagged it as the last page,
 * and whether a data array was parsed. hasMore returns the inverse of isEnd. loaded starts false,
 * so a result that was never filled reports not loaded.
 */
package com.xl.alvotia.module.feeds.details.base.recommend;

import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowState;

import java.util.ArrayList;
import java.util.List;

public class RecommendResult extends BaseFeedsDataFetcher.FeedsResult<KeyValueHolder> {
    public List<KeyValueHolder> items = new ArrayList<>();
    public boolean isEnd = false;
    public boolean loaded = false;
    public FeedsFlowState feedsInfo = new FeedsFlowState();

    public void setEnd(boolean end) {
        isEnd = end;
    }

    @Override
    public boolean hasMore() {
        return !isEnd;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public List<KeyValueHolder> getItems() {
        return items;
    }
}
