/*
 * Tests FullscreenPlayerActivity end to end under Robolectric, with TestServer's media info making
 * every clip 10000 ms long unless a test installs its own. launch builds the activity from an
 * intent and waits until the player engine reports playing. idle advances the main looper's clock
 * so scheduled media events, ticks and timeouts fire without real waiting. Results are read from
 * the engine state, the requested orientation, view texts, toasts and the HubbleAgent log lines.
 * Tests that change static state reset it themselves: the play history map in setUp,
 * ShadowMediaPlayer in the error test, and the music player in a finally block.
 */
package com.cyvolio.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvotia.news.testing.TestServer;
import com.aplayer.APlayerAndroid;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.MusicPlayerController;
import com.cyvolio.vodplayer.foreground.MusicPlayerManager;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;
import com.tordatec.common.business.player.history.PlayHistoryManager;
import com.tordatec.common.database.model.PlayHistoryRecord;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParamList;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.basic.module.playerbase.vodplayer.base.core.APlayerWrapper;
import com.xl.basic.module.playerbase.vodplayer.base.misc.BrightnessHelper;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSourceRegistry;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The full-screen video player: start, exit, lifecycle, play/pause, errors, completion, history. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenPlayerTest {

    static final String URL = "http://127.0.0.1:8765/media/clip.mp4";

    /**
     * Clearing the history keeps a saved position from another test from starting a clip mid-way,
     * and clearing the log makes reported() see only this test's lines.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        PlayHistoryManager.INSTANCE.recordsByUri.clear(); // no resume from another test's history
        ShadowLog.clear();
    }

    /**
     * Returns -1 when the controller has no player yet or the wrapper holds no engine; the cast
     * expects the player to be an APlayerWrapper.
     */
    static int engineState(BasePlayerController p) {
        APlayerAndroid engine = p.player == null ? null : ((APlayerWrapper) p.player).player;
        return engine == null ? -1 : engine.getState();
    }

    /**
     * The width and height are the video's declared size; 0 and 0 leave the shape unknown.
     */
    static VodParam param(String url, int w, int h) {
        VodParam p = new VodParam();
        p.url = url;
        p.title = "Clip";
        p.videoWidth = w;
        p.videoHeight = h;
        return p;
    }

    static Intent startIntent(VodParam param) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FullscreenPlayerActivity.class);
        i.putExtra("intent_key_vod_player_params", param);
        return i;
    }

    /**
     * setup() runs create, start and resume. The wait result is not asserted here, so callers
     * check the engine state themselves.
     */
    static ActivityController<FullscreenPlayerActivity> launch(Intent intent) throws Exception {
        ActivityController<FullscreenPlayerActivity> c =
                Robolectric.buildActivity(FullscreenPlayerActivity.class, intent).setup();
        BasicPlayerController p = c.get().player;
        TestServer.await(() -> engineState(p) == APlayerAndroid.STATE_PLAYING);
        return c;
    }

    /**
     * Moves only the looper's clock; nothing on other threads is waited for.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean reported(String action) {
        return ShadowLog.getLogsForTag("HubbleAgent").stream().anyMatch(l -> l.msg.contains(action));
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.xlui_toast_text)).getText().toString();
    }

    @Test
    public void startFromParamsPlaysInLandscape() throws Exception {
        // start() only records an intent on the application, so it is taken from the shadow and
        // launched by hand.
        FullscreenPlayerActivity.start(RuntimeEnvironment.getApplication(), param(URL, 1920, 1080));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FullscreenPlayerActivity a = launch(started).get();
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(a.player));
        // 1920x1080 is wider than tall, so the screen asks for sensor landscape; the window also
        // carries the fullscreen UI flag.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        assertEquals("Clip", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertTrue((a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void firstFrameTurnsTheScreenToTheRealShape() throws Exception {
        // At 500 ms the event reports a 720x1280 size through the player's private size listener,
        // reached by reflection, and then signals rendering start.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        info.scheduleEventAtOffset(500, (mp, smp) -> {
            ReflectionHelpers.<MediaPlayer.OnVideoSizeChangedListener>getField(mp, "mOnVideoSizeChangedListener")
                    .onVideoSizeChanged(mp, 720, 1280);
            smp.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        });
        ShadowMediaPlayer.setMediaInfoProvider(s -> info);
        FullscreenPlayerActivity a = launch(startIntent(param("http://127.0.0.1:8765/media/tall.mp4", 0, 0))).get();
        // With a declared size of 0x0, landscape is the starting guess; after 600 ms the reported
        // 720x1280 is taller than wide, so portrait is asked for.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation()); // size unknown
        idle(600);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());
    }

    /** A video VIEW intent reaches the player through the manifest, as the system resolves it, and plays. */
    @Test
    public void videoViewIntentResolvesToThePlayer() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(URL), "video/mp4");
        // resolveActivity matches the intent against the manifest's filters; the class name is
        // then set so the launch goes to exactly the activity found.
        ActivityInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(FullscreenPlayerActivity.class.getName(), found.name);
        BasicPlayerController p = launch(view.setClassName(found.packageName, found.name)).get().player;
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));
        assertEquals(URL, p.mediaSource.param.url);
    }

    @Test
    public void startFromViewUriAndNewIntent() throws Exception {
        // The from extra of a plain VIEW intent is carried into the param's videoFrom.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        view.setClass(RuntimeEnvironment.getApplication(), FullscreenPlayerActivity.class);
        view.putExtra("from", "browser");
        ActivityController<FullscreenPlayerActivity> c = launch(view);
        BasicPlayerController p = c.get().player;
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));
        assertEquals("browser", p.mediaSource.param.videoFrom);

        // A second intent replaces the source; a portrait video turns the screen to portrait.
        VodParam second = param(URL + "?v=2", 720, 1280);
        second.title = "Second";
        c.newIntent(startIntent(second));
        // The wait compares by identity, so it ends only once the new intent's param object is the
        // source's param and is playing.
        TestServer.await(() -> p.mediaSource.param == second && engineState(p) == APlayerAndroid.STATE_PLAYING);
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, c.get().getRequestedOrientation());
        assertEquals("Second", ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
        // newIntent also replaces the activity's intent, so the new param is what getIntent now
        // returns.
        assertEquals(second, c.get().getIntent().getParcelableExtra("intent_key_vod_player_params"));
    }

    @Test
    public void startWithoutParamsToastsAndFinishes() {
        // With no params extra the activity finishes during setup and toasts the params error.
        FullscreenPlayerActivity a = Robolectric.buildActivity(FullscreenPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullscreenPlayerActivity.class)).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.vod_player_error_get_params_fail), toastText());
    }

    @Test
    public void backTwiceExitsUnlessLocked() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        idle(3000); // the host's clock starts near 0; a device has been up longer than the window
        // With the view locked, two quick back presses don't finish the screen.
        a.player.playerView.setViewLock(true);
        a.onBackPressed();
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.player.playerView.setViewLock(false);

        // The first press only toasts the press-back-again hint. A press 3000 ms later starts the
        // window again, and a press 1000 ms after that finishes. So the window is longer than 1000
        // ms and no longer than 3000 ms.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.vod_player_toast_key_back_quit), toastText());
        idle(3000); // too slow: the window restarts
        a.onBackPressed();
        assertFalse(a.isFinishing());
        idle(1000);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backButtonFinishes() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void lifecyclePausesSavesResumesAndReleases() throws Exception {
        ActivityController<FullscreenPlayerActivity> c = launch(startIntent(param(URL, 1920, 1080)));
        BasicPlayerController p = c.get().player;
        // After about 3 s of play, pausing must write the current position into the param's
        // startPosition, so it is at least 2000.
        idle(3000);
        c.pause();
        assertEquals(APlayerAndroid.STATE_PAUSED, engineState(p));
        assertTrue(p.mediaSource.param.startPosition >= 2000);
        c.resume();
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));

        // A video the user paused stays paused when the screen comes back.
        c.get().findViewById(R.id.btn_play_pause).performClick();
        c.pause().stop().restart().start().resume();
        assertEquals(APlayerAndroid.STATE_PAUSED, engineState(p));
        c.pause().stop().destroy();
        assertNull(p.player);
        assertFalse(BasicPlayerController.isBuffering);
    }

    @Test
    public void leavingWhileLoadingDoesNotPlayInTheBackground() throws Exception {
        // The second MediaInfo value delays preparation by 1000 ms, so pause() lands before the
        // player is ready.
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(10000, 1000)); // opens in 1 s
        ActivityController<FullscreenPlayerActivity> c =
                Robolectric.buildActivity(FullscreenPlayerActivity.class, startIntent(param(URL, 1920, 1080))).setup();
        BasicPlayerController p = c.get().player;
        assertFalse(p.ready);
        c.pause(); // before the open completes
        // Once the open completes, the player must stay paused because the screen was left; it
        // plays only after resume.
        TestServer.await(() -> p.ready);
        idle(500);
        assertEquals(APlayerAndroid.STATE_PAUSED, engineState(p));
        c.resume();
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));
    }

    @Test
    public void playPauseButtonsCenterPlayAndDoubleTap() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        BasicPlayerController p = a.player;
        // Both play/pause buttons toggle the same engine; a button press must also log
        // play_pause_click.
        a.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(APlayerAndroid.STATE_PAUSED, engineState(p));
        idle(100);
        a.findViewById(R.id.btn_play_pause_2).performClick();
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));
        assertTrue(reported("play_pause_click"));

        // PlayerControlsTest.doubleTap sends a double tap at (160, 200) on the gesture view, which
        // toggles play and pause.
        PlayerControlsTest.doubleTap(a.findViewById(R.id.player_gesture_view), 160, 200);
        assertEquals(APlayerAndroid.STATE_PAUSED, engineState(p));
        PlayerControlsTest.doubleTap(a.findViewById(R.id.player_gesture_view), 160, 200);
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));

        // The center play (action 4) resumes a paused player.
        idle(100);
        a.findViewById(R.id.btn_play_pause).performClick();
        idle(100);
        // Pausing shows the center play button, and clicking it resumes.
        assertEquals(View.VISIBLE, a.findViewById(R.id.player_center_play).getVisibility());
        a.findViewById(R.id.player_center_play).performClick();
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));
    }

    @Test
    public void openErrorShowsRetryThatReplays() throws Exception {
        String broken = URL + "?broken";
        // The shadow player throws IOException when this source is set, so the open fails, the
        // controller ends with stopRequested and the retry view shows.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new java.io.IOException("broken"));
        FullscreenPlayerActivity a = Robolectric.buildActivity(FullscreenPlayerActivity.class,
                startIntent(param(broken, 1920, 1080))).setup().get();
        BasicPlayerController p = a.player;
        TestServer.await(() -> p.stopRequested);
        TextView retry = a.findViewById(R.id.tv_retry);
        assertNotNull(retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(reported("play_fail"));

        // resetStaticState also drops the media info provider, so TestServer.start is called again
        // to put it back before retry opens the source.
        ShadowMediaPlayer.resetStaticState(); // the source can be opened now
        TestServer.start();
        retry.performClick();
        TestServer.await(() -> engineState(p) == APlayerAndroid.STATE_PLAYING);
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));
        assertFalse(retry.isShown());
    }

    /**
     * Plays a 10000 ms clip that raises an error 2000 ms in, then idles 2500 ms so the error has
     * been handled. Each playType gets its own URL.
     */
    private FullscreenPlayerActivity failMidway(int playType) throws Exception {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        info.scheduleEventAtOffset(2000, (mp, smp) -> smp.invokeErrorListener(1, -1004));
        ShadowMediaPlayer.setMediaInfoProvider(s -> info);
        VodParam param = param("http://127.0.0.1:8765/media/fail" + playType + ".mp4", 1920, 1080);
        param.playType = playType;
        FullscreenPlayerActivity a = launch(startIntent(param)).get();
        idle(2500);
        return a;
    }

    @Test
    public void playErrorTextDependsOnLocalFile() throws Exception {
        // With playType 3 the error text is the no-data one, retry is offered and play_end is
        // reported; with playType 1 the text is the corrupted-data one and retry stays hidden.
        FullscreenPlayerActivity online = failMidway(3);
        TextView text = online.findViewById(R.id.tv_text);
        assertEquals(online.getString(R.string.vod_player_error_cannot_play_no_data), text.getText().toString());
        assertEquals(View.VISIBLE, online.findViewById(R.id.tv_retry).getVisibility());
        assertTrue(reported("play_end"));

        FullscreenPlayerActivity local = failMidway(1);
        text = local.findViewById(R.id.tv_text);
        assertEquals(local.getString(R.string.vod_player_error_cannot_play_data_corrupted), text.getText().toString());
        assertEquals(View.GONE, local.findViewById(R.id.tv_retry).getVisibility());
    }

    @Test
    public void playlistPlaysItsEntryThenTheNext() throws Exception {
        VodParam first = param(URL + "?list=1", 720, 1280);
        VodParam second = param(URL + "?list=2", 1920, 1080);
        // The two-entry list is put in the registry under its sessionId, and the intent carries
        // only that id.
        VodParamList list = new VodParamList(first);
        list.params.add(second);
        MusicPlaylistSource playlist = new MusicPlaylistSource(list);
        MediaSourceRegistry.getInstance().sources.put(playlist.sessionId, playlist);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenPlayerActivity.class);
        intent.putExtra("vod_play_list", playlist.sessionId);

        FullscreenPlayerActivity a = launch(intent).get();
        BasicPlayerController p = a.player;
        assertEquals(first, p.mediaSource.param);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());
        // Launching takes the playlist out of the registry, and the first entry, 720x1280, asks
        // for portrait.
        assertFalse(MediaSourceRegistry.getInstance().sources.containsKey(playlist.sessionId)); // used once

        // 10500 ms passes the first entry's 10000 ms length; completion moves on to the second
        // entry without finishing the screen.
        idle(10500);
        TestServer.await(() -> p.mediaSource.param == second && engineState(p) == APlayerAndroid.STATE_PLAYING);
        assertEquals(second, p.mediaSource.param);
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));
        assertFalse(a.isFinishing());
    }

    /** A documents provider as a file manager offers one: a name, a size, and the file's bytes. */
    public static class Videos extends android.content.ContentProvider {
        static java.io.File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // One row, whose _display_name becomes the player's title.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {"_display_name", "_size"});
            c.addRow(new Object[] {"Holiday", 3L});
            return c;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Any path containing missing fails to open, which drives the open-error case.
            if (uri.getPath().contains("missing")) {
                throw new java.io.FileNotFoundException(uri.toString());
            }
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void startFromContentUriOpensItsDescriptor() throws Exception {
        Videos.file = java.io.File.createTempFile("holiday", ".mp4");
        Videos.file.deleteOnExit();
        // Registers the provider under the authority the content URIs below use.
        Robolectric.setupContentProvider(Videos.class, "test.videos");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("content://test.videos/video/1"));
        view.setClass(RuntimeEnvironment.getApplication(), FullscreenPlayerActivity.class);
        FullscreenPlayerActivity a = launch(view).get();
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(a.player));
        assertEquals("Holiday", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        // A document that can't be opened shows the open error.
        view = new Intent(Intent.ACTION_VIEW, Uri.parse("content://test.videos/missing/2"));
        view.setClass(RuntimeEnvironment.getApplication(), FullscreenPlayerActivity.class);
        FullscreenPlayerActivity b = Robolectric.buildActivity(FullscreenPlayerActivity.class, view).setup().get();
        // The failed descriptor open shows the cannot-open text once 100 ms of queued work has
        // run.
        idle(100);
        assertEquals(b.getString(R.string.vod_player_error_cannot_open_play),
                ((TextView) b.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void startFromFileUri() throws Exception {
        java.io.File file = java.io.File.createTempFile("movie", ".mp4");
        file.deleteOnExit();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        view.setClass(RuntimeEnvironment.getApplication(), FullscreenPlayerActivity.class);
        FullscreenPlayerActivity a = launch(view).get();
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(a.player));
        // A file URI has no display name, so the title is the file's own name.
        assertEquals(file.getName(), ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void completionFinishesTheScreen() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        // 11000 ms passes the clip's 10000 ms end; completion finishes the screen and reports
        // play_end.
        idle(11000);
        assertTrue(a.isFinishing());
        assertTrue(reported("play_end"));
    }

    @Test
    public void bufferingShowsPercentage() throws Exception {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // From 1000 ms the clip stalls for 2000 ms, and the event at 1000 ms reports 40 percent
        // buffered through the private buffering listener.
        info.scheduleBufferUnderrunAtOffset(1000, 2000);
        info.scheduleEventAtOffset(1000, (mp, smp) -> ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(
                mp, "mOnBufferingUpdateListener").onBufferingUpdate(mp, 40));
        ShadowMediaPlayer.setMediaInfoProvider(s -> info);
        FullscreenPlayerActivity a = launch(startIntent(param("http://127.0.0.1:8765/media/buffer.mp4", 1920, 1080))).get();
        BasicPlayerController p = a.player;
        // At 1600 ms the stall is on, so the loading view shows 40%; 2000 ms later the stall,
        // which ends at 3000 ms, is over and the view is hidden.
        idle(1600);
        assertTrue(p.playerView.isLoadingVisible());
        assertTrue(((TextView) a.findViewById(R.id.player_loading_indicator_view)
                .findViewById(R.id.tv_loading_text)).getText().toString().contains("40%"));
        idle(2000);
        assertFalse(p.playerView.isLoadingVisible());
        assertTrue(reported("play_interrupt_begin"));
        assertTrue(reported("play_interrupt_end"));
    }

    private static PlayHistoryRecord record(String url) {
        // Records are keyed by normalizeUri of the URL, so it has to be applied here as well.
        return PlayHistoryManager.INSTANCE.recordsByUri.get(PlayHistoryManager.normalizeUri(url));
    }

    @Test
    public void historySavedEveryFifthTickAndResumedUnlessNearTheEnd() throws Exception {
        // nanoTime gives each run a URL no earlier record or other test shares.
        String url = "http://127.0.0.1:8765/media/history" + System.nanoTime() + ".mp4"; // (the query is not part of the key)
        ActivityController<FullscreenPlayerActivity> first = launch(startIntent(param(url, 1920, 1080)));
        BasicPlayerController p = first.get().player;
        while (p.tickCount < 3) {
            idle(100);
        }
        assertNull(record(url)); // ticks 1..3 save nothing
        while (p.tickCount < 4) { // the 4th tick of a playing video saves its position
            idle(100);
        }
        TestServer.await(() -> record(url) != null);
        assertTrue(record(url).getPlaybackPosition() >= 3000); // the 4th tick saved it
        first.pause().stop().destroy();

        // The second launch resumes from the saved position; the saved value was at least 3000 and
        // destroy saved the later position, so playback reaches 4000 ms.
        ActivityController<FullscreenPlayerActivity> again = launch(startIntent(param(url, 1920, 1080)));
        TestServer.await(() -> again.get().player.getCurrentPosition() >= 4000);
        assertTrue(again.get().player.getCurrentPosition() >= 4000);
        idle(2500); // now past 5 s of 10 s: within 5 s of the end
        again.pause().stop().destroy();
        // Destroy at past 6000 ms saves that position; on a 10000 ms clip at most 4000 ms remains,
        // so the third launch starts from the beginning.
        TestServer.await(() -> record(url).getPlaybackPosition() >= 6000);

        FullscreenPlayerActivity third = launch(startIntent(param(url, 1920, 1080))).get();
        idle(500);
        assertTrue(third.player.getCurrentPosition() < 2000);
        idle(10000); // the end saves the whole duration
        TestServer.await(() -> record(url).getPlaybackPosition() == 10000);
        assertEquals(10000, record(url).getPlaybackPosition());
    }

    @Test
    public void useGuideShowsOnce() throws Exception {
        // The pref is set to true beforehand so the first launch shows the guide.
        com.xl.basic.coreutils.android.SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).preferences
                .edit().putBoolean("vod_player_use_guide_can_show", true).commit();
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        // A ViewStub leaves its parent when inflated, so a null parent means the guide was shown
        // and a non-null one means it was not.
        assertNull(a.player.playerView.useGuideView.stub.getParent()); // the stub was inflated
        assertTrue(reported("use_guidance_show"));
        a.finish();
        ShadowLog.clear();
        // The pref is not reset before this second launch, so no guide and no use_guidance_show
        // report are expected.
        FullscreenPlayerActivity b = launch(startIntent(param(URL, 1920, 1080))).get();
        assertNotNull(b.player.playerView.useGuideView.stub.getParent());
        assertFalse(reported("use_guidance_show"));
    }

    @Test
    public void analyticsReportOpenStartPauseReplay() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        // Calls onProgress with 2 and then 1; the asserts expect play_pause_click and play_reagain
        // to follow, together with the open and start reports.
        a.player.onProgress(2);
        a.player.onProgress(1);
        TestServer.await(() -> reported("play_reagain"));
        assertTrue(reported("player_fileopen"));
        assertTrue(reported("play_start"));
        assertTrue(reported("play_pause_click"));
        assertTrue(reported("play_reagain"));
    }

    @Test
    public void audioFocusLossPausesAndDuckKeepsPlaying() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        // The listener is taken from the last audio focus request made on BrightnessHelper's
        // AudioManager.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(BrightnessHelper.instance.getAudioManager()).getLastAudioFocusRequest().listener;
        // A loss that allows ducking leaves playback running, while a full loss pauses it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(a.player));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(APlayerAndroid.STATE_PAUSED, engineState(a.player));
    }

    @Test
    public void videoStartPausesTheMusicPlayer() throws Exception {
        // A music controller is opened on its own URL, waited on until playing and installed as
        // the manager's player, so the video start has something to pause.
        MusicPlayerController music = new MusicPlayerController();
        music.mediaSource = new LocalMediaSource(URL + "?music");
        music.openSource();
        TestServer.await(() -> engineState(music) == APlayerAndroid.STATE_PLAYING);
        MusicPlayerManager.getInstance().player = music;
        try {
            assertTrue(MusicPlayerManager.getInstance().isPlaying());
            ActivityController<FullscreenPlayerActivity> c = launch(startIntent(param(URL + "?v", 1920, 1080)));
            assertEquals(APlayerAndroid.STATE_PAUSED, engineState(music));
            assertEquals(APlayerAndroid.STATE_PLAYING, engineState(c.get().player));
            c.pause().stop().destroy();
            music.release();
            assertFalse(MusicPlayerManager.getInstance().isPlaying());
        } finally {
            // Clearing the manager's player keeps this music controller from leaking into other
            // tests, even when an assert fails.
            MusicPlayerManager.getInstance().player = null;
        }
    }
}
