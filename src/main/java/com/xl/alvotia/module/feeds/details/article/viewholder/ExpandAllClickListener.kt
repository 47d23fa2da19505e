/*
 * Handles the expand-all click on a collapsed article. It hides the holder's cover. When a
 * controller exists, it reports a detail_click event if startParams are set, and it fetches the
 * bottom ad. It then drops the ad item, turns collapsing off and redraws the list.
 */
package com.xl.alvotia.module.feeds.details.article.viewholder

import android.view.View
import com.alvotia.news.app.AppLauncher
import com.tordatec.common.xlresource.model.ResArticle
import com.xl.basic.coreutils.misc.FeedsHelper
import com.xl.alvotia.module.feeds.details.article.ArticleDetailsRef
import com.xl.alvotia.module.feeds.details.article.FeedsArticleDetailsActivity

open class ExpandAllClickListener(val holder: ArticleViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        ArticleViewHolder.hideCoverFor(holder)
        val controller = ArticleViewHolder.getController(holder)
        if (controller != null) {
            val listener = controller.listener
            if (listener != null) {
                // The controller's listener has to be an ArticleDetailsRef; a listener of any
                // other type makes this cast throw.
                val ref = listener as ArticleDetailsRef
                if (ref.activity.startParams.value != null) {
                    // Assumes startParams holds a ResArticle; a value of any other type fails this
                    // cast.
                    val resourceId = (ref.activity.startParams.value as ResArticle).id
                    val from = ref.activity.resolveReportFrom()
                    FeedsHelper.createEvent(
                            "alvotia_detail",
                            "detail_click"
                    ).run {
                        put("from", from)
                        put("clickid", "expand_all")
                        put("resource_type", "article")
                        put("resource_id", resourceId)
                        put("detail_type", 1001)
                        AppLauncher.LifecycleHelper.reportEvent(this)
                    }
                }
                ref.activity.fetchSuctionBottomAd2(true)
            }
            ArticleViewHolder.applyAdPlacement(holder)
            // With the ad item gone and collapsing switched off, the single notify below redraws
            // the whole article.
            controller.removeAdItem()
            controller.setCollapseDocument(false)
            controller.notifyDataSetChanged()
        }
    }

}
