/*
 * Page-change listener over a TabPanelHolder: on each selection it tells the selected page its
 * position if that page is a PageFragment. Scroll callbacks are ignored.
 */
package com.alvotia.news.main.nav

import androidx.viewpager.widget.ViewPager
import com.xl.alvotia.module.feeds.base.PageFragment

class HomeTabsPageListener(
    val tabPanelHolder: TabPanelHolder
): ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        // ignore
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        tabPanelHolder.pagerAdapter?.let { adapter ->
            val item  = adapter.getFragmentAt(position)
            if(item is PageFragment){
                item.onPageSelected(position)
            }
        }
        // Expands the app bar without animation on every page change.
        tabPanelHolder.appBarLayout?.setExpanded(true,false)
    }

}
