/*
 * Hosts the home screen: a view pager of feed tabs under a tab bar, plus a loading view and a
 * failure layout with a retry button. onCreate binds the views into a TabPanelHolder and starts
 * the app if AppLauncher is not yet initialized. It also schedules delayed work, handles any push
 * intent and registers a HomeTabsListener with HomeTabsManager. When tabs arrive, applyTabs builds
 * the pager adapter and tab bar, then switches between the loading, content and failure views.
 * Retry calls reloadTabs, which registers the listener again. onDestroy detaches the adapter and
 * tab listeners, clears the push listener and unregisters the tab listener.
 */
package com.alvotia.news.main

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alvotia.news.R
import com.alvotia.news.app.ActivityResumeTask
import com.alvotia.news.app.AppLauncher
import com.alvotia.news.app.ForegroundTracker
import com.alvotia.news.app.helper.DelayLoadingHelper
import com.alvotia.news.main.nav.HomeTabsPageListener
import com.alvotia.news.main.nav.HomeTabsPagerAdapter
import com.alvotia.news.main.nav.NavigationTabListener
import com.alvotia.news.main.nav.TabPanelHolder
import com.alvotia.news.push.PushManager
import com.tordatec.common.business.config.tabs.HomeTabsInfo
import com.tordatec.common.business.config.tabs.HomeTabsManager
import com.xl.basic.coreutils.android.SharedPrefs
import com.xl.basic.coreutils.concurrent.ThreadPools
import com.xl.basic.coreutils.misc.FeedsHelper
import com.xl.basic.share.ShareManager
import com.xl.basic.xlui.widget.ErrorBlankView
import com.xl.alvotia.module.feeds.base.PageFragment
import com.xl.alvotia.module.feeds.base.TabInfo
import java.util.ArrayList

class MainActivity : AppCompatActivity() {
    private val TAG = "MainActivity"
    /**
     * Preference key that counts how often applyTabs has switched to the default tab. Once the
     * count reaches 3, the default index is no longer applied.
     */
    val homePageSwitchKey = "lite_main_home_page_three_times_switch_key"
    // 包括列表tab的内容和导航栏
    private var navigator: TabPanelHolder? = TabPanelHolder()
    // 监听tab数据
    private var tabsListener: HomeTabsManager.TabsListener? = null
    /**
     * Shown while tabs are loading and hidden as soon as applyTabs runs, whatever its result.
     */
    var loadingView: View? = null
    /**
     * Holds the blank/retry view. It is visible only when applyTabs ends with no adapter or zero
     * pages.
     */
    var contentLayout: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置layout
        setContentView(R.layout.activity_main)
        window.setFormat(PixelFormat.TRANSLUCENT)
        navigator?.appBarLayout = findViewById(R.id.app_bar_layout)
        navigator?.viewPager = findViewById(R.id.view_pager)
        navigator?.tabLayout = findViewById(R.id.tab_layout)

        loadingView = findViewById(R.id.loading_layout)
        contentLayout = findViewById(R.id.content_layout)
        // activity_main must contain main_settings, or the non-null assertion throws during
        // onCreate.
        findViewById<View>(R.id.main_settings)!!.setOnClickListener(SettingsClickListener(this))
        //report show event
        AppLauncher.LifecycleHelper.reportEvent(FeedsHelper.createEvent("alvotia_homepage", "main_page_show"))

        // startApp runs only when the launcher is not yet initialized, while initOnLaunch runs on
        // every onCreate.
        if (!AppLauncher.InstanceHolder.instance.initialized) {
            AppLauncher.LifecycleHelper.startApp()
        }
        AppLauncher.InstanceHolder.instance.initOnLaunch(this)


        DelayLoadingHelper.instance.loadDelayed()
        // ActivityResumeTask runs 5000 ms after onCreate, later than the 2000 ms delayed load.
        ThreadPools.mainHandler.postDelayed(ActivityResumeTask(this), (5 * 1000).toLong())

        handlePushIntent(intent)

