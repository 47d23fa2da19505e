/*
 * Runs MainActivity against tab config and feeds from the local server and checks the bottom tab
 * bar, the default tab, back handling, the nested pages, the badge view and the retry view shown
 * when no tabs arrive. open builds the activity and waits until the pager has pages, and page
 * finds a top-level page by its index. SWITCH_KEY counts launches and decides whether the default
 * tab is chosen, so each test that calls open writes it first. forgetToasts clears the ToastUtils
 * throttle by reflection so that a toast counted here is not dropped because of an earlier test.
 */
package com.alvotia.news.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import com.alvotia.news.R;
import com.alvotia.news.main.home.HomeTabsPageFragment;
import com.alvotia.news.main.web.WebTabFragment;
import com.alvotia.news.settings.SettingsActivity;
import com.alvotia.news.testing.TestServer;
import com.xl.alvotia.module.feeds.feedsflow.FeedsFlowFragment;
import com.xl.basic.appcommon.commonui.navtab.NavTabItemView;
import com.xl.basic.appcommon.commonui.navtab.NavigationTabLayout;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.xlui.view.ViewPagerEx;
import com.xl.basic.xlui.widget.ErrorBlankView;
import com.xl.basic.xlui.widget.toast.ToastUtils;
import java.lang.reflect.Field;
import com.tordatec.common.business.config.tabs.HomeTabsManager;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: the home screen, its tab bar, the nested tabs, back and the retry view. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A launch counter that MainActivity reads and raises; the default tab is chosen only while it
     * is below 3 before the launch.
     */
    private static final String SWITCH_KEY = "lite_main_home_page_three_times_switch_key";
    private MainActivity activity;
    private ViewPagerEx pager;
    private NavigationTabLayout tabBar;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.view_pager);
        tabBar = activity.findViewById(R.id.tab_layout);
        // Tabs come from the server, so open waits for a filled adapter and then drains the looper
        // so the pages have attached.
        assertTrue(TestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ToastUtils drops a no-network toast within 10 s (wall clock) of the last, across the tests of a JVM. */
    private static void forgetToasts() throws Exception {
        // throttleState is a public static field, but its active flag and the displayer's
        // lastMessage are private, so a rename of either makes this helper throw.
        Object throttle = ToastUtils.class.getField("throttleState").get(null);
        Field active = throttle.getClass().getDeclaredField("active");
        active.setAccessible(true);
        // Clearing active and lastMessage lets the next no-network toast show at once.
        active.setBoolean(throttle, false);
        Field last = Class.forName(ToastUtils.class.getName() + "$ToastDisplayer").getDeclaredField("lastMessage");
        last.setAccessible(true);
        last.set(null, "");
    }

    /**
     * Matching on pageIndex avoids relying on the order of fragments in the manager.
     */
    private HomeTabsPageFragment page(int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabsPageFragment && ((HomeTabsPageFragment) f).pageIndex == index) {
                return (HomeTabsPageFragment) f;
            }
        }
        // Fails the test if that page was never created.
        throw new AssertionError("no page " + index);
    }

    /** Tabs from the server, Earn first on a first launch, Hot's feed and nested strip, settings. */
    @Test
    public void homeShowsTabsAndFeeds() throws Exception {
        // A value of 0 makes this a first launch, so the default tab is chosen.
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).putInt(SWITCH_KEY, 0);
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(4, tabBar.getTabCount());
        String[] titles = {"Hot", "Video", "Picture", "Earn"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], String.valueOf(tabBar.getTabAt(i).title));
        // Earn, at index 3, is the default, not index 0.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(ShadowLog.getLogsForTag("HubbleAgent").stream().anyMatch(l -> l.msg.contains("main_page_show")));

        // Clicking the tab's own view, rather than setting the pager, checks the bar's click
        // handling.
        tabBar.getTabAt(0).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        HomeTabsPageFragment hot = page(0);
        View strip = hot.getView().findViewById(R.id.nav_tab);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Hot has three nested tabs, so its strip is shown.
        assertEquals(3, hot.getTabNavigator().getPagerAdapter().getCount());
        FeedsFlowFragment forYou = (FeedsFlowFragment) hot.getTabNavigator().getCurrentFragment();
        assertTrue(TestServer.await(() -> forYou.adapter != null && forYou.adapter.getItemCount() > 0));
        // Video has one tab: no strip
        assertEquals(View.GONE, page(1).getView().findViewById(R.id.nav_tab).getVisibility());

        // a tab rebound from badge text to the red dot shows the dot
        NavigationTabLayout.TabItem tab = tabBar.getTabAt(1);
        // Badge text first and then the dot, so the check covers an existing tab view being
        // switched between the two modes.
        tab.showBadgeText = true;
        tab.badgeText = "3";
        tab.updateView();
        tab.showBadgeText = false;
        tab.showRedDot = true;
        tab.updateView();
        assertEquals(View.VISIBLE, ((NavTabItemView) tab.view).redDotView.getVisibility());

        activity.findViewById(R.id.main_settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The default tab is chosen on the first three launches only; back asks the page, then tab 0, then leaves. */
    @Test
    public void defaultTabAndBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Two launches already counted: this one is the third and still picks the default.
        SharedPrefs.getInstance(app).putInt(SWITCH_KEY, 2);
        open();
        assertEquals(3, pager.getCurrentItem());
        // This launch raised the counter from 2 to 3, so the next open skips the default.
        assertEquals(3, SharedPrefs.getInstance(app).getInt(SWITCH_KEY, 0));

        // the Earn web page goes back first
        WebTabFragment earn = (WebTabFragment) page(3).getTabNavigator().getCurrentFragment();
        WebView web = earn.webView.innerWebView;
        shadowOf(web).setCanGoBack(true);
        // With history in the web view, back is spent on goBack and the pager stays on Earn.
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(3, pager.getCurrentItem());
        shadowOf(web).setCanGoBack(false);
        // With no history left, back moves the pager to tab 0.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        // Hot on its second nested tab goes back to its first
        HomeTabsPageFragment hot = page(0);
        hot.getTabNavigator().getViewPager().setCurrentItem(1);
        // On a nested tab other than the first, back returns to nested tab 0 and keeps the
        // activity open.
        activity.onBackPressed();
        assertEquals(0, hot.getTabNavigator().getViewPager().getCurrentItem());
        assertFalse(activity.isFinishing());
        // On tab 0 with nested tab 0 shown, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // a fourth launch stays on the first tab
        open();
        assertEquals(0, pager.getCurrentItem());
    }

    /** With no tabs the retry view shows; offline its button only toasts, online it loads the tabs. */
    @Test
    public void retryWithoutTabs() throws Exception {
        // the tab list comes back empty while a fetch is under way
        HomeTabsManager manager = HomeTabsManager.Holder.INSTANCE;
        // loading is set before postUpdate and cleared after it, so the retry click below can
        // start a fetch of its own.
        manager.loader.loading.set(true);
        manager.networkLoaded = false;
        manager.tabs = new CopyOnWriteArrayList<>();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager.postUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        manager.loader.loading.set(false);
        View content = activity.findViewById(R.id.content_layout);
        ErrorBlankView blank = activity.findViewById(R.id.blank_view);
        assertEquals(View.VISIBLE, content.getVisibility());
        // The retry view's button is what the next steps click.
        assertEquals(View.VISIBLE, blank.actionButton.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the click takes the offline branch.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Without this, a toast shown by an earlier test within the throttle window would be
        // dropped and the count would not rise.
        forgetToasts();
        int toasts = ShadowToast.shownToastCount();
        blank.actionButton.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Offline, the retry view stays in place.
        assertEquals(View.VISIBLE, content.getVisibility());

        // Restores the original network info so the next click fetches the tabs.
        shadowOf(cm).setActiveNetworkInfo(online);
        blank.actionButton.performClick();
        ViewPagerEx pager = activity.findViewById(R.id.view_pager);
        // Four tabs arrive, after which the retry and loading views are hidden.
        assertTrue(TestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4));
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
    }
}
