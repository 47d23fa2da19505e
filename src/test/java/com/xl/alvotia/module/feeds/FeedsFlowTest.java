/*
 * Drives FeedsFlowFragment inside a plain AppCompatActivity against TestServer's /feeds/ paths. It
 * checks loading, error and retry, refresh and load-more, card clicks, inline and autoplay video,
 * the ad slot with its fallback, and the response parsing rules of FeedsFlowDataFetcher. showTab
 * builds a HomeTabInfo with a key and url, adds the fragment with commitNow and waits for items.
 * It stores the activity and controller that the tests use for started intents and lifecycle
 * calls. holderAt scrolls and idles the main looper before asking for a view holder, since
 * RecyclerView only binds laid-out positions. setUp resets the static ad switches and feeds config
 * because they persist across tests.
 */
package com.xl.alvotia.module.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.lang.reflect.Field;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alvotia.news.ad.AdConfig;
import com.alvotia.news.testing.TestServer;
import com.tordatec.common.business.config.tabs.HomeTabInfo;
import com.tordatec.common.xlresource.model.ResArticle;
import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.alvotia.module.feeds.config.FeedsConfig;
import com.xl.alvotia.module.feeds.details.video.FeedsVideoDetailsActivity;
import com.xl.alvotia.module.feeds.details.video.FeedsVideoPlayActivity;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.FlowBlogViewHolder;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowDataFetcher;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowResult;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsResponseListener;
import com.alvotia.news.ad.bean.AdPositionDesc;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import com.xl.alvotia.module.feeds.player.embedded.EmbeddedPlayerHolder;
import com.xl.alvotia.module.feeds.details.article.FeedsArticleDetailsActivity;
import com.xl.alvotia.module.feeds.details.photo.FeedsPhotoDetailsActivity;
import com.xl.alvotia.module.feeds.feedsflow.FeedsFlowFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FeedsFlowTest {
    private AppCompatActivity activity;
    private ActivityController<AppCompatActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // shared by every test of the run: ads on, feeds config at its defaults
        AdConfig.helper.setChannel011Enabled(true);
        AdConfig.helper.setChannel002Enabled(true);
        FeedsConfig.instance.data = null;
    }

    /**
     * The key's numeric prefix is the group, which decides whether an ad slot is inserted (see
     * feedAdAtIndexFive).
     */
    private FeedsFlowFragment showTab(String key, String path) throws Exception {
        HomeTabInfo tab = new HomeTabInfo(path);
        tab.uniqueKey = key;
        tab.url = "http://127.0.0.1:8765/feeds/" + path;
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        FeedsFlowFragment fragment = FeedsFlowFragment.newInstance(0, tab);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The await result is not asserted: a failing tab never gets items, and
        // errorRetryAndRefresh still needs the fragment after the timeout.
        TestServer.await(() -> fragment.adapter.getItemCount() > 0);
        // Runs pending main-looper work so the views reflect the loaded items.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the position was not laid out even after the scroll.
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The page loads the tab's feed on first show, shows the cards, and a click reports topic_click and opens the article. */
    @Test
    public void feedLoadsAndClickOpensArticle() throws Exception {
        FeedsFlowFragment fragment = showTab("5004_news", "news");
        // Six cards and no ad, since a 5004 key gets no ad slot.
        assertEquals(6, fragment.adapter.getItemCount());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        RecyclerView.ViewHolder first = holderAt(fragment.recyclerView, 0);
        android.widget.TextView title = first.itemView.findViewById(R.id.flow_card_title);
        assertEquals("River town opens its new footbridge", title.getText().toString());

        first.itemView.performClick();
        // Robolectric records the intent instead of starting the activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedsArticleDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a1", ((ResArticle) started.getParcelableExtra("res_data")).id);
        // The "from" extra carries the tab's unique key.
        assertEquals("5004_news", started.getStringExtra("from"));
        // The click report is logged under tag HubbleAgent asynchronously, so the logs are polled.
        assertTrue(TestServer.await(() -> ShadowLog.getLogsForTag("HubbleAgent").stream()
                .anyMatch(log -> log.msg.contains("topic_click") && log.msg.contains("a1"))));
    }

    /** A failing tab shows the retry button; retry loads; a picture opens its page; pull-to-refresh and load-more put the next batch in front. */
    @Test
    public void errorRetryAndRefresh() throws Exception {
        // An unknown path makes the request fail, leaving the list empty and the error view shown.
        FeedsFlowFragment fragment = showTab("5004_gone", "no_such_tab");
        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.errorBlankView.getVisibility());
        // Pointing the tab at a valid path before pressing retry lets the retry succeed.
        fragment.homeTabInfo.url = "http://127.0.0.1:8765/feeds/pictures";
        fragment.errorBlankView.findViewById(com.xl.basic.xlui.R.id.commonui_blank_action).performClick();
        TestServer.await(() -> fragment.adapter.getItemCount() == 5);
        assertEquals(5, fragment.adapter.getItemCount());
        assertEquals(View.GONE, fragment.errorBlankView.getVisibility());
        // Picture cards have view type 701, and a click on one opens the photo page.
        assertEquals(701, fragment.adapter.getItemViewType(0));
        holderAt(fragment.recyclerView, 0).itemView.performClick();
        assertEquals(FeedsPhotoDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Object oldFirst = fragment.adapter.items.get(0);
        // setRefreshing does not call the listener, so the private listener is read by reflection
        // and called as a pull would.
        fragment.swipeRefreshLayout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefreshLayout)).onRefresh();
        assertTrue(TestServer.await(() -> fragment.adapter.getItemCount() == 10));
        // The new batch goes in front, so the old first item moves to index 5.
        assertEquals(oldFirst, fragment.adapter.items.get(5));
        assertFalse(fragment.swipeRefreshLayout.isRefreshing());
        // Load-more goes through the list's own listener and adds five more.
        fragment.recyclerView.onRefreshListener.onRefresh();
        assertTrue(TestServer.await(() -> fragment.adapter.getItemCount() == 15));
    }

    /** A tap on the poster plays inline with sound; the voice switch mutes; the activity's pause pauses it. */
    @Test
    public void inlineVideoPlaysMutesAndPauses() throws Exception {
        FeedsFlowFragment fragment = showTab("5004_videos", "videos");
        // the card at the centre autoplays; the one below it (a playable card too) waits for a tap
        fragment.recyclerView.scrollBy(0, 100);
        // Position 2 is the card below the centre; null shows autoplay did not reach it.
        FlowBlogViewHolder card = (FlowBlogViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(2);
        assertNull(card.embeddedPlayer);
        card.posterView.performClick();
        EmbeddedPlayerHolder player = card.embeddedPlayer;
        assertTrue(TestServer.await(player::isPlaying));
        // A tap plays with sound, unlike autoplay.
        assertFalse(player.player.settings.silence);
        assertEquals(View.VISIBLE, card.playerContainer.getVisibility());

        player.playerView.findViewById(R.id.btn_voice_switch).performClick();
        assertTrue(player.player.settings.silence);

        // Pausing the activity pauses the inline player.
        controller.pause();
        assertFalse(player.isPlaying());
    }

    /** A page whose view was rebuilt shows the items already fetched, without a new request. */
    @Test
    public void rebuiltPageRefillsFromFetchedItems() throws Exception {
        FeedsFlowFragment fragment = showTab("5004_news", "news");
        // Detach destroys the fragment's view and attach rebuilds it; the adapter must refill from
        // the fetcher's items without a new fetch.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(6, fragment.adapter.getItemCount());
        assertEquals(6, fragment.dataFetcher.getItems().size());
        assertEquals(View.GONE, fragment.errorBlankView.getVisibility());
    }

    /** Tabs of groups 5001..5003 get an ad at index 5. */
    @Test
    public void feedAdAtIndexFive() throws Exception {
        FeedsFlowFragment fragment = showTab("5001_news", "news");
        // Six cards plus the ad at index 5 make seven.
        assertEquals(7, fragment.adapter.getItemCount());
        // 1010 is the key the ad item carries, as built in adFallsBackToMintegral.
        assertEquals(1010, fragment.adapter.getItemViewType(5));
        RecyclerView.ViewHolder ad = holderAt(fragment.recyclerView, 5);
        assertTrue(TestServer.await(() -> ad.itemView.findViewById(R.id.feed_fb_native_ad_container).isShown()));
    }

    /** When the list settles, the card at its centre autoplays, muted; hiding the page pauses it. */
    @Test
    public void autoplayAtCentreIsMuted() throws Exception {
        FeedsFlowFragment fragment = showTab("5004_videos", "videos");
        // A 1 px scroll is enough to make the list settle and pick its centre card.
        fragment.recyclerView.scrollBy(0, 1);
        // Keeps the last visible holder with a player; if none has one, the assert below throws a
        // NullPointerException.
        FlowBlogViewHolder playing = null;
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = fragment.recyclerView.getChildViewHolder(fragment.recyclerView.getChildAt(i));
            if (holder instanceof FlowBlogViewHolder && ((FlowBlogViewHolder) holder).embeddedPlayer != null) {
                playing = (FlowBlogViewHolder) holder;
            }
        }
        assertTrue(playing.scrolledToAutoPlayBoundary);
        EmbeddedPlayerHolder player = playing.embeddedPlayer;
        assertTrue(TestServer.await(player::isPlaying));
        assertTrue(player.player.settings.silence);

        // Hiding the fragment, without pausing the activity, also pauses playback.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        assertFalse(player.isPlaying());
    }

    /** A video card opens the immersive page, or the details page when the config turns it off. */
    @Test
    public void videoCardOpensPageByConfig() throws Exception {
        FeedsFlowFragment fragment = showTab("5004_videos", "videos");
        View card = holderAt(fragment.recyclerView, 0).itemView;
        // The config is read at click time, so changing it between clicks changes the page opened.
        FeedsConfig.instance.data = new JSONObject("{\"feeds_use_immersive_play_page\":{\"on\":true}}");
        card.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedsVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v1", ((ResVideo) started.getParcelableExtra("res_data")).id);

        FeedsConfig.instance.data = new JSONObject("{\"feeds_use_immersive_play_page\":{\"on\":false}}");
        card.performClick();
        assertEquals(FeedsVideoDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Reset so later tests see the defaults.
        FeedsConfig.instance.data = null;
    }

    /** When Facebook has no fill, the ad card falls back to Mintegral. */
    @Test
    public void adFallsBackToMintegral() throws Exception {
        FeedsFlowFragment fragment = showTab("5004_news", "news");
        // The fallback position; the item below wraps a channel 011 position with an empty unit id
        // that names this one as its fallback.
        AdPositionDesc mintegral = new AdPositionDesc("002", "mtg-unit", "2013001", "3001", null);
        fragment.adapter.items.add(0, new FeedsFlowItem(1010, new AdPositionDesc("011", "", "2013001", "3001", mintegral)));
        // Inserted straight into the adapter, then notified so position 0 is rebound.
        fragment.adapter.notifyDataSetChanged();
        View card = holderAt(fragment.recyclerView, 0).itemView;
        assertTrue(TestServer.await(() -> card.findViewById(R.id.feed_mtg_native_ad_container).isShown()));
        assertFalse(card.findViewById(R.id.feed_fb_native_ad_container).isShown());
    }

    /** Styles fold into their range, missing styles follow the type, unknown items drop, ads need 5 items, mode 1 prepends. */
    @Test
    public void responseParsingRules() throws Exception {
        HomeTabInfo tab = new HomeTabInfo("x");
        tab.uniqueKey = "5001_x";
        // A 5001 key makes this fetcher insert the ad slot.
        FeedsFlowDataFetcher fetcher = new FeedsFlowDataFetcher(tab);
        List<Object> results = new ArrayList<>();
        // Each result is recorded; results arrive through the main looper and are read after
        // idling.
        fetcher.loadData((result, items, mode) -> results.add(result));
        // Seven entries give these keys: type 3 style 250 becomes 200, type 1 style 799 becomes
        // 700, the article 801, type 2 without style 701, type 3 without style 201, the empty
        // video is dropped, the ad 1010 goes in at index 5 once five items exist, and type 1 style
        // -5 becomes 701.
        new FeedsResponseListener(fetcher, "u", 1).onResponse(new JSONObject("{\"is_end\":true,\"data\":["
                + blog(3, "250") + "," + blog(1, "799") + ",{\"res_type\":\"article\",\"detail\":{\"id\":\"a\"}},"
                + blog(2, null) + "," + blog(3, null) + ",{\"res_type\":\"video\",\"detail\":{}}," + blog(1, "-5") + "]}"));
        assertEquals(List.of(200, 700, 801, 701, 201, 1010, 701), keys(fetcher));

        // Mode 1 puts 201 first and mode 0 puts 700 last; the ret 1 response adds nothing, so 7 +
        // 1 + 1 = 9 keys.
        new FeedsResponseListener(fetcher, "u", 1).onResponse(new JSONObject("{\"data\":[" + blog(3, "201") + "]}"));
        new FeedsResponseListener(fetcher, "u", 0).onResponse(new JSONObject("{\"data\":[" + blog(1, "700") + "]}"));
        new FeedsResponseListener(fetcher, "u", 1).onResponse(new JSONObject("{\"ret\":1}"));
        List<Integer> keys = keys(fetcher);
        assertEquals(9, keys.size());
        assertEquals(201, (int) keys.get(0));
        assertEquals(700, (int) keys.get(8));
        shadowOf(Looper.getMainLooper()).idle();
        // Four responses give four results; the first had is_end true, so hasMore is false, and
        // the failed one delivers null.
        assertEquals(4, results.size());
        assertFalse(((FeedsFlowResult) results.get(0)).hasMore());
        assertNull(results.get(3));
    }

    private static String blog(int bType, String style) {
        // A null style leaves the field out so the type's default applies.
        return "{\"res_type\":\"blog\",\"detail\":{\"id\":\"b\",\"b_type\":" + bType
                + (style == null ? "" : ",\"style\":" + style) + "}}";
    }

    private static List<Integer> keys(FeedsFlowDataFetcher fetcher) {
        List<Integer> keys = new ArrayList<>();
        for (FeedsFlowItem item : fetcher.feeds) {
            keys.add(item.key);
        }
        return keys;
    }
}
