/*
 * Holds the app bar, pager, navigation tab layout and adapter that HomeTabsPageListener and
 * NavigationTabListener read. It also supplies two fragment factories.
 */
package com.alvotia.news.main.nav

import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.alvotia.news.main.home.HomeTabsPageFragment
import com.tordatec.common.business.config.tabs.HomeTabInfo
import com.tordatec.common.business.config.tabs.HomeTabsInfo
import com.xl.basic.appcommon.commonui.navtab.NavigationTabLayout
import com.xl.basic.xlui.view.ViewPagerEx
import com.xl.alvotia.module.feeds.base.FragmentFactory
import com.xl.alvotia.module.feeds.base.TabInfo
import com.xl.alvotia.module.feeds.feedsflow.FeedsFlowFragment

class TabPanelHolder {
    var appBarLayout: AppBarLayout? = null
    var viewPager: ViewPagerEx? = null
    var tabLayout: NavigationTabLayout? = null
    var pagerAdapter: HomeTabsPagerAdapter? = null

    /**
     * Builds a nested HomeTabsPageFragment; the tab's tag must be a HomeTabsInfo, otherwise the
     * cast throws, as it does for a null tab.
     */
    object HomeTabsFactory : FragmentFactory {
        override fun createFragment(index: Int, tab: TabInfo?): Fragment {
            return HomeTabsPageFragment.newInstance(index, tab?.tag as HomeTabsInfo)
        }
    }

    object FeedsFlowTabFactory : FragmentFactory {
        override fun createFragment(index: Int, tab: TabInfo?): Fragment {
            // Needs a HomeTabInfo tag in the same way; a null tab or any other tag throws at the
            // cast.
            return FeedsFlowFragment.newInstance(index, tab?.tag as HomeTabInfo)
        }
    }
}
