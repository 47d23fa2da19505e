package com.xl.alvotia.module.feeds.details.article

import com.xl.basic.xlui.recyclerview.RefreshExRecyclerView

class ArticleLoadMoreListener(val activity: FeedsArticleDetailsActivity) : RefreshExRecyclerView.OnRefreshListener {

    /**
     * Every load-more pull is forwarded to the activity's loadMoreRecommendedData.
     */
    override fun onRefresh() {
        activity.loadMoreRecommendedData()
    }
}
