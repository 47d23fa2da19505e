/*
 * Checks shared app services under Robolectric against TestServer. It covers home tab groups
 * fetched from the server, cached in a private file and read from the shipped asset when no cache
 * exists, and the global config fetch with its parse rules and local copy. It also covers like and
 * dislike toggling with observers and stored rows, the play history position rules and uri
 * normalization, and picture parsing through a Parcel. HomeTabsManager, LikeManager and
 * PlayHistoryManager are process-wide singletons, so tests reset their fields or cache files first
 * and delete the files they write. requestTabs collects deliveries into the delivered and
 * earnIndex fields, which the tests read once it returns.
 */
package com.tordatec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import com.xl.basic.coreutils.misc.CommonUtils;
import com.alvotia.news.ad.AdConfig;
import com.alvotia.news.config.AppConfig;
import com.alvotia.news.testing.TestServer;
import com.tordatec.common.business.config.base.ConfigRequestTask;
import com.tordatec.common.business.config.base.ConfigSuccessListener;
import com.tordatec.common.business.config.tabs.HomeTabsInfo;
import com.tordatec.common.business.config.tabs.HomeTabsManager;
import com.tordatec.common.business.like.LikeManager;
import com.tordatec.common.business.like.LikeObserver;
import com.tordatec.common.business.player.history.PlayHistoryManager;
import com.tordatec.common.database.AppDatabaseHelper;
import com.tordatec.common.database.model.LikeInfo;
import com.tordatec.common.database.model.PlayHistoryRecord;
import java.util.concurrent.Executors;
import com.tordatec.common.xlresource.model.PhotoInfo;
import com.tordatec.common.xlresource.model.ResPicture;
import com.xl.alvotia.module.feeds.config.FeedsConfig;
import com.xl.basic.coreutils.misc.FeedsHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    /**
     * Each delivered list of tab groups, in arrival order; requestTabs clears it before asking.
     */
    private final List<List<HomeTabsInfo>> delivered = new ArrayList<>();
    /**
     * Default index from the last delivery; -1 once the Earn group is hidden.
     */
    private int earnIndex;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private void requestTabs(HomeTabsManager manager) throws Exception {
        delivered.clear();
        // A listener is added on every call and never removed; the test relies on adding one to
        // trigger a delivery, and the await fails if none comes.
        manager.addListener((tabs, defaultIndex) -> {
            delivered.add(tabs);
            earnIndex = defaultIndex;
        });
        assertTrue(TestServer.await(() -> !delivered.isEmpty()));
    }

    private static List<String> names(List<HomeTabsInfo> groups) {
        List<String> names = new ArrayList<>();
        for (HomeTabsInfo group : groups) {
            names.add(group.name);
        }
        return names;
    }

    /** The tabs come from the server to the listener and are cached; "earn" hides when videobuddy is installed. */
    @Test
    public void homeTabsFromServer() throws Exception {
        HomeTabsManager manager = HomeTabsManager.Holder.INSTANCE;
        // let the start-up fetch of the app end first (the manager outlives the tests' apps)
        assertTrue(TestServer.await(() -> !manager.loader.loading.get()));
        // Runs main-looper tasks left from that fetch so they cannot deliver into this test.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the loaded flag, the tabs and the cache file forces the next request to go to
        // the server.
        manager.networkLoaded = false;
        manager.tabs = new CopyOnWriteArrayList<>();
        new java.io.File(CommonUtils.getPrivateFilePath("default_home_tabs.json")).delete();
        requestTabs(manager);
        List<HomeTabsInfo> groups = delivered.get(0);
        assertEquals(List.of("Hot", "Video", "Picture", "Earn"), names(groups));
        // 3 is Earn's position among the four groups just delivered.
        assertEquals(3, earnIndex);
        // A tab key joins its group id and tab id, here 5001 and for_you.
        assertEquals("5001_for_you", groups.get(0).getTabs().get(0).getKey());
        assertEquals("http://127.0.0.1:8765/feeds/for_you", groups.get(0).getTabs().get(0).url);
        // The server response is saved to the cache file, which then holds the navs array.
        assertTrue(CommonUtils.readPrivateFile("default_home_tabs.json").contains("navs"));

        PackageInfo buddy = new PackageInfo();
        buddy.packageName = "com.tordatec.videobuddy";
        // Once this package is installed, the next delivery drops the Earn group and reports -1 as
        // its index.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(buddy);
        requestTabs(manager);
        assertEquals(List.of("Hot", "Video", "Picture"), names(delivered.get(0)));
        assertEquals(-1, earnIndex);
    }

    /** No cache reads the shipped asset, a cache wins over it; ids, keys and urls follow the parse rules. */
    @Test
    public void homeTabsCacheAssetAndParseRules() throws Exception {
        HomeTabsManager manager = HomeTabsManager.Holder.INSTANCE;
        new java.io.File(CommonUtils.getPrivateFilePath("default_home_tabs.json")).delete();
        // With no cache file the loader reads the shipped asset, which yields the same four
        // groups.
        assertEquals(List.of("Hot", "Video", "Picture", "Earn"), names(manager.loader.readCachedTabs()));

        // The cache holds an empty group and a group of four tabs: web with url, feed with no feed
        // object, web with no url, and feed with a relative url.
        CommonUtils.writePrivateFile("default_home_tabs.json", "{\"data\":{\"navs\":["
                + "{\"name\":\"Empty\",\"nav_id\":\"e\",\"tabs\":[]},"
                + "{\"name\":\"Mixed\",\"nav_id\":\"m\",\"tabs\":["
                + "{\"tab_id\":\"w\",\"type\":\"web\",\"url\":\"http://h/page\"},"
                + "{\"tab_id\":\"nofeed\",\"type\":\"feed\"},"
                + "{\"tab_id\":\"nourl\",\"type\":\"web\"},"
                + "{\"tab_id\":\"f\",\"type\":\"feed\",\"feed\":{\"url\":\"?x=1\"}}]}]}}");
        List<HomeTabsInfo> groups = manager.loader.readCachedTabs();
        // The empty group is dropped.
        assertEquals(List.of("Mixed"), names(groups));
        // Mixed, second in the array, gets 5002 even though the first group was dropped, and not
        // its nav_id "m".
        assertEquals("5002", groups.get(0).tabId);
        // Only the web tab with a url and the feed tab with a feed url remain.
        assertEquals(2, groups.get(0).getTabs().size());
        assertEquals("web", groups.get(0).getTabs().get(0).type);
        assertEquals("http://h/page", groups.get(0).getTabs().get(0).url);
        assertEquals("5002_f", groups.get(0).getTabs().get(1).getKey());
        // A relative feed url is appended to the server base.
        assertEquals("http://127.0.0.1:8765?x=1", groups.get(0).getTabs().get(1).url);
        // Deleted so the singleton and later tests find no cache.
        new java.io.File(CommonUtils.getPrivateFilePath("default_home_tabs.json")).delete();
    }

    /** The global config comes from the server, feeds the app config and is kept as the local copy. */
    @Test
    public void globalConfigFromServer() throws Exception {
        AppConfig config = new AppConfig();
        new java.io.File(CommonUtils.getPrivateFilePath("default_global_config.json")).delete();
        // Switched off first so the assert below proves the fetched config turned it back on.
        AdConfig.helper.setChannel011Enabled(false);
        // run() starts the request; completion shows up later through the fetched flag.
        new ConfigRequestTask(config).run();
        assertTrue(TestServer.await(() -> config.fetched));
        assertTrue(config.getJsonObject("feeds_use_immersive_play_page").optBoolean("on"));
        // The fetch pushes its values into the feeds config and the ad helper, not only into
        // AppConfig.
        assertTrue(FeedsConfig.instance.isCollapseArticleOn());
        assertTrue(AdConfig.helper.getChannel011Enabled());
        // The local copy is the whole response, ret 0 included.
        assertEquals(0, new JSONObject(CommonUtils.readPrivateFile("default_global_config.json")).getInt("ret"));
    }

    /** Only ret 0 is taken, "ip forbidden" is an error, and a local copy wins over the asset. */
    @Test
    public void globalConfigRules() throws Exception {
        AppConfig config = new AppConfig();
        new java.io.File(CommonUtils.getPrivateFilePath("default_global_config.json")).delete();
        // No local copy exists, so loadOnStart fills data from the asset, whose js_white list is
        // empty.
        config.loadOnStart();
        assertTrue(TestServer.await(() -> config.data != null));
        assertNotNull(config.getJsonObject("feeds_collapse_article"));
        assertEquals(0, config.data.getJSONArray("js_white").length());

        JSONObject kept = config.data;
        // A non-zero ret and invalid JSON both return false and leave data untouched.
        assertFalse(config.parseResult(false, "{\"ret\":1,\"data\":{}}"));
        assertFalse(config.parseResult(false, "not json"));
        assertEquals(kept, config.data);

        // A bare "ip forbidden" body sets the forbidden flag and writes no local copy.
        new ConfigSuccessListener(new ConfigRequestTask(config)).onResponse("ip forbidden");
        assertTrue(FeedsHelper.getIpForbidden());
        assertNull(CommonUtils.readPrivateFile("default_global_config.json"));
        // The flag is static, so it is reset for later tests.
        FeedsHelper.setIpForbidden(false);

        CommonUtils.writePrivateFile("default_global_config.json", "{\"ret\":0,\"data\":{\"js_white\":[\"a\"]}}");
        // reset clears data so the await waits for this load, which must take the local copy's
        // js_white over the asset's empty list.
        config.reset();
        config.loadOnStart();
        assertTrue(TestServer.await(() -> config.data != null));
        assertEquals("a", config.data.getJSONArray("js_white").getString(0));
        new java.io.File(CommonUtils.getPrivateFilePath("default_global_config.json")).delete();
    }

    /** Like and dislike exclude each other and toggle; observers hear each change once; a blank type is refused. */
    @Test
    public void likeRules() throws Exception {
        LikeManager likes = LikeManager.SingletonHolder.instance;
        List<Integer> heard = new ArrayList<>();
        // Records each change's status; the same observer added twice must still be told once per
        // change.
        LikeObserver observer = (info, type, id) -> heard.add(info.getLikeStatus());
        likes.addObserver(observer);
        likes.addObserver(observer);
        // A unique id keeps rows stored by earlier runs from interfering.
        String id = "rules-" + System.nanoTime();
        // Sequence: like sets 1, dislike replaces it, a second dislike clears it, like sets 1
        // again, a second like clears it to 0, making five changes.
        likes.like("article", id, null, "test");
        likes.dislike("article", id, null, "test");
        likes.dislike("article", id, null, "test");
        likes.like("article", id, null, "test");
        likes.like("article", id, null, "test");
        // Observers are told through the main looper, so it is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        likes.removeObserver(observer);
        // A blank type returns false; the observer was already removed, so the count stays 5.
        assertFalse(likes.like("", id, null, "test"));
        assertEquals(5, heard.size());
        assertEquals(0, likes.getLikeInfo(res(id)).getLikeStatus());

        likes.like("article", id, null, "test");
        // The database write happens off the calling thread, so poll the stored row's status.
        assertTrue(TestServer.await(() -> stored(new LikeInfo("article", id).uri) == 1));
        // Emptying the memory cache makes queryLikeInfo fall back to the stored row.
        likes.cache.clear();
        int[] loaded = {-1};
        likes.queryLikeInfo(res(id), info -> loaded[0] = info.getLikeStatus());
        assertTrue(TestServer.await(() -> loaded[0] == 1));
    }

    private static int stored(String uri) {
        try {
            // The lookup runs on its own thread and get() waits for it; a missing row gives -1,
            // which keeps the await polling.
            LikeInfo row = Executors.newSingleThreadExecutor().submit(() -> AppDatabaseHelper.getInstance()
                    .getDatabase().likeDao().findByUri(uri)).get();
            return row == null ? -1 : row.status;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static com.tordatec.common.xlresource.model.ResArticle res(String id) {
        com.tordatec.common.xlresource.model.ResArticle article = new com.tordatec.common.xlresource.model.ResArticle();
        article.id = id;
        return article;
    }

    /** The position only moves forward unless updated, non-positive durations are ignored; uris normalize to a stable key. */
    @Test
    public void playHistoryRules() throws Exception {
        PlayHistoryManager history = PlayHistoryManager.INSTANCE;
        PlayHistoryRecord record = new PlayHistoryRecord();
        record.setUri("/media/rules.mp4");
        // The second call, with a lower position and zero duration, changes neither: with the flag
        // false the position only moves forward, and non-positive durations are skipped.
        history.updateRecord(record, 5000, 10000, false);
        history.updateRecord(record, 3000, 0, false);
        // Records are indexed by uri asynchronously.
        assertTrue(TestServer.await(() -> history.recordsByUri.get("/media/rules.mp4") == record));
        assertEquals(5000, record.getPlaybackPosition());
        assertEquals(10000, record.getDuration());
        // With the flag true the position may move back.
        history.updateRecord(record, 3000, -1, true);
        assertEquals(3000, record.getPlaybackPosition());

        // A query with a Signature is stripped so a re-signed url keeps its key; Expires alone is
        // kept.
        assertEquals("https://cdn/x.mp4", PlayHistoryManager.normalizeUri("https://cdn/x.mp4?Expires=1&Signature=s"));
        assertEquals("https://cdn/x.mp4?Expires=1", PlayHistoryManager.normalizeUri("https://cdn/x.mp4?Expires=1"));
        // A local proxy url maps back to the decoded file path.
        assertEquals("/sdcard/a b.mp4", PlayHistoryManager.normalizeUri("http://127.0.0.1:8080/sdcard/a%20b.mp4"));
    }

    /** A picture keeps its photos through the intent's parcel; photos without a url are dropped. */
    @Test
    public void pictureParsingAndParcel() throws Exception {
        // Photos: one with a url, one without, and a plain string; only the first survives.
        ResPicture picture = ResPicture.fillPictureFromJson(new ResPicture(), new JSONObject(
                "{\"id\":\"p9\",\"title\":\"T\",\"url\":\"u0\",\"width\":9,\"photos\":[{\"url\":\"u1\",\"width\":3},{\"width\":4},\"x\"]}"));
        assertEquals(1, picture.photos.size());
        assertNull(PhotoInfo.fromJson(new JSONObject("{\"url\":\"\"}")));
        Parcel parcel = Parcel.obtain();
        picture.writeToParcel(parcel, 0);
        // Rewind before reading the parcel back.
        parcel.setDataPosition(0);
        ResPicture copy = ResPicture.CREATOR.createFromParcel(parcel);
        assertEquals("p9", copy.id);
        // The type comes back as blog_picture though the JSON gave none.
        assertEquals("blog_picture", copy.type);
        assertEquals("u0", copy.url);
        assertEquals(9, copy.width);
        assertEquals("u1", copy.photos.get(0).url);
        assertEquals(3, copy.photos.get(0).width);
    }
}
