/*
 * Exercises the fullscreen player's controls under Robolectric, using the launch, idle and
 * engine-state helpers shared with FullscreenPlayerTest. Each test launches the activity, then
 * acts on it by synthetic touch events, simulated listener calls, clicks or key events, and checks
 * what changed: player position, stream volume, window brightness, visibility of bars and
 * overlays, settings fields, or stored preferences. The touch helpers below build whole gestures
 * from single MotionEvents that share one down time, so the gesture view sees them as one
 * continuous touch. setUp must run first so that every source the tests play has the same fixed
 * duration.
 */
package com.cyvolio.vodplayer;

import static com.cyvolio.vodplayer.FullscreenPlayerTest.URL;
import static com.cyvolio.vodplayer.FullscreenPlayerTest.engineState;
import static com.cyvolio.vodplayer.FullscreenPlayerTest.idle;
import static com.cyvolio.vodplayer.FullscreenPlayerTest.launch;
import static com.cyvolio.vodplayer.FullscreenPlayerTest.param;
import static com.cyvolio.vodplayer.FullscreenPlayerTest.startIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvotia.news.testing.TestServer;
import com.aplayer.APlayerAndroid;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.VolumeMenuController;
import com.cyvolio.vodplayer.basic.view.PlayerGestureView;
import com.cyvolio.vodplayer.basic.widget.PlayQualityCheckItem;
import com.cyvolio.vodplayer.basic.widget.PlayerMenuPopup;
import com.cyvolio.vodplayer.basic.widget.ResolutionPopup;
import com.tordatec.common.business.player.history.PlayHistoryManager;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.NestedMediaSource;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The player's controls: seek, gestures, lock, auto-hide, settings menu, mute and quality. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    /**
     * Runs before every test, so each activity launch sees a started server, an empty history and
     * the fixed media info. The provider answers for every source, including the quality sub-URLs,
     * with 60000 ms duration and a preparation delay of 0.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        PlayHistoryManager.INSTANCE.recordsByUri.clear(); // no resume from another test's history
        // a minute long, so that no test here reaches the end
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Builds one event with the given down time and event time and meta state 0, and sends it
     * through the view's normal touch dispatch. The event is recycled after dispatch because
     * obtain takes it from a pool.
     */
    private static void touch(View v, int action, float x, float y, long down, long at) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags without lifting the finger; returns the event time for the lift. */
    static long drag(View v, float x0, float y0, float x1, float y1) {
        // All events share down time t, and the move times advance 100 ms per step. For example, a
        // drag from 0.6w to 0.2w moves through 0.52w, 0.44w, 0.36w, 0.28w and 0.2w at t+100 to
        // t+500.
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x0, y0, t, t);
        for (int i = 1; i <= 5; i++) {
            touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, t, t + i * 100);
        }
        return t;
    }

    /**
     * The event time t+600 comes after drag's last move at t+500, so the up event closes the same
     * gesture that drag started.
     */
    static void lift(View v, long t, float x, float y) {
        touch(v, MotionEvent.ACTION_UP, x, y, t, t + 600);
        idle(10);
    }

    /**
     * Two down/up pairs, each with its own down time. The second down comes 50 ms after the first
     * up, well inside the usual double-tap timeout, so the gesture view reads them as a double
     * tap.
     */
    static void doubleTap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, t, t);
        touch(v, MotionEvent.ACTION_UP, x, y, t, t + 50);
        touch(v, MotionEvent.ACTION_DOWN, x, y, t + 100, t + 100);
        touch(v, MotionEvent.ACTION_UP, x, y, t + 100, t + 150);
        idle(10);
    }

    /**
     * A single tap of 50 ms.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, t, t);
        touch(v, MotionEvent.ACTION_UP, x, y, t, t + 50);
        // Because of this wait, consecutive taps in a test never merge into a double tap.
        idle(400); // past the double-tap window
    }

    @Test
    public void seekBySeekBarAndByHorizontalDrag() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        BasicPlayerController p = a.player;
        SeekBar bar = a.findViewById(R.id.skb_progress);
        // setProgress alone is a programmatic change. Wrapping it in the listener's start and stop
        // calls makes it look like a user drag, so the seek is only expected once tracking stops;
        // 6000 on the bar must land at 6000 ms or later.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(6000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(100);
        assertTrue(p.getCurrentPosition() >= 6000);

        PlayerGestureView gesture = a.findViewById(R.id.player_gesture_view);
        int w = gesture.getWidth();
        assertTrue(w > 0);
        int before = p.getCurrentPosition();
        // The finger stays down so that the position overlay and its "current / total" text can be
        // checked while dragging.
        long t = drag(gesture, w * 0.6f, 200, w * 0.2f, 200); // backwards by 40 % of the width
        assertEquals(View.VISIBLE, gesture.positionLayout.getVisibility());
        assertTrue(gesture.positionText.getText().toString().contains(" / "));
        lift(gesture, t, w * 0.2f, 200);
        idle(100);
        int after = p.getCurrentPosition();
        // The check only requires the move to be more than 3000 ms backwards from the position
        // read before the drag.
        assertTrue("seeked back from " + before + " to " + after, after < before - 3000);
    }

    @Test
    public void verticalDragsSetVolumeAndBrightness() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0 so any rise from the upward drag is measurable.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        PlayerGestureView gesture = a.findViewById(R.id.player_gesture_view);
        int w = gesture.getWidth();
        int h = gesture.getHeight();

        long t = drag(gesture, w * 0.75f, h * 0.8f, w * 0.75f, h * 0.2f); // right half, upwards
        assertEquals(View.VISIBLE, gesture.volumeLayout.getVisibility());
        lift(gesture, t, w * 0.75f, h * 0.2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

        // The window's screenBrightness defaults to -1 (no override). An after value of 0 or more
        // shows that the drag set an explicit level, and the downward drag must keep it below
        // half.
        float before = a.getWindow().getAttributes().screenBrightness;
        t = drag(gesture, w * 0.25f, h * 0.2f, w * 0.25f, h * 0.8f); // left half, downwards
        assertEquals(View.VISIBLE, gesture.brightnessLayout.getVisibility());
        lift(gesture, t, w * 0.25f, h * 0.8f);
        float after = a.getWindow().getAttributes().screenBrightness;
        assertNotEquals(before, after, 0.001f);
        assertTrue(after >= 0 && after < 0.5f);
    }

    @Test
    public void controlsAutoHideAndLock() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        BasicPlayerController p = a.player;
        View top = a.findViewById(R.id.player_top_bar);
        PlayerGestureView gesture = a.findViewById(R.id.player_gesture_view);
        // The bar's starting visibility depends on the launch. A tap here hides a shown bar, so
        // the next tap always starts from hidden and shows it.
        if (top.getVisibility() == View.VISIBLE) {
            tap(gesture, 160, 200);
        }
        tap(gesture, 160, 200);
        assertEquals(View.VISIBLE, top.getVisibility());
        // Just over five seconds is long enough for the bar to hide itself.
        idle(5100);
        assertEquals(View.GONE, top.getVisibility());

        tap(gesture, 160, 200);
        View lock = a.findViewById(R.id.btn_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        assertTrue(p.playerView.isViewLocked());
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(a.getString(R.string.vod_player_toast_play_lock), FullscreenPlayerTest.toastText());
        // A double tap is not ignored when unlocked. The engine still reporting STATE_PLAYING here
        // proves the lock swallowed it.
        doubleTap(gesture, 160, 200); // ignored while locked
        assertEquals(APlayerAndroid.STATE_PLAYING, engineState(p));
        int before = p.getCurrentPosition();
        // The drag goes 190 px to the left. The position must not drop, so the locked view
        // performed no backwards seek.
        lift(gesture, drag(gesture, 250, 200, 60, 200), 60, 200); // no seek while locked
        assertTrue(p.getCurrentPosition() >= before);
        idle(5100); // the lock button hides itself
        assertEquals(View.GONE, lock.getVisibility());
        tap(gesture, 160, 200); // a tap on a locked view offers only the lock button
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(View.GONE, top.getVisibility());
        lock.performClick();
        assertFalse(p.playerView.isViewLocked());
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    @Test
    public void settingsMenuSizeAdapterAndVolumeKeys() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        BasicPlayerController p = a.player;
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0); // of 15
        a.findViewById(R.id.iv_menu).performClick();
        // The top bar control is cast to VolumeMenuController to reach its settings popup, which
        // the menu click has just shown.
        PlayerMenuPopup menu = ((VolumeMenuController) p.playerView.topBarControl).settingsPopup;
        assertTrue(menu.isShowing());

        View render = a.findViewById(R.id.player_render_view);
        int fullWidth = p.playerView.getWidth();
        menu.size75Button.performClick();
        idle(10);
        // The render view's width is set from the player view's width with integer arithmetic, for
        // example 1080 * 75 / 100 = 810.
        assertEquals(fullWidth * 75 / 100, render.getLayoutParams().width);
        menu.adapterCutButton.performClick();
        assertEquals("1", p.settings.adapterMode);

        assertEquals(46, menu.voiceSeekBar.getProgress());
        menu.contentView.requestFocus(); // the shown popup's focusable content has the focus
        // The key is dispatched on the popup's content rather than the activity. The popup's key
        // handling must move the stream by exactly one step and update its bar.
        menu.contentView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // one step up
        assertEquals(52, menu.voiceSeekBar.getProgress());
        menu.contentView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The bars: volume in percent, brightness 0..255 (at least 1).
        shadowOf(menu.voiceSeekBar).getOnSeekBarChangeListener().onProgressChanged(menu.voiceSeekBar, 100, true);
        // Progress is a percentage, so 100 maps to the stream maximum of 15.
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(menu.brightnessSeekBar).getOnSeekBarChangeListener().onProgressChanged(menu.brightnessSeekBar, 51, true);
        // Brightness progress is divided by 255: 51 / 255 = 0.2.
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        shadowOf(menu.brightnessSeekBar).getOnSeekBarChangeListener().onProgressChanged(menu.brightnessSeekBar, 0, true);
        // Progress 0 is raised to 1, giving 1 / 255 ≈ 0.0039, so the bar never sets the window
        // fully dark.
        assertEquals(1 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void muteSwitch() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        CheckBox voice = a.findViewById(R.id.btn_voice_switch);
        boolean before = voice.isChecked();
        // Each click flips both the checkbox and settings.silence, and a second click restores
        // silence to false.
        voice.performClick();
        assertTrue(a.player.settings.silence);
        assertNotEquals(before, voice.isChecked());
        voice.performClick();
        assertFalse(a.player.settings.silence);
    }

    /**
     * Builds a ready sub-source with its own URL, title and a fresh 1920x1080 param whose playType
     * matches the type the replaced inner source reports below.
     */
    private static LocalMediaSource quality(String title, String url) {
        LocalMediaSource s = new LocalMediaSource(url);
        s.title = title;
        s.ready = true;
        s.param = param(url, 1920, 1080);
        s.param.playType = 3;
        return s;
    }

    @Test
    public void qualityPickSwitchesAtTheSamePosition() throws Exception {
        FullscreenPlayerActivity a = launch(startIntent(param(URL, 1920, 1080))).get();
        BasicPlayerController p = a.player;
        // These two sources become the sub-sources of an anonymous inner source placed in the
        // current NestedMediaSource. The resolution menu then lists them as the choices.
        List<NestedMediaSource> subs = Arrays.asList(quality("480P", URL + "?q=480"), quality("720P", URL + "?q=720"));
        ((NestedMediaSource) p.mediaSource).innerSource = new MediaSource() {
            @Override
            public int getType() {
                return 3;
            }

            @Override
            public List<NestedMediaSource> getSubSources() {
                return subs;
            }
        };
        // Lets playback run so that there is a position for the switch to carry over.
        idle(3000);
        a.findViewById(R.id.tv_menu_resolution).performClick();
        ResolutionPopup popup = p.playerView.topBarControl.resolutionMenu;
        assertTrue(popup.isShowing());
        PlayQualityCheckItem item720 = null;
        android.view.ViewGroup list = (android.view.ViewGroup) popup.getContentView();
        // The tag is compared by reference, so only the item bound to the exact 720P source object
        // matches.
        for (View v : allViews(list)) {
            if (v instanceof PlayQualityCheckItem && v.getTag() == subs.get(1)) {
                item720 = (PlayQualityCheckItem) v;
            }
        }
        // Exactly one check item per sub-source, no more.
        assertEquals(2, allViews(list).stream().filter(v -> v instanceof PlayQualityCheckItem).count());
        item720.performClick();
        assertTrue(item720.isChecked());
        // Waits until the player has moved to the 720P source, is playing, and has reached at
        // least 2500 ms.
        TestServer.await(() -> p.mediaSource == subs.get(1) && engineState(p) == APlayerAndroid.STATE_PLAYING
                && p.getCurrentPosition() >= 2500);
        assertEquals(subs.get(1), p.mediaSource);
        assertTrue(p.getCurrentPosition() >= 2500);
        // The manual pick is stored by its title under this preference key.
        assertEquals("720P", SharedPrefs.getInstance(a).preferences.getString("vod_player_manual_selected_resolution", null));
        assertFalse(popup.isShowing());
        TextView label = a.findViewById(R.id.tv_menu_resolution);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("720P", label.getText().toString());
    }

    /**
     * Collects the root and every descendant depth-first, parent before children, so that nested
     * check items are found whatever the popup's layout depth.
     */
    private static List<View> allViews(View root) {
        List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(allViews(g.getChildAt(i)));
            }
        }
        return out;
    }
}
