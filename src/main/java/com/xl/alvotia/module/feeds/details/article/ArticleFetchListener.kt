package com.xl.alvotia.module.feeds.details.article

import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder
import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher

class ArticleFetchListener<T>(val activity: FeedsArticleDetailsActivity) : BaseFeedsDataFetcher.FetchCallback<KeyValueHolder> {

    /**
     * Every call stops the load-more spinner and refreshes the state view, even with a null
     * result; items are applied only when the result was loaded.
     */
    override fun onResult(result: BaseFeedsDataFetcher.FeedsResult<KeyValueHolder>?, list: List<KeyValueHolder>?, i: Int) {
        activity.recyclerView?.setLoadMoreRefreshing(false)
        if (result != null && result.isLoaded) {
            activity.recyclerView?.setLoadMoreRefreshEnabled(result.hasMore())
            activity.adapter?.let {
                // Page 1 replaces the whole list, any later page is appended.
                if (i == 1) {
                    it.replaceItems(result.items)
                } else {
                    it.appendItems(result.items)
                }
            }
        }
        activity.updateStateView()
    }
}
