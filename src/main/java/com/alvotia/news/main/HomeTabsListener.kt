/*
 * Passes loaded home tabs to MainActivity.applyTabs. A null list becomes an empty one, which leads
 * applyTabs to show its load-failed layout.
 */
package com.alvotia.news.main

import com.tordatec.common.business.config.tabs.HomeTabsInfo
import com.tordatec.common.business.config.tabs.HomeTabsManager

class HomeTabsListener(private val activity: MainActivity) : HomeTabsManager.TabsListener {
    override fun onTabsLoaded(tabs: MutableList<HomeTabsInfo>?, defaultIndex: Int) {
        MainActivity.applyTabs(activity, tabs ?: emptyList(), defaultIndex)
    }
}