        // Runs last, after every view that applyTabs fills has been looked up.
        loadTabs()
    }

    /**
     * Returns whether PushManager handled the intent. A null intent gives false.
     */
    private fun handlePushIntent(intent: Intent?): Boolean {
        if (intent != null) {
            return PushManager.InstanceHolder.INSTANCE.handleIntent(this, intent)
        }
        return false
    }

    private fun loadTabs() {
        loadingView?.visibility = View.VISIBLE

        // The listener is created once and reused, so reloadTabs registers the same instance again
        // rather than a new one on each retry.
        if (tabsListener == null) {
            tabsListener = HomeTabsListener(this)
        }
        HomeTabsManager.Holder.INSTANCE.addListener(tabsListener!!)
    }

    override fun onDestroy() {
        val navigator = navigator
        if (navigator != null) {
            // Views are detached while still reachable. Once navigator is null, applyTabs and
            // onBackPressed find nothing to update.
            navigator.viewPager?.adapter = null
            navigator.viewPager = null

            navigator.tabLayout?.clearOnTabSelectedListeners()
            navigator.tabLayout?.removeAllTabs()
            navigator.tabLayout = null
        }
        this.navigator = null
        PushManager.InstanceHolder.INSTANCE.setListener(null)

        HomeTabsManager.Holder.INSTANCE.removeListener(tabsListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When PushManager consumes the intent, setIntent is skipped, so getIntent keeps returning
        // the previous intent.
        if (PushManager.InstanceHolder.INSTANCE.handleIntent(this, intent)) {
            return
        }
        setIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareManager.InstanceHolder.INSTANCE.onActivityResult(this, requestCode, resultCode, data)
    }


    override fun finish() {
        // The foreground flag is cleared before super.finish, as soon as finishing starts.
        ForegroundTracker.getInstance().foreground = false
        super.finish()
    }

    /**
     * Back is consumed in order: by the current PageFragment if its canPreload returns true,
     * otherwise by jumping to tab 0, otherwise by the default action. Example: on tab 2 with
     * canPreload false, back selects tab 0, and the next back on tab 0 goes to super.
     */
    override fun onBackPressed() {
        val navigator = navigator
        var hasBackPressed = false
        if (navigator != null) {
            if (navigator.viewPager != null && navigator.viewPager!!.currentItem >= 0) {
                val itemAdapter = navigator.pagerAdapter
                val fragment = itemAdapter?.getFragmentAt(navigator.viewPager!!.currentItem)
                if (fragment is PageFragment) {
                    // let the fragment handle the back press first
                    if (fragment.canPreload()) {
                        // consume back press
                        hasBackPressed = true
                    }
                }
            }
            if (!hasBackPressed) {
                val viewPager = navigator.viewPager
                if (viewPager != null && viewPager.currentItem > 0) {
                    viewPager.currentItem = 0
                    hasBackPressed = true
                }
            }
        }

        // if no navigator or has no back press consumed.
        if (!hasBackPressed) {
            super.onBackPressed()
        }
    }

    companion object {
        fun reloadTabs(activity: MainActivity) {
            activity.loadTabs()
        }

        /**
         * The pager and tab bar are built only when there is no adapter or it holds zero pages.
         * Later calls with a non-empty adapter skip both the build and the default-tab switch, and
         * only update the loading and failure views.
         */
        fun applyTabs(activity: MainActivity, tabs: List<HomeTabsInfo>, defaultIndex: Int) {
            val navigator = activity.navigator
            if (navigator?.pagerAdapter == null || (navigator?.pagerAdapter != null && navigator?.pagerAdapter?.getCount() == 0)) {
                // first time, apply to adapter
                if (navigator != null) {
                    val pagerAdapter = HomeTabsPagerAdapter(activity.supportFragmentManager)
                    // tabs
                    val list = ArrayList<TabInfo>()
                    // Each tab starts as a feed flow tab with the local icon, and tabInfo.index
                    // holds a drawable id, not a position. A non-empty sub-tab list switches it to
                    // HomeTabsFactory. A navId of video, picture, hot or earn picks the matching
                    // icon, and any other value keeps the default.
                    for (tab in tabs) {
                        val tabInfo = TabInfo(tab.key, tab.name)
                        tabInfo.fragmentFactory = TabPanelHolder.FeedsFlowTabFactory
                        // set the default icon
                        tabInfo.index = R.drawable.main_tab_icon_left_menu_local
                        if (tab.tabs.isNotEmpty()) {
                            tabInfo.fragmentFactory = TabPanelHolder.HomeTabsFactory
                        }
                        if (tab.navId != null) {
                            if (FeedsHelper.equalsOptional(tab.navId!!, "video", true)) {
                                tabInfo.index = R.drawable.main_tab_icon_video_tab
                            } else if (FeedsHelper.equalsOptional(tab.navId!!, "picture", true)) {
                                tabInfo.index = R.drawable.main_tab_icon_image_tab
                            } else if (FeedsHelper.equalsOptional(tab.navId!!, "hot", true)) {
                                tabInfo.index = R.drawable.main_tab_icon_left_menu_local
                            } else if (FeedsHelper.equalsOptional(tab.navId!!, "earn", true)) {
                                tabInfo.index = R.drawable.main_tab_icon_earn
                            }
                        }
                        tabInfo.tag = tab
                        list.add(tabInfo)
                    }
                    navigator.pagerAdapter = pagerAdapter
                    for (info in list) {
                        navigator.pagerAdapter?.addItem(info)
                        val tabView = navigator.tabLayout?.newTab()
                        if (null != tabView) {
                            tabView.tag = info.name
                            val iconRes = info.index
                            // A tab with no parent layout makes this throw, which aborts the rest
                            // of the tab build.
                            if (tabView.parent == null) {
                                throw IllegalArgumentException("Tab not attached to a TabLayout")
                            }
                            tabView.iconResId = iconRes
                            tabView.icon = null
                            tabView.updateView()
                            tabView.title = info.title
                            tabView.updateView()
                            navigator.tabLayout?.addTab(tabView)
                        }
                    }
                    // Swiping between pages is disabled, so pages change only through the tab bar
                    // or code.
                    navigator.viewPager?.setCanScroll(false)
                    navigator.viewPager?.adapter = navigator.pagerAdapter
                    navigator.tabLayout?.setupWithViewPager(navigator.viewPager)
                    // listener
                    navigator.viewPager?.addOnPageChangeListener(HomeTabsPageListener(navigator))
                    navigator.tabLayout?.addOnTabSelectedListener(NavigationTabListener(navigator))
                    navigator.pagerAdapter?.notifyDataSetChanged()
                }
                // check the default index: switch to it for the first three times
                if (defaultIndex >= 0) {
                    val threeTimesCheck = SharedPrefs.getInstance(activity).getInt(activity.homePageSwitchKey, 0)
                    if (threeTimesCheck < 3) {
                        // 三次
                        SharedPrefs.getInstance(activity).putInt(activity.homePageSwitchKey, threeTimesCheck + 1)
                        navigator?.viewPager?.currentItem = defaultIndex
                    }
                }
            }
            activity.loadingView?.visibility = View.GONE
            // Empty means no adapter or zero pages. For example, a null tab list arrives as an
            // empty list, builds an adapter with 0 items, and shows the failure layout.
            val empty = navigator?.pagerAdapter == null || (navigator?.pagerAdapter?.getCount() == 0)
            if (empty) {
                // load failed
                activity.contentLayout?.visibility = View.VISIBLE
            } else {
                // hide the content
                activity.contentLayout?.visibility = View.GONE
            }
            // The blank view is updated only when an adapter exists. After onDestroy, navigator is
            // null, so only the loading view gets hidden.
            if (navigator != null && navigator.pagerAdapter != null) {
                FeedsHelper.updateBlankView(activity.contentLayout?.findViewById<ErrorBlankView>(R.id.blank_view), true, empty, RetryClickListener(activity, empty))
            }
        }
    }
}
