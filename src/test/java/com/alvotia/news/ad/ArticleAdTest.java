/*
 * Robolectric tests that run ad code against a local TestServer. They check results through the
 * HubbleAgent log lines, which events() collects by action name. Ad view holders are bound inside
 * throwaway activities, and the main looper is idled so that posted load and render work finishes
 * before the asserts. Channel switches go through the shared AdConfig.helper, so one test's config
 * outlives it unless it is reset.
 */
package com.alvotia.news.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.alvotia.news.ad.bean.AdListItem;
import com.alvotia.news.ad.bean.AdPositionDesc;
import com.alvotia.news.ad.viewholder.ArticleAdViewHolder;
import com.alvotia.news.ad.viewholder.FbBannerViewHolder;
import com.alvotia.news.app.AdInitTask;
import com.alvotia.news.app.AppLauncher;
import com.alvotia.news.testing.TestServer;
import com.tordatec.common.business.config.GlobalConfig;
import com.xl.alvotia.module.feeds.details.article.FeedsArticleDetailsActivity;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Ads: the SDK init by the config's switches, and the article ad slots with their fallback. */
@RunWith(RobolectricTestRunner.class)
public class ArticleAdTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Puts both channels 011 and 002 back to status 1, because the tests below switch channels
        // off and later tests would otherwise inherit that.
        AdConfig.helper.setConfig(new JSONArray("[{\"channel_id\":\"011\",\"status\":1},{\"channel_id\":\"002\",\"status\":1}]"));
    }

    @Test
    public void articlePageShowsAFacebookAdAndReportsItsClick() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedsArticleDetailsActivity.class)
                .putExtra("res_id", "a1").putExtra("from", "feeds");
        // setup() runs the activity up to resumed and visible, so the page begins loading its
        // content and its ad from the test server.
        Activity page = Robolectric.buildActivity(FeedsArticleDetailsActivity.class, intent).setup().get();
        View list = page.findViewById(com.xl.alvotia.module.feeds.R.id.recycler_view);
        // The ad arrives asynchronously, so the test waits until a shown ad title appears anywhere
        // in the list.
        assertTrue(TestServer.await(() -> find(list, R.id.native_ad_title) != null));

        View ad = find(list, R.id.native_ad_title);
        assertEquals("Placeholder advertiser", ((TextView) ad).getText().toString());
        // The show and click events must both carry channel=011.
        assertTrue(events("advert_show").contains("channel=011"));
        find(list, R.id.native_ad_call_to_action).performClick();
        assertTrue(events("advert_click").contains("channel=011"));
    }

    @Test
    public void sdkInitFollowsTheConfigSwitches() throws Exception {
        // Channel 002 is switched off here, so its SDK init should log status=0 while 011 logs
        // status=1.
        AdConfig.helper.setConfig(new JSONArray("[{\"channel_id\":\"011\",\"status\":1},{\"channel_id\":\"002\",\"status\":0}]"));
        GlobalConfig config = GlobalConfig.instance;
        assertNotNull(config);
        boolean fetched = config.fetched;
        // Forcing fetched to true makes AdInitTask use the switches just set. The finally block
        // restores the shared singleton even if run throws.
        config.fetched = true;
        try {
            ShadowLog.clear();
            new AdInitTask(AppLauncher.InstanceHolder.instance).run();
        } finally {
            config.fetched = fetched;
        }
        // sdkInit takes the last matching line, so only the latest init of each channel counts.
        assertTrue(sdkInit("011").contains("status=1"));
        assertTrue(sdkInit("002").contains("status=0"));
        // no config by then: every channel is started
        config.fetched = false;
        ShadowLog.clear();
        new AdInitTask(AppLauncher.InstanceHolder.instance).run();
        config.fetched = fetched;
        assertTrue(sdkInit("011").contains("status=1"));
        assertTrue(sdkInit("002").contains("status=1"));
        // the config's switches as they arrive: a missing status turns a channel off
        AdConfig.helper.setConfig(new JSONArray("[{\"channel_id\":\"011\"}]"));
        // A missing status and an empty array both read as disabled. Once a config is present the
        // default is off, unlike the all-on case with no fetched config.
        assertEquals(false, AdConfig.helper.getChannel011Enabled());
        AdConfig.helper.setConfig(new JSONArray("[]"));
        assertEquals(false, AdConfig.helper.getChannel011Enabled());
    }

    @Test
    public void articleSlotShowsFacebookElseMintegralElseHides() throws Exception {
        // Facebook fills the slot
        ArticleAdViewHolder facebook = bind(new AdPositionDesc("011", "fb-unit", "2093001", "3001", null));
        // The slot's channel 011 container must be visible, show the ad body, and report a click
        // with its unit id.
        View fb = facebook.itemView.findViewById(R.id.fb_native_ad_container);
        assertEquals(View.VISIBLE, fb.getVisibility());
        assertEquals("Placeholder ad", ((TextView) fb.findViewById(R.id.native_ad_body)).getText().toString());
        fb.findViewById(R.id.native_ad_title).performClick();
        assertTrue(events("advert_click").contains("ad_unit_id=fb-unit"));

        // the Facebook unit has no fill: Mintegral's default position fills the slot
        ArticleAdViewHolder slot = bind(new AdPositionDesc("011", "", "2093001", "3001",
                new AdPositionDesc("002", "115836", "2093001", "3001", null)));
        View mtg = slot.itemView.findViewById(R.id.mtg_native_ad_container);
        assertEquals(View.VISIBLE, mtg.getVisibility());
        // The failed channel's container is GONE, so only one container is shown at a time.
        assertEquals(View.GONE, slot.itemView.findViewById(R.id.fb_native_ad_container).getVisibility());
        assertEquals("Install", ((TextView) slot.itemView.findViewById(R.id.mintegral_feeds_tv_cta)).getText().toString());
        mtg.performClick();
        assertTrue(events("advert_click").contains("channel=002"));

        // Facebook fails with Mintegral switched off: the slot is hidden
        AdConfig.helper.setConfig(new JSONArray("[{\"channel_id\":\"002\",\"status\":0}]"));
        // With 002 off, nothing fills the slot after 011's empty unit, so the whole item view is
        // hidden rather than left blank.
        ArticleAdViewHolder unfilled = bind(new AdPositionDesc("011", "", "2093001", "3001", null));
        assertEquals(View.GONE, unfilled.itemView.getVisibility());

        // both channels switched off: hidden without a request
        AdConfig.helper.setConfig(new JSONArray("[{\"channel_id\":\"011\",\"status\":0},{\"channel_id\":\"002\",\"status\":0}]"));
        // A non-empty unit id shows that the slot is hidden because of the switches alone.
        ArticleAdViewHolder off = bind(new AdPositionDesc("011", "unit", "2093001", "3001", null));
        assertEquals(View.GONE, off.itemView.getVisibility());
    }

    @Test
    public void videoBannerLoadsInTheVideoLayout() {
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // Type 301 is passed both to createForType and to the AdListItem, so the layout and the
        // item agree.
        FbBannerViewHolder holder = FbBannerViewHolder.Companion.createForType(parent, 301);
        holder.bind(new AdListItem(301, new AdPositionDesc("011", "banner-unit", "2023002", "3002", null)), 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = holder.itemView.findViewById(R.id.native_ad_title);
        assertEquals("Placeholder advertiser", title.getText().toString());
        assertTrue(events("advert_show").contains("ad_unit_id=banner-unit"));
    }

    /**
     * Creates the holder with the same 2093001 that the descriptors carry, inside a fresh
     * activity's FrameLayout. It binds the holder as item type 3900 at position 0, then idles the
     * main looper so queued work finishes before the caller inspects the views.
     */
    private static ArticleAdViewHolder bind(AdPositionDesc desc) {
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        ArticleAdViewHolder holder = ArticleAdViewHolder.Companion.createHolder(parent, "2093001");
        holder.bind(new AdListItem(3900, desc), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    private static View find(View view, int id) {
        // Depth-first search that returns the first view with the id that isShown, so views under
        // GONE or hidden parents are skipped; returns null when there is none.
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last SDK init reported for a channel. */
    private static String sdkInit(String channel) {
        String last = "";
        for (String line : events("advert_sdk_init").split("\n")) {
            // Requiring a ',' or '}' after the id means "channel=011" does not also match a longer
            // id such as 0110; the last matching line wins.
            if (line.contains("channel=" + channel + ",") || line.contains("channel=" + channel + "}")) last = line;
        }
        return last;
    }

    private static String events(String action) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HubbleAgent")) {
            // One matching message per line. If nothing matched, the result is an empty string, so
            // every contains check on it fails.
            if (item.msg.contains("attribute1=" + action)) out.append(item.msg).append('\n');
        }
        return out.toString();
    }
}
