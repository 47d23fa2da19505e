/*
 * Hosts a HomeTabsPageFragment in a bare AppCompatActivity and checks the nested tab strip and
 * pager built from a HomeTabsInfo, plus the lifecycle of a web tab. The tab and show helpers build
 * the input by hand rather than from config, though feed and web tabs still load their urls from
 * the local server that setUp starts. Each show adds the page to android.R.id.content and drains
 * the main looper, so work posted during setup has run before the asserts.
 */
package com.alvotia.news.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.appcompat.app.AppCompatActivity;
import com.alvotia.news.R;
import com.alvotia.news.main.home.HomeTabsPageFragment;
import com.alvotia.news.main.web.WebTabFragment;
import com.alvotia.news.testing.TestServer;
import com.google.android.material.tabs.TabLayout;
import com.tordatec.common.business.config.tabs.HomeTabInfo;
import com.tordatec.common.business.config.tabs.HomeTabsInfo;
import com.xl.alvotia.module.feeds.feedsflow.FeedsFlowFragment;
import com.xl.basic.xlui.view.ViewPagerEx;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 5 and 6: the nested tabs of one home tab, and the web tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsPageTest {
    /**
     * The page every web tab here points at.
     */
    private static final String PAGE = "http://127.0.0.1:8765/pages/index.html";
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * uniqueKey prefixes the tab id with 5001, the parent id show uses, so each nested tab's key
     * is distinct within the page.
     */
    private static HomeTabInfo tab(String id, String type, String url) {
        HomeTabInfo tab = new HomeTabInfo(id);
        tab.uniqueKey = "5001_" + id;
        tab.name = id;
        tab.type = type;
        tab.url = url;
        return tab;
    }

    /**
     * commitNow attaches the fragment synchronously; the idle then runs any work its views posted
     * to the main looper.
     */
    private HomeTabsPageFragment show(HomeTabInfo... tabs) {
        HomeTabsInfo info = new HomeTabsInfo("5001");
        info.name = "Hot";
        for (HomeTabInfo t : tabs) info.tabs.add(t);
        // Index 0 is the page's position in a parent pager; only one page is shown per activity
        // here.
        HomeTabsPageFragment page = HomeTabsPageFragment.Companion.newInstance(0, info);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("HubbleAgent").stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Feed and web sub-tabs, the flagged default first, unscrollable tabs lock swiping, one tab hides the strip. */
    @Test
    public void nestedTabs() throws Exception {
        HomeTabInfo web = tab("guide", "web", PAGE);
        web.unscrollable = true;
        HomeTabInfo news = tab("news", "native", "http://127.0.0.1:8765/feeds/news");
        // The flagged tab is selected at start even though it is second, so the pager opens on
        // index 1.
        news.isDefault = true;
        HomeTabsPageFragment page = show(web, news);
        TabLayout strip = page.getView().findViewById(R.id.nav_tab);
        ViewPagerEx pager = page.getView().findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(2, strip.getTabCount());
        assertEquals("news", String.valueOf(strip.getTabAt(1).getText()));
        assertEquals(1, pager.getCurrentItem());
        FeedsFlowFragment feed = (FeedsFlowFragment) page.getTabNavigator().getCurrentFragment();
        // The feed fills from the server in the background, so the check waits for items.
        assertTrue(TestServer.await(() -> feed.adapter != null && feed.adapter.getItemCount() > 0));

        strip.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page.getTabNavigator().getCurrentFragment() instanceof WebTabFragment);
        // Selecting the unscrollable web tab locks swiping; selecting the normal tab below unlocks
        // it.
        assertFalse(pager.isCanScroll());
        strip.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.isCanScroll());

        // an unscrollable tab shown first is locked as well
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With no default flag left, the first tab, the unscrollable one, is selected at start.
        news.isDefault = false;
        HomeTabsPageFragment webFirst = show(web, news);
        ViewPagerEx webFirstPager = webFirst.getView().findViewById(R.id.view_pager);
        assertEquals(0, webFirstPager.getCurrentItem());
        assertFalse(webFirstPager.isCanScroll());

        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeTabsPageFragment single = show(tab("earn", "web", PAGE));
        // A single tab hides the strip entirely.
        assertEquals(View.GONE, single.getView().findViewById(R.id.nav_tab).getVisibility());
    }

    /** The web tab loads its url when first shown, reports the show and the page time, pauses when hidden, reloads a new view. */
    @Test
    public void webTab() throws Exception {
        HomeTabsPageFragment page = show(tab("earn", "web", PAGE));
        WebTabFragment webTab = (WebTabFragment) page.getTabNavigator().getCurrentFragment();
        WebView web = webTab.webView.innerWebView;
        // The first show loads the url without any further call.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(logged("bottomtab_page_show"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Finishing the page load by hand is what hides the empty view.
        client.onPageStarted(web, PAGE, null);
        client.onPageFinished(web, PAGE);
        assertEquals(View.GONE, webTab.emptyView.getVisibility());
        // Moving startTime back by 4000 ms makes the visit last about 4 s when hiding measures it.
        webTab.report.startTime -= 4000; // four seconds on the page (its clock is the wall clock)
        webTab.setUserVisibleHint(false);
        // The idle lets any report posted on hiding run before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        assertTrue(logged("hotsite_use_duration"));
        webTab.setUserVisibleHint(true);
        assertTrue(shadowOf(web).wasOnResumeCalled());

        // the view is made again: the page loads again when shown
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again because the current child may now be a new instance with a new view.
        WebTabFragment again = (WebTabFragment) page.getTabNavigator().getCurrentFragment();
        // The load happens on becoming visible, so the hint is set before the last url is read.
        again.setUserVisibleHint(true);
        assertEquals(PAGE, shadowOf(again.webView.innerWebView).getLastLoadedUrl());
    }
}
