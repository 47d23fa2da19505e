/*
 * A list item holding a key and a value. Its item id is drawn once, at construction, from a shared
 * generator.
 */
package com.alvotia.news.ad.bean

import com.xl.basic.appcommon.commonui.baselistview.IdGenerator
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder
import com.xl.basic.appcommon.commonui.baselistview.StableIdItem

open class AdListItem(key: Int, value: Any?) : KeyValueHolder(key, value), StableIdItem {
    private val stableId = IdGenerator.sharedGenerator.generateId()

    override fun getItemId(): Long = stableId
}
