/*
 * Handles a tap on a related-resource item by reading its ResItem and dispatching on its kind.
 * Articles replace the current content in place, while videos and pictures open through
 * FeedsHelper with the article_detail source.
 */
package com.xl.alvotia.module.feeds.details.article

import com.tordatec.common.xlresource.model.ResArticle
import com.tordatec.common.xlresource.model.ResItem
import com.tordatec.common.xlresource.model.ResPicture
import com.tordatec.common.xlresource.model.ResVideo
import com.xl.basic.appcommon.commonui.baselistview.ItemFilter
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder
import com.xl.basic.coreutils.misc.FeedsHelper

class ResourceClickListener<T>(val activity: FeedsArticleDetailsActivity) : ItemFilter<T> {

    override fun accept(item: T): Boolean {
        // Items must be KeyValueHolder instances; anything else makes this cast throw.
        val holder = item as KeyValueHolder
        val data = holder.getValue(ResItem::class.java)
        if (data is ResArticle) {
            activity.changeCurrentContentForArticle(data)
        } else if (data is ResVideo) {
            FeedsHelper.openVideo(activity, data, "article_detail")
        } else if (data is ResPicture) {
            FeedsHelper.openPicture(activity, data, "article_detail")
        }
        // Returns true for any item, including one whose value is none of the three kinds.
        return true
    }
}
