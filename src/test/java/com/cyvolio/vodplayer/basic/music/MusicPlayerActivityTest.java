/*
 * Robolectric tests of the music player screen cover how it is started (from a view intent or from
 * a registered playlist), the transport buttons, disc swipes, automatic advance, the playlist
 * sheet, the bitrate dialog, the favorite guide and the exit offer. Each test begins with
 * resetMusic, which clears the app's shared prefs, drops the manager singleton and makes the
 * shadow media player report 600000 ms tracks unless a test swaps the provider. The static helpers
 * are public or package-level because MusicRulesTest reuses them. startOn registers a playlist in
 * MediaSourceRegistry under its sessionId, passes that id in the intent and keeps the controller
 * in screen, so later calls such as newIntent reach the same activity. Most checks poll through
 * TestServer.await, because playback and title changes land after the call that triggers them.
 */
package com.cyvolio.vodplayer.basic.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.news.testing.TestServer;
import com.cyvolio.vodplayer.MusicPlayerActivity;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.MusicPlayerController;
import com.cyvolio.vodplayer.foreground.MusicPlayerManager;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParamList;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSourceRegistry;
import com.xl.basic.module.playerbase.vodplayer.base.source.NestedMediaSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The music player screen (jobs 17-21, 24): entries, transport, playlist sheet, bitrate, guide, exit. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {
    /**
     * Base media URL. Tests add distinct query strings such as ?2, ?3 or ?n so that playlist
     * entries differ by URL while sharing one path.
     */
    public static final String TONE = "http://127.0.0.1:8765/media/tone.wav"; // the server stand-in's media

    private Application app;
    private SharedPreferences prefs;
    /**
     * Set only by startOn. The newIntent test needs it to deliver a second intent to the running
     * activity.
     */
    private org.robolectric.android.controller.ActivityController<MusicPlayerActivity> screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = resetMusic();
    }

    /** Server stand-in up, 10-minute tracks, clean prefs, nothing playing, and this screen not alone in its task. */
    public static SharedPreferences resetMusic() throws java.io.IOException {
        TestServer.start();
        // 600000 ms is ten minutes, so no track ends on its own during a test. The second value,
        // 0, is the shadow's preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = SharedPrefs.getInstance(app).preferences; // the one the app keeps for the whole process
        // commit writes synchronously, so the cleared prefs are in place before any screen built
        // afterwards reads them.
        prefs.edit().clear().commit();
        MusicPlayerManager.instance = null; // a fresh manager: no player, no notification from an earlier test
        com.cyvolio.vodplayer.basic.BasicPlayerController.isBuffering = false; // no video plays either
        // One running task with two activities, so exit code that asks whether this screen is the
        // last one in its task sees that it is not. MusicRulesTest replaces this with a task of
        // zero activities to reach the other branch.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        return prefs;
    }

    public static VodParam track(String title, String url, String resId) {
        VodParam p = new VodParam();
        p.title = title;
        p.url = url;
        p.resId = resId;
        p.playType = 3;
        // A mutable list, with this one tag expected as the singer line: track "One" shows "Singer
        // One".
        p.tags = new java.util.ArrayList<>(Collections.singletonList("Singer " + title));
        return p;
    }

    public static MusicPlaylistSource playlist(VodParam... params) {
        // The first param seeds the list and the rest are appended in order. At least one param is
        // required, because an empty call fails on params[0].
        VodParamList list = new VodParamList(params[0]);
        list.params.addAll(Arrays.asList(params).subList(1, params.length));
        return new MusicPlaylistSource(list);
    }

    /** Starts the screen on a registered playlist and waits until its first track plays. */
    MusicPlayerActivity startOn(MusicPlaylistSource list, Intent extras) throws Exception {
        // The screen finds the playlist by this id. The playlist-entry test shows that the entry
        // is gone from the registry once the screen has taken it.
        MediaSourceRegistry.getInstance().sources.put(list.sessionId, list);
        Intent intent = new Intent(app, MusicPlayerActivity.class).putExtra("intent_key_vod_player_play_list_id", list.sessionId);
        if (extras != null) intent.putExtras(extras);
        // setup carries the activity through create, start, resume and visible before the test
        // inspects it.
        screen = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
        MusicPlayerActivity activity = screen.get();
        assertTrue(TestServer.await(() -> playing(activity)));
        return activity;
    }

    static boolean playing(MusicPlayerActivity a) {
        // musicControl is null until the screen builds it, and await may poll before that happens.
        return a.musicControl != null && a.musicControl.isPlaying();
    }

    static String text(MusicPlayerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean logged(String part) {
        // Searches captured log lines of every tag for the fragment, skipping lines whose message
        // is null.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg != null && item.msg.contains(part)) return true;
        return false;
    }

    public static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs everything that falls due in that
        // span. Timed delays such as the click throttle and the guide's delay pass this way
        // without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Cycles the repeat mode round to repeat-one and tells whether the favorite guide shows 2 s later. */
    static boolean repeatOneShowsGuide(MusicPlayerActivity a) {
        // After one click from the cleared start the mode is repeat-one, 1. The cycle 1, 2, 0 seen
        // in the transport test means three more clicks come back to 1, so the screen leaves
        // repeat-one and enters it again.
        for (int i = 0; i < 3; i++) a.findViewById(R.id.btn_repeat).performClick();
        // 2100 ms covers the 2 s delay with 100 ms to spare.
        idle(2100);
        FavoriteGuideController guide = a.viewController.autoHide;
        return guide.guidePopup != null && guide.guidePopup.isShowing();
    }

    /** A finger drags the view down by most of its height and lets go. */
    public static void pullDown(View view) {
        // Runs 100 ms of pending main-looper work before the gesture reads the view's size.
        idle(100);
        int x = view.getWidth() / 2;
        int height = view.getHeight();
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        // One move every 40 px from y = 10 down to the height: a 1000 px view gets 25 moves,
        // ending at y = 970. x drifts right by y/10, up to 97 px, and every event shares time t.
        for (int y = 10; y <= height; y += 40) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x + y / 10, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, height, 0));
    }

    /** Draws one frame of the window (the host doesn't draw), which runs the views' scroll animations. */
    public static boolean drawFrame(View decor) {
        // Skipped while the view has no size, because createBitmap throws for a zero width or
        // height.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        // Always true, so an await condition can call it for its side effect: !drawFrame(d) || x
        // reduces to x once a frame has been drawn.
        return true;
    }

    static void click(MusicPlayerActivity a, int id) throws InterruptedException {
        idle(1600); // skip buttons ignore clicks within 1.5 s
        a.findViewById(id).performClick();
    }

    @Test
    public void viewIntentPlaysTheAudioUri() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(TONE), "audio/wav");
        view.setClass(app, MusicPlayerActivity.class);
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class, view).setup().get();

        // The play/pause button's selected state is expected to follow playback.
        assertTrue(TestServer.await(() -> playing(activity) && activity.findViewById(R.id.btn_play_pause).isSelected()));
        assertEquals("tone.wav", text(activity, R.id.tv_title));
        // The screen and the manager hold one controller. The exit test relies on this when
        // playback outlives the screen.
        assertSame(activity.musicControl, MusicPlayerManager.getInstance().player);
        // Reads the first service start from the shadow application's queue; the screen starts a
        // notification service as it begins playing.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(110, service.getIntExtra("extra_notify_id", -1));
    }

    @Test
    public void playlistEntryPlaysFirstTrackAndRunsFavoriteAndDownloadExtras() throws Exception {
        MusicPlaylistSource list = playlist(track("One", TONE, "r1"), track("Two", TONE + "?2", "r2"));
        Intent extras = new Intent().putExtra("is_favorite_from_notification", true).putExtra("extra_key_should_download", true);
        MusicPlayerActivity activity = startOn(list, extras);

        assertEquals("One", text(activity, R.id.tv_title));
        assertEquals("Singer One", text(activity, R.id.tv_singer));
        assertSame(list, activity.musicControl.currentSource);
        // Taking the playlist removes it from the registry.
        assertFalse(MediaSourceRegistry.getInstance().sources.containsKey(list.sessionId));
        assertTrue(logged("clickid=favorite"));
        assertTrue(logged("clickid=download"));
        // The download extra is used once: shouldDownload is cleared after the download click has
        // been logged.
        assertFalse(activity.shouldDownload);
    }

    @Test
    public void newIntentPlaysItsPlaylistAndRunsItsDownloadExtra() throws Exception {
        MusicPlayerActivity activity = startOn(playlist(track("One", TONE, "r1")), null);
        MusicPlaylistSource next = playlist(track("Next", TONE + "?n", "rn"));
        MediaSourceRegistry.getInstance().sources.put(next.sessionId, next);
        Intent again = new Intent(app, MusicPlayerActivity.class).putExtra("intent_key_vod_player_play_list_id", next.sessionId)
                .putExtra("extra_key_should_download", true);
        // Clears the earlier logs, so the download await below can pass only on this intent's
        // extra.
        ShadowLog.clear();

        screen.newIntent(again); // singleTask: the running screen gets the intent
        assertTrue(TestServer.await(() -> playing(activity) && "Next".equals(text(activity, R.id.tv_title))));
        assertTrue(TestServer.await(() -> logged("clickid=download")));
    }

    @Test
    public void transportButtonsPlayPauseSkipSeekAndCycleRepeat() throws Exception {
        MusicPlaylistSource list = playlist(track("One", TONE, "r1"), track("Two", TONE + "?2", "r2"), track("Three", TONE + "?3", "r3"));
        MusicPlayerActivity activity = startOn(list, null);
        MusicPlayerController control = activity.musicControl;

        View playPause = activity.findViewById(R.id.btn_play_pause);
        click(activity, R.id.btn_play_pause);
        assertTrue(TestServer.await(() -> !playing(activity) && !playPause.isSelected()));
        click(activity, R.id.btn_play_pause);
        assertTrue(TestServer.await(() -> playing(activity) && playPause.isSelected()));

        SeekBar seekBar = activity.findViewById(R.id.skb_progress);
        // The seek bar's progress is expected in milliseconds. Setting 6000 and ending the drag
        // leaves the player at 6000 ms or later.
        seekBar.setProgress(6000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertTrue(control.getCurrentPosition() >= 6000);

        click(activity, R.id.btn_skip_next);
        assertTrue(TestServer.await(() -> playing(activity) && "Two".equals(text(activity, R.id.tv_title))));
        click(activity, R.id.btn_skip_next);
        assertTrue(TestServer.await(() -> playing(activity) && "Three".equals(text(activity, R.id.tv_title))));
        click(activity, R.id.btn_skip_prev);
        assertTrue(TestServer.await(() -> playing(activity) && "Two".equals(text(activity, R.id.tv_title))));
        // Indices are zero-based, so track "Two" is at index 1.
        assertEquals(1, list.paramList.currentIndex);

        // From the cleared default, each click moves to the next of 1, 2, 0, and three clicks come
        // back to 0. Each change must reach both the list's state and the prefs before the next
        // click, with no waiting in between.
        int[] modes = {1, 2, 0};
        for (int mode : modes) {
            activity.findViewById(R.id.btn_repeat).performClick();
            assertEquals(mode, list.state);
            assertEquals(mode, prefs.getInt("vod_player_repeat_mode", -1));
        }
    }

    @Test
    public void discSwipeSkipsToNextTrack() throws Exception {
        MusicPlayerActivity activity = startOn(playlist(track("One", TONE, "r1"), track("Two", TONE + "?2", "r2")), null);
        DiscLayout disc = activity.findViewById(R.id.player_disc_layout);
        androidx.viewpager.widget.ViewPager pager = disc.coverPager;

        // The pager is measured and laid out at 1000 by 1000 so that a fake drag has a page width
        // to work against.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 1000);
        assertTrue(pager.beginFakeDrag());
        // Dragging by -700 px moves the content left by 70% of the page width, far enough for the
        // pager to settle on the next page. That change of page makes the screen play track Two.
        pager.fakeDragBy(-700);
        pager.endFakeDrag();

        assertTrue(TestServer.await(() -> playing(activity) && "Two".equals(text(activity, R.id.tv_title))));
    }

    @Test
    public void playbackAutoAdvancesByRepeatMode() throws Exception {
        // Frames come at their interval: otherwise each vsync of the disc's endless rotation moves
        // the clock on, and one idle can play whole tracks past before the checks below look.
        ShadowChoreographer.setPaused(true);
        // 4000 ms tracks, so the end of track One comes within a short span of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        MusicPlaylistSource list = playlist(track("One", TONE, "r1"), track("Two", TONE + "?2", "r2"));
        MusicPlayerActivity activity = startOn(list, null);

        // list mode: the end of track One starts track Two
        assertTrue(TestServer.await(() -> playing(activity) && "Two".equals(text(activity, R.id.tv_title))));
        // single mode: the end of track Two starts track Two again
        activity.musicControl.onEvent(101, 0, null);
        // Kept to show that the replay uses the very same source object.
        MediaSource two = activity.musicControl.mediaSource;
        // In a 4000 ms track, a position above 3000 followed by one below 1500 means the track
        // ended and started again.
        assertTrue(TestServer.await(() -> activity.musicControl.getCurrentPosition() > 3000));
        assertTrue(TestServer.await(() -> playing(activity) && activity.musicControl.getCurrentPosition() < 1500));
        assertSame(two, activity.musicControl.mediaSource);
        assertEquals(1, list.paramList.currentIndex);
    }

    @Test
    public void playlistSheetListsTracksAndPlaysTappedRow() throws Exception {
        MusicPlaylistSource list = playlist(track("One", TONE, "r1"), track("Two", TONE + "?2", "r2"), track("Three", TONE + "?3", "r3"));
        MusicPlayerActivity activity = startOn(list, null);

        activity.findViewById(R.id.btn_playlist).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("(3)", ((TextView) sheet.findViewById(R.id.music_list_title_count)).getText().toString());
        RecyclerView rows = sheet.findViewById(R.id.recycler_view);
        // Width exactly 1000 and height up to 2000 give all three rows room to be laid out as
        // children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1000, 2000);
        assertEquals(3, rows.getChildCount());
        // Row 0 is selected because track One is the one playing.
        assertTrue(rows.getChildAt(0).isSelected());
        assertEquals("Three", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());

        rows.getChildAt(2).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(TestServer.await(() -> playing(activity) && "Three".equals(text(activity, R.id.tv_title))));

        activity.findViewById(R.id.btn_playlist).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // Each click builds a new sheet rather than showing the closed one again.
        assertNotSame(sheet, second);
        second.findViewById(R.id.music_list_close).performClick();
        assertFalse(second.isShowing());

        activity.findViewById(R.id.btn_playlist).performClick();
        Dialog third = ShadowDialog.getLatestDialog();
        pullDown(third.findViewById(R.id.music_list_content));
        // Each poll draws one frame so the sheet's scroll animation can advance. The condition
        // holds once the pulled-down sheet has closed.
        assertTrue(TestServer.await(() -> !drawFrame(third.getWindow().getDecorView()) || !third.isShowing()));
    }

    @Test
    public void qualityPickSwitchesSourceAtSamePositionAndSavesPref() throws Exception {
        // The 64 option that the dialog offers next to the playlist's own source, which is titled
        // 128.
        LocalMediaSource low = new LocalMediaSource(TONE + "?64");
        low.param = track("One", TONE + "?64", "r1");
        low.title = "64";
        low.ready = true;
        MusicPlaylistSource list = playlist(track("One", TONE, "r1"));
        MediaSource first = list.getSource(0);
        ((LocalMediaSource) first).title = "128";
        ((LocalMediaSource) first).innerSource = new LocalMediaSource(TONE) {
            @Override
            public List<NestedMediaSource> getSubSources() {
                // Both the playing source and low come back through this inner source's sub-source
                // list, and that list fills the dialog with two rows.
                return Arrays.asList((NestedMediaSource) first, low);
            }
        };
        MusicPlayerActivity activity = startOn(list, null);
        activity.musicControl.seekTo(4000);
        // The result is ignored; the wait only gives the seek time to land before the quality
        // switch.
        TestServer.await(() -> activity.musicControl.getCurrentPosition() >= 4000);

        activity.findViewById(R.id.tv_quality).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = dialog.findViewById(R.id.radio_group);
        assertEquals(2, rows.getChildCount());
        // Row 0 is the playing 128 source, so it starts checked.
        assertTrue(((android.widget.Checkable) rows.getChildAt(0)).isChecked());
        rows.getChildAt(1).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(TestServer.await(() -> playing(activity) && activity.musicControl.mediaSource == low));
        // The switch keeps the playback position, and the chosen title is saved as the manual
        // bitrate.
        assertTrue(activity.musicControl.getCurrentPosition() >= 4000);
        assertEquals("64", prefs.getString("vod_player_manual_selected_bitrate", null));
    }

    @Test
    public void favoriteGuideShowsAfterRepeatOneOncePerDayAtMostThreeTimes() throws Exception {
        MusicPlayerActivity activity = startOn(playlist(track("One", TONE, "r1"), track("Two", TONE + "?2", "r2")), null);
        FavoriteGuideController guide = activity.viewController.autoHide;
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_favorite).getVisibility());

        activity.findViewById(R.id.btn_repeat).performClick();
        // A single click from the cleared mode reaches repeat-one and shows the guide for the
        // first time.
        assertTrue(TestServer.await(() -> guide.guidePopup != null && guide.guidePopup.isShowing()));
        assertEquals(1, prefs.getInt("vod_player_music_favorite_guide_show_count", 0));
        activity.findViewById(R.id.btn_favorite).performClick();
        assertTrue(logged("clickid=favorite"));
        // Tapping favorite dismisses the guide and clears guidePopup.
        assertTrue(guide.guidePopup == null);

        assertFalse(repeatOneShowsGuide(activity)); // shown today already
        // Moving the last showing back two days (172800000 ms) puts it outside today, so the
        // once-per-day rule allows another showing.
        prefs.edit().putLong("vod_player_music_favorite_guide_show_ts", System.currentTimeMillis() - 2 * 86400000L).commit();
        assertTrue(repeatOneShowsGuide(activity));
        activity.findViewById(R.id.btn_favorite).performClick();
        // The day rule is met again, but a count of 3 alone blocks any further showing.
        prefs.edit().putLong("vod_player_music_favorite_guide_show_ts", System.currentTimeMillis() - 2 * 86400000L)
                .putInt("vod_player_music_favorite_guide_show_count", 3).commit();
        assertFalse(repeatOneShowsGuide(activity)); // at most 3 times

        activity.findViewById(R.id.btn_download).performClick();
        activity.findViewById(R.id.btn_share).performClick();
        assertTrue(logged("clickid=download"));
        assertTrue(logged("clickid=share"));
    }

    @Test
    public void exitOffersLauncherShortcutThenHandsMusicToManager() throws Exception {
        MusicPlayerActivity activity = startOn(playlist(track("One", TONE, "r1")), null);
        MusicPlayerController control = activity.musicControl;

        // With cleared prefs no offer has been made yet, so pressing back shows the shortcut
        // dialog instead of leaving at once.
        activity.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(com.xl.basic.xlui.R.id.dlg_confirm_btn).performClick();

        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The pinned shortcut points at the launch screen and carries a flag marking it as coming
        // from music.
        assertEquals("com.alvotia.news.launch.LaunchActivity", pinned.get(0).getIntent().getComponent().getClassName());
        assertTrue(pinned.get(0).getIntent().getBooleanExtra("extra_is_from_music_shortcut", false));
        assertTrue(activity.isFinishing());
        // After the screen finishes, the manager still owns the same controller, and it is still
        // playing.
        assertSame(control, MusicPlayerManager.getInstance().player);
        assertTrue(control.isPlaying());
    }
}
