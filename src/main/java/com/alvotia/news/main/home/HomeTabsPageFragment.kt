/*
 * Shows a tab strip above a swipeable pager whose pages come from the HomeTabsInfo stored in the
 * fragment's arguments. onCreate hands that info to a TabNavigator, gives it a TabPagerAdapter on
 * the child fragment manager and fills the adapter. onViewCreated then binds the layout's strip
 * and pager to the same navigator, adds the tabs, attaches the listeners and picks the first page.
 * Visibility changes, main tab clicks and preload requests are passed to the child page now shown,
 * and both destroy callbacks release the navigator.
 */
package com.alvotia.news.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvotia.news.R
import com.alvotia.news.main.nav.TabNavigator
import com.alvotia.news.main.nav.TabPagerAdapter
import com.alvotia.news.main.nav.TabPageChangeListener
import com.alvotia.news.main.nav.TabSelectedListener
import com.alvotia.news.main.nav.TabScrollRunnable
import com.tordatec.common.business.config.tabs.HomeTabInfo
import com.tordatec.common.business.config.tabs.HomeTabsInfo
import com.xl.alvotia.module.feeds.base.LazyFragment
import com.xl.alvotia.module.feeds.base.PageFragment

open class HomeTabsPageFragment : PageFragment() {

    companion object {
        /**
         * The info is stored under "home_tab_info", the key onCreate reads back, so the two keys
         * must change together.
         */
        fun newInstance(pageIndex: Int, info: HomeTabsInfo): HomeTabsPageFragment {
            val bundle = Bundle(5)
            bundle.putInt("page_index", pageIndex)
            bundle.putParcelable("home_tab_info", info)
            val fragment = HomeTabsPageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Shared with the listeners made in onViewCreated; release clears only its views, so the
     * adapter, tab items and saved index outlive each view.
     */
    var tabNavigator: TabNavigator = TabNavigator()
    var homeTabsInfo: HomeTabsInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val logTag = HomeTabsPageFragment::class.java.simpleName
        val logMessage = getLogPrefix() + "HomePage - onCreate"
        val args = arguments
        // Without arguments homeTabsInfo stays null, and populateTabs then yields an empty tab
        // list.
        if (args != null) {
            homeTabsInfo = args.getParcelable("home_tab_info")
            tabNavigator.homeTabsInfo = homeTabsInfo
        }
        // Must be set before populateTabs, which adds each item to whatever adapter is set; with
        // none set, the items would be listed but never paged.
        tabNavigator.pagerAdapter =
            TabPagerAdapter(childFragmentManager)
        tabNavigator.populateTabs()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val logTag = HomeTabsPageFragment::class.java.simpleName
        val logMessage = getLogPrefix() + "HomePage - onViewCreated"
        val pageIndexMessage = "onViewCreated mPageIndex = $pageIndex"

        tabNavigator.tabLayout = view.findViewById(R.id.nav_tab)
        tabNavigator.viewPager = view.findViewById(R.id.view_pager)

        val navigator = tabNavigator
        val fragmentManager = childFragmentManager
        // Creates an adapter only when none survives from onCreate or an earlier view, since
        // release keeps the existing one.
        if (navigator.pagerAdapter == null) {
            navigator.pagerAdapter = TabPagerAdapter(fragmentManager)
        }
        // Start from the saved page, or from the first tab flagged as default
        var selectIndex = navigator.savePageIndex
        navigator.tabLayout?.removeAllTabs()
        navigator.tabItems?.forEachIndexed { index, item ->
            val tabInfo = item.getTagAs(HomeTabInfo::class.java)
            if (tabInfo != null && tabInfo.isDefault && selectIndex <= 0) {
                selectIndex = index
            }
            val tab = navigator.tabLayout?.newTab()
            if (tab != null) {
                tab.setText(item.title)
                // Only the tab whose index equals selectIndex at this point is added as selected.
                navigator.tabLayout?.addTab(tab, selectIndex == index)
            }
        }
        navigator.viewPager?.adapter = navigator.pagerAdapter
        navigator.tabLayout?.setupWithViewPager(navigator.viewPager)
        navigator.viewPager?.addOnPageChangeListener(TabPageChangeListener(navigator))
        navigator.tabLayout?.addOnTabSelectedListener(TabSelectedListener(navigator, navigator.viewPager))
        // One page or none hides the strip; a config without sub-tabs yields a single fallback
        // page, so no strip shows.
        navigator.pagerAdapter?.let { adapter ->
            if (adapter.count > 1) {
                navigator.tabLayout?.visibility = View.VISIBLE
            } else {
                navigator.tabLayout?.visibility = View.GONE
            }
        }
        navigator.pagerAdapter?.notifyDataSetChanged()
        navigator.viewPager?.currentItem = selectIndex
        // The page shown first gets its swipe lock too: onPageSelected runs only on a change.
        navigator.viewPager?.let {
            it.setCanScroll(navigator.tabItems?.getOrNull(it.currentItem)?.getTagAs(HomeTabInfo::class.java)?.unscrollable != true)
        }
        // Posted rather than run now, so the strip scrolls to selectIndex from the view's message
        // queue after this method returns.
        navigator.tabLayout?.post(TabScrollRunnable(navigator, selectIndex))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Marks the shown child page visible as well, then refreshes the adapter.
     */
    override fun onVisibleToUser(isFirst: Boolean) {
        val logTag = HomeTabsPageFragment::class.java.simpleName
        val logMessage = getLogPrefix() + "HomePage - onVisibleToUser: isFirst=" + isFirst
        super.onVisibleToUser(isFirst)
        (tabNavigator.getCurrentFragment() as? LazyFragment)?.let {
            it.userVisibleHint = true
        }
        tabNavigator.pagerAdapter?.notifyDataSetChanged()
    }

    override fun onInvisibleToUser(isFirst: Boolean) {
        val logTag = HomeTabsPageFragment::class.java.simpleName
        val logMessage = getLogPrefix() + "HomePage - onInvisibleToUser: isFirst=" + isFirst
        super.onInvisibleToUser(isFirst)
        (tabNavigator.getCurrentFragment() as? LazyFragment)?.let {
            it.userVisibleHint = false
        }
    }

    override fun onPageSelected(index: Int) {
        super.onPageSelected(index)
    }

    override fun onPageUnselected(index: Int) {
    }

    /**
     * Forwarded only when the shown child is a PageFragment; otherwise the click goes nowhere.
     */
    override fun onMainTabClick(isTabChanged: Boolean) {
        val logMessage = "onMainTabClick--isTabChanged=$isTabChanged"

        (tabNavigator.getCurrentFragment() as? PageFragment)?.let {
            it.onMainTabClick(isTabChanged)
        }
    }

    /**
     * Returns the child page's answer; if that is false and the pager is past page 0, it jumps to
     * page 0 and returns true. Example: on page 2 with the child saying false, the pager moves to
     * 0 and true comes back; on page 0 the result is false.
     */
    override fun canPreload(): Boolean {
        var preloadPage = false
        val current = tabNavigator.getCurrentFragment()
        if (current is PageFragment) {
            preloadPage = current.canPreload()
        }
        if (!preloadPage) {
            // Otherwise switch back to the first tab when another tab is showing.
            val viewPager = tabNavigator.viewPager
            if (viewPager != null && viewPager.currentItem > 0) {
                viewPager.currentItem = 0
                preloadPage = true
            }
        }
        return preloadPage
    }

    override fun onDestroyView() {
        val logTag = HomeTabsPageFragment::class.java.simpleName
        val logMessage = getLogPrefix() + "HomePage - onDestroyView"
        super.onDestroyView()
        tabNavigator.release()
    }

    /**
     * Release runs again after onDestroyView; by then viewPager is null, so the index saved
     * earlier is kept.
     */
    override fun onDestroy() {
        val logTag = HomeTabsPageFragment::class.java.simpleName
        val logMessage = getLogPrefix() + "HomePage - onDestroy"
        tabNavigator.release()
        super.onDestroy()
    }

    override fun onResume() {
        val logTag = HomeTabsPageFragment::class.java.simpleName
        val logMessage = getLogPrefix() + "HomePage - onResume"
        super.onResume()
    }

    override fun onPause() {
        val logTag = HomeTabsPageFragment::class.java.simpleName
        val logMessage = getLogPrefix() + "HomePage - onPause"
        super.onPause()
    }

    /**
     * Hex of hashCode() in angle brackets; for example, a hash of 255 gives "<ff>".
     */
    fun getLogPrefix(): String {
        return "<" + Integer.toHexString(hashCode()) + ">"
    }

}
