/*
 * Posted by ArticleAdViewHolder.hideViews on the UI handler; it casts the holder's callback to
 * ArticleAdListener and has that adapter remove the ad item and refresh.
 */
package com.alvotia.news.ad.viewholder

import com.xl.alvotia.module.feeds.details.article.ArticleAdListener

/**
 * 隐藏广告
 */

class AdHideRunnable(val holder: ArticleAdViewHolder) : Runnable {
    override fun run() {
        holder.adCallback?.run {
            // 读取item数据，未绑定时会抛出异常
            holder.mItemData
            val listener = this as ArticleAdListener
            listener.adapter.removeAdItem()
            listener.adapter.notifyDataSetChanged()
        }
    }

}
