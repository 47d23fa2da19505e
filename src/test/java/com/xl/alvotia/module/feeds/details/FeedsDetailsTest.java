/*
 * Robolectric tests for the feeds detail screens: the article, photo and GIF, video details and
 * the immersive video pager. They load content from a local test server and poll its await helper
 * for asynchronous results. After clicks, the main looper is idled so that queued UI work runs
 * before the assertions. setUp resets shared static state before each test, so no test relies on
 * another having run first. Private helpers start activities, bring list positions on screen, read
 * the latest toast text, read a stored like status off the test thread, and find which pager
 * fragment is playing.
 */
package com.xl.alvotia.module.feeds.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alvotia.news.ad.AdConfig;
import com.alvotia.news.main.MainActivity;
import com.alvotia.news.testing.AppTask;
import com.alvotia.news.testing.TestServer;
import com.xl.alvotia.module.feeds.config.FeedsConfig;
import com.tordatec.common.xlresource.model.ResArticle;
import com.tordatec.common.xlresource.model.ResPicture;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.details.article.FeedsArticleDetailsActivity;
import com.xl.alvotia.module.feeds.details.article.viewholder.ArticleViewHolder;
import com.xl.alvotia.module.feeds.details.photo.FeedsPhotoDetailsActivity;
import com.xl.alvotia.module.feeds.details.photo.GifVideoFragment;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.alvotia.module.feeds.details.video.FeedsVideoDetailsActivity;
import com.xl.alvotia.module.feeds.details.video.FeedsVideoPlayActivity;
import com.xl.alvotia.module.feeds.details.video.VideoDetailFragment;
import com.xl.alvotia.module.feeds.details.video.VideoPagerAdapter;
import com.xl.alvotia.module.feeds.details.video.VideoPlayFragment;
import com.tordatec.common.business.player.history.PlayHistoryManager;
import com.tordatec.common.database.AppDatabaseHelper;
import com.tordatec.common.database.model.LikeInfo;
import com.xl.alvotia.module.feeds.widget.CheckButton;
import com.xl.basic.share.PlatformShareListener;
import com.xl.basic.share.platform.ShareDialog;
import com.xl.basic.share.model.ShareResDataInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedsDetailsTest {

    @Before
    public void setUp() throws Exception {
        // Started before every test because each test loads its article, photo or video content
        // through it and waits on its await helper.
        TestServer.start();
        // shared by every test of the run: ads on, feeds config at its defaults
        AdConfig.helper.setChannel011Enabled(true);
        AdConfig.helper.setChannel002Enabled(true);
        FeedsConfig.instance.data = null;
    }

    /**
     * The intent arrives holding only extras, and its component is set here. setup() drives the
     * activity through create, start, resume and visible, so its views and adapters exist when it
     * is returned.
     */
    private static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        // Scrolling first and then idling the looper lets the layout run, so the holder exists.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The article loads collapsed with its ads and recommendations; expand shows it all; a recommendation swaps in place; load more appends. */
    @Test
    public void articleContentExpandAndRecommendation() throws Exception {
        FeedsArticleDetailsActivity page = start(FeedsArticleDetailsActivity.class,
                new Intent().putExtra("res_id", "a2").putExtra("from", "home"));
        // A non-empty tail means the recommendations have arrived after the article itself.
        assertTrue(TestServer.await(() -> page.getAdapter().items.tail.size() > 0));
        assertEquals("a2", page.getAdapter().document.id);
        ArticleViewHolder doc = (ArticleViewHolder) holderAt(page.getRecyclerView(), 0);
        assertEquals(View.VISIBLE, doc.collapseCover.getVisibility());
        List<Integer> keys = new ArrayList<>();
        for (KeyValueHolder item : doc.adapter.articleItems) {
            keys.add(item.key);
        }
        assertTrue(keys.containsAll(List.of(3001, 3002, 3900)));
        // While collapsed, the second head item carries key 3001; after the expand below, that
        // slot holds something else.
        assertEquals(3001, page.getAdapter().items.head.get(1).key);
        TextView title = doc.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view);
        assertEquals("How a small bakery won the regional prize", title.getText().toString());
        doc.collapseCover.findViewById(R.id.expand_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is fetched again after the expand because the list may have rebound position
        // 0.
        assertEquals(View.GONE, ((ArticleViewHolder) holderAt(page.getRecyclerView(), 0)).collapseCover.getVisibility());
        assertNotEquals(3001, page.getAdapter().items.head.get(1).key);

        // An article's share button only says sharing is not supported.
        int card = doc.adapter.getItemCount() - 1;
        // Walks back from the last item to the last item of view type 103. The loop has no lower
        // bound, so it relies on such an item being present.
        while (doc.adapter.getItemViewType(card) != 103) {
            card--;
        }
        holderAt(doc.recyclerView, card).itemView.findViewById(R.id.button_share).performClick();
        assertEquals(page.getString(R.string.feeds_details_share_not_support), toastText());

        // Head items come first in the combined list, so index head.size() is the first tail item,
        // the first recommendation. For example, with 4 head items, get(4) is that recommendation.
        int first = page.getAdapter().items.head.size();
        KeyValueHolder recommended = page.getAdapter().items.get(first);
        String nextId = ((ResArticle) recommended.value).id;
        assertNotEquals("a2", nextId);
        holderAt(page.getRecyclerView(), first).itemView.performClick();
        // The null check keeps the polled lambda from throwing while no document is set.
        assertTrue(TestServer.await(() -> page.getAdapter().document != null && nextId.equals(page.getAdapter().document.id)));
        assertEquals(nextId, page.getStartParams().key);

        int shown = page.getAdapter().items.tail.size();
        // Calling the listener directly stands in for a pull at the list's end. The tail must grow
        // past the count taken just before.
        page.getRecyclerView().onRefreshListener.onRefresh();
        assertTrue(TestServer.await(() -> page.getAdapter().items.tail.size() > shown));
    }

    /** An article the server doesn't know shows the error view; retry asks again. */
    @Test
    public void articleErrorAndRetry() throws Exception {
        // The server has no article "gone", so the load ends with the blank view and its retry
        // action.
        FeedsArticleDetailsActivity page = start(FeedsArticleDetailsActivity.class, new Intent().putExtra("res_id", "gone"));
        assertTrue(TestServer.await(() -> page.getLoadingView().getVisibility() == View.GONE));
        View retry = page.findViewById(com.xl.basic.xlui.R.id.commonui_blank_action);
        assertTrue(retry.isShown());
        retry.performClick();
        // Loading shows at once on retry, before the second answer arrives; the await then waits
        // for it to hide again.
        assertEquals(View.VISIBLE, page.getLoadingView().getVisibility());
        assertTrue(TestServer.await(() -> page.getLoadingView().getVisibility() == View.GONE));
        assertTrue(retry.isShown());
        assertEquals(0, page.getAdapter().getItemCount());
    }

    /** A new intent with another article reports one page view for it. */
    @Test
    public void articleNewIntentReportsOnePageView() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), FeedsArticleDetailsActivity.class).putExtra("res_id", "a2");
        org.robolectric.android.controller.ActivityController<FeedsArticleDetailsActivity> page =
                Robolectric.buildActivity(FeedsArticleDetailsActivity.class, first).setup();
        // Logs are cleared after the first intent's setup, so only page views caused by the new
        // intent are counted.
        ShadowLog.clear();
        page.newIntent(new Intent().putExtra("res_id", "a1"));
        // Exactly one matching line is required; both a missing report and a duplicate fail the
        // test.
        assertEquals(1, ShadowLog.getLogsForTag("HubbleAgent").stream()
                .filter(l -> l.msg.contains("detail_show") && l.msg.contains("=a1")).count());
    }

    /** Leaving an article over the home screen just closes it: the home screen is not opened again. */
    @Test
    public void articleLeftOverHomeJustCloses() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppTask.follow(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        FeedsArticleDetailsActivity page = start(FeedsArticleDetailsActivity.class, new Intent().putExtra("res_id", "a2"));
        // Starts queued while building the two activities are dropped, so only a start caused by
        // finish() could be seen.
        shadowOf(app).clearNextStartedActivities();
        page.finish();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The photo page shows the cover then the photos, titled "i/n", and follows the pager. */
    @Test
    public void photoPagesAndTitle() throws Exception {
        // A picture with three photos. The title is the one-based page over the count: the first
        // page shows 1/3, and pager item 2 shows 3/3.
        ResPicture picture = ResPicture.fillPictureFromJson(new ResPicture(), new JSONObject(
                "{\"id\":\"p1\",\"title\":\"Autumn\",\"url\":\"http://127.0.0.1:8765/media/photo_1.jpg\","
                        + "\"photos\":[{\"url\":\"http://127.0.0.1:8765/media/photo_1.jpg\"},"
                        + "{\"url\":\"http://127.0.0.1:8765/media/photo_2.jpg\"},{\"url\":\"http://127.0.0.1:8765/media/photo_3.jpg\"}]}"));
        FeedsPhotoDetailsActivity page = start(FeedsPhotoDetailsActivity.class,
                new Intent().putExtra("res_data", picture).putExtra("from", "home"));
        TextView title = page.findViewById(R.id.nav_title);
        assertEquals("1/3", title.getText().toString());
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.view_pager);
        // Passing false for smoothScroll switches the page at once, so one idle is enough for the
        // title to update.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", title.getText().toString());

        // Like, then dislike: the buttons follow, and the like_info row holds status 1, then 2.
        CheckButton like = page.findViewById(R.id.button_like);
        CheckButton dislike = page.findViewById(R.id.button_dislike);
        like.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(like.isChecked());
        // The database write is asynchronous, so the stored status is polled; -1 (no row) keeps
        // the await waiting.
        assertTrue(TestServer.await(() -> storedStatus("blog_picture", "p1") == 1));
        dislike.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dislike.isChecked());
        assertFalse(like.isChecked());
        assertTrue(TestServer.await(() -> storedStatus("blog_picture", "p1") == 2));

        // A picture goes to the share sheet as fs_picture.
        page.findViewById(R.id.button_share).performClick();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's click listener is read to reach the shared content and check its content
        // type.
        assertEquals("fs_picture", ((ShareResDataInfo) ((PlatformShareListener) sheet.itemClickListener).content).contentType);
        sheet.dismiss();

        // A vertical fling closes the page.
        View root = page.findViewById(R.id.content_root);
        // A synthetic gesture: down at y=100 at time t, moves to y=200 and y=300 at t+10 and t+20,
        // and up at y=400 at t+30. That is 300 px straight down in 30 ms with no horizontal
        // motion.
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 3; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 100, 100 + 100 * i, 0));
        }
        assertTrue(page.isFinishing());
    }

    /** A GIF (blog type 2) plays on one page instead of showing photos. */
    @Test
    public void gifShowsOnePlayerPage() throws Exception {
        ResPicture gif = ResPicture.fillPictureFromJson(new ResPicture(), new JSONObject(
                "{\"id\":\"g1\",\"url\":\"http://127.0.0.1:8765/media/clip.mp4\",\"photos\":[{\"url\":\"u1\"},{\"url\":\"u2\"}]}"));
        // The blog type is set after parsing, so the page treats the item as a GIF and shows a
        // player instead of the two photos.
        gif.setBlogType(2);
        FeedsPhotoDetailsActivity page = start(FeedsPhotoDetailsActivity.class, new Intent().putExtra("res_data", gif));
        ViewPager pager = page.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("", ((TextView) page.findViewById(R.id.nav_title)).getText().toString());
        // The first fragment is taken as the player; with a single page it is expected to be the
        // only one.
        GifVideoFragment player = (GifVideoFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestServer.await(() -> player.player.isPlaying()));
    }

    private static int storedStatus(String type, String id) {
        try {
            // The lookup runs on a separate thread and get() blocks until it is done. Any failure
            // is rethrown as an AssertionError so the test fails with its cause.
            LikeInfo row = Executors.newSingleThreadExecutor().submit(() -> AppDatabaseHelper.getInstance()
                    .getDatabase().likeDao().findByUri(new LikeInfo(type, id).uri)).get();
            // -1 stands for no stored row, which no assertion in these tests expects.
            return row == null ? -1 : row.status;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String toastText() {
        // The toast's content view is descended through first children until a leaf is reached,
        // which is assumed to be the TextView holding the message.
        View view = ShadowToast.getLatestToast().getView();
        while (view instanceof android.view.ViewGroup) {
            view = ((android.view.ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    /** The video page loads the blog, plays it, lists recommendations and loads more; a tap switches in place; the end plays the next. */
    @Test
    public void videoDetailsPlaysSwitchesAndAdvances() throws Exception {
        FeedsVideoDetailsActivity page = start(FeedsVideoDetailsActivity.class,
                new Intent().putExtra("res_id", "v2").putExtra("from", "home"));
        VideoDetailFragment details = page.getDetailsFragment();
        // Both conditions are awaited together: the recommendations are listed and the player has
        // started.
        assertTrue(TestServer.await(() -> details.videoAdapter.items.tail.size() > 0
                && page.getPlayerControl().isPlaying()));
        assertEquals("Making flatbread at the night market", details.getVideo().title);
        int shown = details.videoAdapter.items.tail.size();
        details.recyclerView.onRefreshListener.onRefresh();
        assertTrue(TestServer.await(() -> details.videoAdapter.items.tail.size() > shown));

        int first = details.videoAdapter.items.head.size();
        ResVideo next = (ResVideo) details.videoAdapter.items.get(first).value;
        holderAt(details.recyclerView, first).itemView.performClick();
        // The start parameter switches right away on tap, without waiting on the server; playback
        // is awaited after.
        assertEquals(next.id, page.getStartParameter().key);
        assertTrue(TestServer.await(() -> page.getPlayerControl().isPlaying()));

        // The main looper clock moves 11 seconds, so the clip can play out and its completion can
        // start the next video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(TestServer.await(() -> !next.id.equals(page.getStartParameter().key)));
        // The player kept the clip's progress under its normalized uri.
        assertTrue(PlayHistoryManager.INSTANCE.recordsByUri.get("/media/clip.mp4").getPlaybackPosition() > 0);
    }

    /** A recreated video page keeps the one details fragment restored for it. */
    @Test
    public void recreatedVideoDetailsKeepOneDetailsFragment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedsVideoDetailsActivity.class).putExtra("res_id", "v2");
        // recreate() destroys the activity and builds a new one from its saved state. The restored
        // details fragment must be reused rather than joined by a second one.
        FeedsVideoDetailsActivity page = Robolectric.buildActivity(FeedsVideoDetailsActivity.class, intent).setup().recreate().get();
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VideoDetailFragment).count());
        assertSame(page.getDetailsFragment(), page.getSupportFragmentManager().findFragmentById(R.id.details_content_container));
    }

    /** The immersive pager starts with the given video, advances when a video ends, and loads more 4 pages before the end. */
    @Test
    public void immersivePagerAdvancesOnCompletion() throws Exception {
        FeedsVideoPlayActivity page = start(FeedsVideoPlayActivity.class, new Intent().putExtra("res_id", "v3"));
        // The adapter is reached through the Kotlin companion accessor.
        VideoPagerAdapter adapter = FeedsVideoPlayActivity.Companion.getAdapter(page);
        ViewPager pager = page.findViewById(R.id.view_pager);
        assertTrue(TestServer.await(() -> adapter.getSize() > 1));
        assertEquals("v3", ((ResVideo) adapter.items.get(0).value).id);
        assertTrue(TestServer.await(() -> playing(page, 0)));
        // A video goes to the share sheet as fs_video.
        page.findViewById(R.id.button_share).performClick();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("fs_video", ((ShareResDataInfo) ((PlatformShareListener) sheet.itemClickListener).content).contentType);
        sheet.dismiss();

        // As in the details test, 11 seconds of looper time let the first clip end, which must
        // move the pager to page 1 and play it there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(TestServer.await(() -> pager.getCurrentItem() == 1 && playing(page, 1)));

        int size = adapter.getSize();
        // Landing 4 pages before the end must trigger a further load. For example, with 10 items,
        // jumping to item 6 must raise the size above 10.
        pager.setCurrentItem(size - 4, false);
        assertTrue(TestServer.await(() -> adapter.getSize() > size));
    }

    /**
     * Returns false when no fragment has that pageIndex or its player control is not yet set, so
     * an await simply keeps polling.
     */
    private static boolean playing(FeedsVideoPlayActivity page, int index) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoPlayFragment && ((VideoPlayFragment) f).pageIndex == index) {
                return ((VideoPlayFragment) f).playerControl != null && ((VideoPlayFragment) f).playerControl.isPlaying();
            }
        }
        return false;
    }
}
