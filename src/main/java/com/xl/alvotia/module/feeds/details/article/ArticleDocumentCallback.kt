/*
 * Applies a fetched article document to the detail activity's list. The document fills the
 * activity's startParams only when they are still empty. The header item is then rebuilt at the
 * top of the adapter's head list. When the collapsed-article switch in FeedsConfig is on, any ad
 * items in that list are swapped for one new ad item. The adapter is refreshed once at the end.
 */
package com.xl.alvotia.module.feeds.details.article

import com.alvotia.news.ad.bean.AdListItem
import com.alvotia.news.ad.bean.AdPositionDesc
import com.xl.alvotia.module.feeds.config.FeedsConfig
import com.xl.alvotia.module.feeds.details.article.bean.ArticleDocument
import com.xl.alvotia.module.feeds.details.article.bean.DocumentItem
import com.xl.alvotia.module.feeds.details.article.data.ArticleDataFetcher

class ArticleDocumentCallback(val activity: FeedsArticleDetailsActivity) : ArticleDataFetcher.ResultCallback {

    override fun onResult(success: Boolean, document: ArticleDocument?) {
        // A null document leaves everything as it was; the success flag plays no part.
        document ?: return
        // Only the first document fills startParams, so a later result never replaces a value that
        // is already set.
        if (activity.startParams.value == null) {
            activity.startParams.value = document
        }
        activity.adapter?.let { adapter ->
            adapter.document = document

            // The header item is put back on top; it is reused only while it still holds the current document
            var headerItem: DocumentItem? = adapter.headerItem
            if (headerItem != null) {
                adapter.items.remove(headerItem)
                // adapter.document was set just above, so this compares the old header's value
                // with the new document; on a mismatch a fresh DocumentItem is built below.
                if (adapter.document != headerItem.value) {
                    headerItem = null
                }
            }
            if (adapter.document != null) {
                if (headerItem == null) {
                    headerItem = DocumentItem(adapter.document!!)
                }
                adapter.headerItem = headerItem.also { it.collapsed = adapter.collapseDocument }
                adapter.items.head.add(0, headerItem)
            }

            val list = adapter.items.head
            if (list != null && FeedsConfig.instance.isCollapseArticleOn()) {
                var advancedAdPos =
                        AdPositionDesc("002", "YOUR_AD_PLACEMENT_ID", "2063001", 3001.toString(), null)
                var baseAdPos =
                        AdPositionDesc(
                                "011",
                                "YOUR_FACEBOOK_PLACEMENT_ID",
                                "2063001",
                                3001.toString(),
                                advancedAdPos
                        )
                // Every AdListItem is removed before one is added, so repeated results still leave
                // at most one ad item in the list.
                list.removeAll { it is AdListItem }
                list.add(AdListItem(3001, baseAdPos))
            }

            adapter.notifyDataSetChanged()
        }
    }

}
