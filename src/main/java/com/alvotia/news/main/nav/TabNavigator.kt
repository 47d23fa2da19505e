/*
 * Holds the tab list, pager, tab strip and adapter that the home tabs fragment and its listeners
 * share. populateTabs turns a HomeTabsInfo into TabInfo items, each tagged with its source config,
 * and adds them to pagerAdapter, so the adapter must be set first. Each item's factory later
 * builds a web page or a feeds page from that tag. release records the current page and detaches
 * the views, but keeps the adapter and the items.
 */
package com.alvotia.news.main.nav

import androidx.fragment.app.Fragment
import com.alvotia.news.main.web.WebTabFragment
import com.google.android.material.tabs.TabLayout
import com.tordatec.common.business.config.tabs.HomeTabInfo
import com.tordatec.common.business.config.tabs.HomeTabsInfo
import com.xl.basic.xlui.view.ViewPagerEx
import com.xl.alvotia.module.feeds.base.FragmentFactory
import com.xl.alvotia.module.feeds.base.TabInfo
import com.xl.alvotia.module.feeds.feedsflow.FeedsFlowFragment

class TabNavigator {
    var homeTabsInfo: HomeTabsInfo? = null
    var tabItems: List<TabInfo>? = null

    /**
     * -1 means no page has been recorded yet; release stores the pager's current item here.
     */
    var savePageIndex: Int = -1

    var viewPager: ViewPagerEx? = null
    var tabLayout: TabLayout? = null
    var pagerAdapter: TabPagerAdapter? = null

    /**
     * Null when no pager is bound, for example after release.
     */
    fun getCurrentFragment(): Fragment? {
        return viewPager?.let { viewPager ->
            return pagerAdapter?.getFragmentAt(viewPager.currentItem)
        }
    }

    fun populateTabs() {
        val tabItems = mutableListOf<TabInfo>()

        homeTabsInfo?.let { info ->
            info.tabs?.forEach {
                val item = createTabItem(it.key, it)
                item.tag = it
                tabItems.add(item)
            }
            // With no sub-tabs, whether the list is null or empty, the info itself becomes the
            // only tab, taking its key and tag from that info.
            if (tabItems.isEmpty()) {
                val item = createTabItem(info.key, info)
                item.tag = homeTabsInfo
                tabItems.add(item)
            }
        }
        this.tabItems = tabItems
        this.tabItems?.forEach {
            pagerAdapter?.addItem(it)
        }
    }

    fun createTabItem(tabId: String, tabInfo: HomeTabInfo): TabInfo {
        val info = TabInfo(tabId, tabInfo.name)
        // Only a type of exactly "web" gets the web factory; any other type, or none, gets the
        // feeds factory.
        info.fragmentFactory = if ("web" == tabInfo.type) WebTabFactory else FeedsFlowTabFactory
        return info
    }

    fun release() {
        try {
            viewPager?.let {
                savePageIndex = it.currentItem
                it.adapter = null
            }
        } catch (e: Throwable) {
        }
        viewPager = null
        tabLayout?.removeAllTabs()
        tabLayout?.clearOnTabSelectedListeners()
        tabLayout = null
    }

    object WebTabFactory : FragmentFactory {
        override fun createFragment(index: Int, tab: TabInfo?): Fragment {
            return WebTabFragment.newInstance(index, tab?.tag as HomeTabInfo)
        }
    }

    object FeedsFlowTabFactory : FragmentFactory {
        override fun createFragment(index: Int, tab: TabInfo?): Fragment {
            return FeedsFlowFragment.newInstance(index, tab?.tag as HomeTabInfo)
        }
    }
}
