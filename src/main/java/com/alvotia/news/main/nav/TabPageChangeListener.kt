/*
 * On each page selection it notifies the selected page if that page is a PageFragment, then locks
 * or unlocks swiping by that tab's unscrollable flag. Scroll callbacks are ignored.
 */
package com.alvotia.news.main.nav

import androidx.viewpager.widget.ViewPager
import com.tordatec.common.business.config.tabs.HomeTabInfo
import com.xl.alvotia.module.feeds.base.PageFragment

 class TabPageChangeListener(
    val tabNavigator: TabNavigator
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        // ignore
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // ignore
    }

    override fun onPageSelected(position: Int) {
        tabNavigator.pagerAdapter?.let { adapter ->
            val item  = adapter.getFragmentAt(position)
            if(item is PageFragment){
                item.onPageSelected(position)
            }
        }
        // The position is indexed directly, so tabItems must be at least as long as the pager's
        // page count. Only a flag of true locks swiping; false, null or a missing list leaves it
        // on.
        val scrollable: Boolean? = tabNavigator.tabItems?.let {
            it[position]?.getTagAs(HomeTabInfo::class.java)?.unscrollable
        }
        tabNavigator.viewPager?.run {
            this.setCanScroll(scrollable != true)
        }
    }

}
