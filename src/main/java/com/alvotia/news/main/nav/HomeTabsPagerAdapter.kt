/*
 * Fragment pager adapter whose pages are built by each item's own fragment factory. Items must be
 * TabInfo, because createItem casts them, and an item with no factory yields a null page.
 */
package com.alvotia.news.main.nav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.xl.basic.appcommon.commonui.pager.PagerItem
import com.xl.basic.appcommon.commonui.pager.TabFragmentPagerAdapter
import com.xl.alvotia.module.feeds.base.TabInfo

class HomeTabsPagerAdapter(
    fm: FragmentManager
) : TabFragmentPagerAdapter(fm) {

    override fun createItem(index: Int, tabInfo: PagerItem): Fragment? {
        return (tabInfo as TabInfo).fragmentFactory?.createFragment(index, tabInfo)
    }

    override fun onFragmentActivated(item: Fragment?) {

    }
}
