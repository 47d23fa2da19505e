/*
 * Declares, with no behaviour of its own, what a feeds fetcher must supply on top of
 * UiBaseNetDataFetcher: a load started with a callback, a reload, a load of more items and the
 * current item list.
 */
package com.xl.alvotia.module.feeds.base;

import com.tordatec.common.datalogic.net.UiBaseNetDataFetcher;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;

import java.util.List;

public abstract class BaseFeedsDataFetcher<T extends KeyValueHolder> extends UiBaseNetDataFetcher {

    /**
     * Constructor.
     *
     * @param tag tag.
     */
    public BaseFeedsDataFetcher(String tag) {
        super(tag);
    }

    public abstract void loadData(FetchCallback<T> callback);

    public abstract void reload();

    public abstract void loadMore();

    public abstract List<T> getItems();

    /**
     * Fetch result.
     *
     * @param <T> item type.
     */
    public abstract static class FeedsResult<T> {

        public abstract boolean isLoaded();

        public abstract boolean hasMore();

        public abstract List<T> getItems();
    }

    /**
     * Fetch callback.
     *
     * @param <T> item type.
     */
    public interface FetchCallback<T> {

        /**
         * Delivers in one call a FeedsResult snapshot, a separate list named deltaItems and an
         * integer error code.
         */
        void onResult(FeedsResult<T> lastResult, List<T> deltaItems, int errorCode);
    }
}
