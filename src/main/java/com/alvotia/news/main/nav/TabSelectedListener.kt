package com.alvotia.news.main.nav

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.xl.basic.appcommon.commonui.widget.CustomTabLayout
import com.xl.alvotia.module.feeds.base.PageFragment

class TabSelectedListener(
    val tabNavigator: TabNavigator,
    viewPager: ViewPager?
) : CustomTabLayout.ViewPagerOnTabSelectedListener(viewPager) {

    /**
     * Reselecting does nothing; the base class handling is not called.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        // ignore
    }

    /**
     * Tells the page of the tab left behind. (Moving the pager here to the old tab's position
     * looped with the pager's own page listener.)
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        val item = tabNavigator.pagerAdapter?.getFragmentAt(tab.position)
        if (item is PageFragment) {
            item.onPageUnselected(tab.position)
        }
    }

    /**
     * Moves the pager to the tab's position.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        tabNavigator.viewPager?.run {
            this.setCurrentItem(tab.position)
        }
    }

}
