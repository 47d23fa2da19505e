/*
 * Drives the music screen under Robolectric and checks background playback: the foreground service
 * and its notification, the notification's play/pause and skip buttons, MusicPlayerManager's
 * isPlaying and pauseIfPlaying across players, and what leaving or destroying the screen does to
 * the player. Each test starts with startMusic, which registers a two-track playlist in
 * MediaSourceRegistry, launches the activity and polls with TestServer.await until track One
 * plays. The tests then reach the player through the MusicPlayerManager singleton.
 * startRequestedService does the system's part by building the service from the intent the app
 * queued, so it only works after startMusic. setUp makes leaving the screen finish it at once, and
 * tearDown clears the static buffering flag that one test sets.
 */
package com.cyvolio.vodplayer.foreground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvotia.news.testing.TestServer;
import com.cyvolio.vodplayer.MusicPlayerActivity;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.MusicPlayerController;
import com.cyvolio.vodplayer.basic.music.MusicPlayerActivityTest;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSourceRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Background music (jobs 22, 23, 25): the foreground service and its notification, its buttons, the cross-player API. */
@RunWith(RobolectricTestRunner.class)
public class MusicBackgroundTest {
    /**
     * Both tracks reuse this audio url; track Two adds "?2" so the two urls differ.
     */
    static final String TONE = MusicPlayerActivityTest.TONE;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the launcher shortcut was offered 3 times already: leaving the screen exits at once
        MusicPlayerActivityTest.resetMusic().edit().putInt("vod_player_launcher_icon_request_count", 3).commit();
    }

    @After
    public void tearDown() {
        // isBuffering is static and isPlayingAndPauseIfPlayingAcrossPlayers sets it to mimic a
        // feed video, so it is reset here to keep it from leaking into later tests.
        BasicPlayerController.isBuffering = false;
    }

    /** Starts the music screen on a two-track playlist and waits until track One plays. */
    ActivityController<MusicPlayerActivity> startMusic() throws Exception {
        MusicPlaylistSource playlist = MusicPlayerActivityTest.playlist(
                MusicPlayerActivityTest.track("One", TONE, "id-One"), MusicPlayerActivityTest.track("Two", TONE + "?2", "id-Two"));
        // The activity looks the playlist up by session id in the registry, so it must be
        // registered before the activity is built.
        MediaSourceRegistry.getInstance().sources.put(playlist.sessionId, playlist);
        Intent intent = new Intent(app, MusicPlayerActivity.class).putExtra("intent_key_vod_player_play_list_id", playlist.sessionId);
        ActivityController<MusicPlayerActivity> controller = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
        // setup() returns before playback begins, so poll until the manager's player reports
        // playing; a timeout fails here rather than in later asserts.
        assertTrue(TestServer.await(() -> playing()));
        return controller;
    }

    static boolean playing() {
        // The manager's player is null before any music starts and after the screen is destroyed
        // without being left, hence the null check.
        MusicPlayerController player = MusicPlayerManager.getInstance().player;
        return player != null && player.isPlaying();
    }

    static String title() {
        // Assumes a player exists; it is only called after playing() was true.
        return MusicPlayerManager.getInstance().player.mediaSource.getTitle();
    }

    /** Starts the service the app asked for, as the system would. */
    MusicPlayService startRequestedService() {
        // Robolectric records startService calls instead of running them; this takes the next
        // recorded intent and checks it names MusicPlayService.
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlayService.class.getName(), request.getComponent().getClassName());
        // create() then onStartCommand with flags 0 and start id 1, the order the system uses,
        // which makes the service post its foreground notification.
        return Robolectric.buildService(MusicPlayService.class, request).create().startCommand(0, 1).get();
    }

    @Test
    public void notificationKeepsMusicGoingAfterLeavingAndReopensScreen() throws Exception {
        ActivityController<MusicPlayerActivity> screen = startMusic();
        MusicPlayerController player = screen.get().musicControl;

        MusicPlayService service = startRequestedService();
        // The service posts under id 110; posted() reads the same id back from the
        // NotificationManager.
        assertEquals(110, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("ForegroundPlayNotification", notification.getChannelId());
        // The notification carries custom RemoteViews; applying them inflates a real View whose
        // texts and visibility can be read.
        View content = notification.contentView.apply(app, null);
        assertEquals("One", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Singer One", ((TextView) content.findViewById(R.id.tv_singer)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_favorite).getVisibility());

        // pulling the screen down leaves it
        MusicPlayerActivityTest.pullDown(screen.get().findViewById(R.id.pull_down_finish_layout));
        // The pull-down only finishes the activity once frames are drawn, so each poll draws a
        // frame before checking isFinishing.
        assertTrue(TestServer.await(() -> MusicPlayerActivityTest.drawFrame(screen.get().getWindow().getDecorView()) && screen.get().isFinishing()));
        screen.pause().stop().destroy();
        // A position past 3000 ms shows playback kept advancing after the activity was destroyed.
        assertTrue(TestServer.await(() -> player.getCurrentPosition() > 3000));
        assertSame(player, MusicPlayerManager.getInstance().player);
        assertTrue(player.isPlaying());

        // The notification's PendingIntent holds the intent that reopens the screen; the new
        // activity must pick up the same player, not start another.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MusicPlayerActivity again = Robolectric.buildActivity(MusicPlayerActivity.class, tap).setup().get();
        assertSame(player, again.musicControl);
        assertTrue(TestServer.await(() -> "One".equals(((TextView) again.findViewById(R.id.tv_title)).getText().toString())));
        assertTrue(player.isPlaying());
    }

    @Test
    public void notificationButtonsToggleAndSkip() throws Exception {
        startMusic();
        // Clicks go to the buttons of this one inflated copy; the icon and title checks read the
        // reposted notification through posted() instead.
        View buttons = shadowOf(startRequestedService()).getLastForegroundNotification().contentView.apply(app, null);

        buttons.findViewById(R.id.iv_play_pause).performClick();
        // A pause must stop the player and also repost the notification with the play icon.
        assertTrue(TestServer.await(() -> !playing() && postedIcon() == R.drawable.vod_music_player_noti_play));
        buttons.findViewById(R.id.iv_play_pause).performClick();
        assertTrue(TestServer.await(() -> playing() && postedIcon() == R.drawable.vod_music_player_noti_pause));
        buttons.findViewById(R.id.iv_skip_next).performClick();
        assertTrue(TestServer.await(() -> playing() && "Two".equals(title())));
        // Skipping reposts the notification with the new title, checked apart from the player's
        // own title.
        assertTrue(TestServer.await(() -> "Two".equals(((TextView) posted().findViewById(R.id.tv_title)).getText().toString())));
        buttons.findViewById(R.id.iv_skip_prev).performClick();
        assertTrue(TestServer.await(() -> playing() && "One".equals(title())));
    }

    /** The content of the notification the app last posted under id 110. */
    View posted() {
        Notification posted = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(110);
        // An empty View stands in when nothing is posted under 110, so findViewById returns null
        // instead of throwing inside the await.
        return posted == null ? new View(app) : posted.contentView.apply(app, null);
    }

    int postedIcon() {
        android.widget.ImageView icon = posted().findViewById(R.id.iv_play_pause);
        // 0 when no icon view exists, which cannot match a drawable resource id, so the await
        // keeps polling.
        return icon == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void isPlayingAndPauseIfPlayingAcrossPlayers() throws Exception {
        MusicPlayerManager manager = MusicPlayerManager.getInstance();
        // With no music player and the buffering flag off, nothing counts as playing.
        assertFalse(manager.isPlaying());
        BasicPlayerController.isBuffering = true; // a video plays in the feeds
        // isPlaying also counts the static buffering flag, so a playing feed video makes the
        // manager report playing.
        assertTrue(manager.isPlaying());
        // Called with no music player at all; the test only needs it not to throw.
        manager.pauseIfPlaying();
        BasicPlayerController.isBuffering = false;

        startMusic();
        MusicPlayerController player = manager.player;
        assertTrue(TestServer.await(() -> player.getCurrentPosition() > 2000));
        assertTrue(manager.isPlaying());
        manager.pauseIfPlaying();
        assertTrue(TestServer.await(() -> !player.isPlaying()));
        assertFalse(manager.isPlaying());
        // Pausing records the position reached, past 2000 ms, as the source's start position.
        assertTrue(player.mediaSource.param.startPosition >= 2000);
        // A second call on a paused player leaves it paused rather than toggling it back on.
        manager.pauseIfPlaying();
        assertFalse(player.isPlaying());
    }

    @Test
    public void miniPlayerEntryResumesPausedMusic() throws Exception {
        ActivityController<MusicPlayerActivity> screen = startMusic();
        MusicPlayerController player = screen.get().musicControl;
        // Back press leaves the screen like the pull-down, so the player outlives the activity.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // Reporting progress 2 here ends with the player paused; the await confirms that before
        // the mini-player entry.
        player.onProgress(2);
        assertTrue(TestServer.await(() -> !player.isPlaying()));

        // No playlist id: the screen must attach to the existing player, and the force-play extra
        // must resume it.
        Intent mini = new Intent(app, MusicPlayerActivity.class).putExtra("transition_form_mini_player", true).putExtra("extra_key_is_force_play", true);
        MusicPlayerActivity again = Robolectric.buildActivity(MusicPlayerActivity.class, mini).setup().get();
        assertSame(player, again.musicControl);
        // The play/pause button is selected while music plays.
        assertTrue(TestServer.await(() -> player.isPlaying() && again.findViewById(R.id.btn_play_pause).isSelected()));
    }

    @Test
    public void newMusicReplacesBackgroundMusic() throws Exception {
        ActivityController<MusicPlayerActivity> screen = startMusic();
        MusicPlayerController background = screen.get().musicControl;
        screen.get().onBackPressed();
        screen.pause().stop().destroy();

        // An ACTION_VIEW of a fresh audio url; the "?new" query keeps it apart from the background
        // track.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.parse(TONE + "?new"), "audio/wav");
        MusicPlayerActivity next = Robolectric.buildActivity(MusicPlayerActivity.class, view.setClass(app, MusicPlayerActivity.class)).setup().get();
        assertTrue(TestServer.await(() -> next.musicControl.isPlaying()));
        // The old controller releases its player and the manager now points at the new controller.
        assertNull(background.player);
        assertFalse(background.isPlaying());
        assertSame(next.musicControl, MusicPlayerManager.getInstance().player);
    }

    @Test
    public void screenDestroyedWithoutLeavingStopsMusicAndService() throws Exception {
        ActivityController<MusicPlayerActivity> screen = startMusic();
        MusicPlayerController player = screen.get().musicControl;
        // Destroying without back press or pull-down does not count as leaving, so playback and
        // the service both stop.
        screen.pause().stop().destroy();

        assertNull(player.player);
        assertNull(MusicPlayerManager.getInstance().player);
        assertEquals(MusicPlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(MusicPlayerManager.getInstance().isPlaying());
        // a notification button with no player does nothing
        new PlayerNotiReceiver().onReceive(app, new Intent("com.tordatec.videobuddy.ACTION_MINI_PLAYER_CLICK:play_pause"));
        assertNull(MusicPlayerManager.getInstance().player);
    }
}
