/*
 * Robolectric tests check the rules behind the music screen: index movement in list and random
 * modes, how often exit offers a launcher shortcut, toasts when opening fails, which action
 * buttons a track gets, and the duration probe for local files. setUp reuses
 * MusicPlayerActivityTest.resetMusic, and the playlist and track helpers forward to that class, so
 * both test classes build the same fixtures. start registers a playlist and builds the screen
 * without waiting for playback; tests that need playback poll for it themselves. audioFile and
 * localTrack create files in the cache directory for the content-URI and probe tests.
 */
package com.cyvolio.vodplayer.basic.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.alvotia.news.testing.TestServer;
import com.cyvolio.vodplayer.MusicPlayerActivity;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.MusicPlayerController;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;
import com.tordatec.common.database.model.MediaInfoRecord;
import com.xl.basic.module.media.videoutils.snapshot.SnapshotCacheManager;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSourceRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The rules the music jobs rest on: playlist order, the exit offer schedule, errors, buttons, the duration probe (job 26). */
@RunWith(RobolectricTestRunner.class)
public class MusicRulesTest {
    static final String TONE = MusicPlayerActivityTest.TONE;

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = MusicPlayerActivityTest.resetMusic();
    }

    static MusicPlaylistSource playlist(VodParam... params) {
        return MusicPlayerActivityTest.playlist(params);
    }

    static VodParam track(String title, String url, String resId) {
        return MusicPlayerActivityTest.track(title, url, resId);
    }

    /**
     * Unlike startOn, this returns as soon as setup is done. The duration test needs only the
     * screen's start, not its playback.
     */
    ActivityController<MusicPlayerActivity> start(MusicPlaylistSource list) {
        MediaSourceRegistry.getInstance().sources.put(list.sessionId, list);
        Intent intent = new Intent(app, MusicPlayerActivity.class).putExtra("intent_key_vod_player_play_list_id", list.sessionId);
        return Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
    }

    @Test
    public void playlistNextAndPreviousFollowTheRepeatMode() {
        MusicPlaylistSource list = playlist(track("A", TONE, "a"), track("B", TONE + "?b", "b"), track("C", TONE + "?c", "c"));
        // list mode wraps both ways; peeking does not move, taking "next" does
        assertEquals(1, list.getNextIndex());
        assertEquals(2, list.getPreviousIndex());
        assertEquals(0, list.paramList.currentIndex);
        assertEquals(1, list.moveToNext());
        assertEquals(2, list.moveToNext());
        // The third move wraps from index 2 back to 0.
        assertEquals(0, list.moveToNext());
        // Repeated calls for one index return the same object. Index 3 is past the end of three
        // entries, so it gives null.
        assertSame(list.getSource(1), list.getSource(1));
        assertNull(list.getSource(3));

        // random mode never picks the playing entry, and a pick stays the same until it is taken
        list.setPlayMode(2);
        Set<Integer> picks = new HashSet<>();
        // 40 rounds over 3 entries. A repeated peek must return the same index, each pick must
        // differ from the current index, and all three indices must be taken at least once over
        // the rounds.
        for (int i = 0; i < 40; i++) {
            int next = list.getNextIndex();
            assertEquals(next, list.getNextIndex());
            assertNotEquals(list.paramList.currentIndex, next);
            picks.add(list.moveToNext());
        }
        assertEquals(3, picks.size());

        MusicPlaylistSource single = playlist(track("A", TONE, "a"));
        single.setPlayMode(2);
        // With a single entry, random mode has no other index to pick, so both directions stay at
        // 0.
        assertEquals(0, single.moveToNext());
        assertEquals(0, single.getPreviousIndex());
    }

    @Test
    public void shortcutOfferAtMostThreeTimesTenDaysApart() throws Exception {
        MusicPlayerActivity first = start(playlist(track("A", TONE, "a"))).get();
        first.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The count rises when the offer is shown, before it is answered.
        assertEquals(1, prefs.getInt("vod_player_launcher_icon_request_count", 0));
        // "cancel" leaves without a shortcut; the offer was just made, so no second dialog
        offer.findViewById(com.xl.basic.xlui.R.id.dlg_cancel_btn).performClick();
        assertTrue(first.isFinishing());
        // Cancel opens no new dialog, so the latest dialog is still the offer.
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertTrue(app.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());

        // Eleven days back is beyond the ten-day gap, so the next exit may offer again.
        long elevenDaysAgo = System.currentTimeMillis() - 11 * 86400000L;
        prefs.edit().putLong("vod_player_launcher_icon_request_time", elevenDaysAgo).commit();
        MusicPlayerActivity second = start(playlist(track("A", TONE, "a"))).get();
        second.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, prefs.getInt("vod_player_launcher_icon_request_count", 0));

        // Three offers have been made and the gap is met, so the count alone now blocks the offer.
        prefs.edit().putInt("vod_player_launcher_icon_request_count", 3).putLong("vod_player_launcher_icon_request_time", elevenDaysAgo).commit();
        Dialog last = ShadowDialog.getLatestDialog();
        MusicPlayerActivity third = start(playlist(track("A", TONE, "a"))).get();
        // A task info with default fields reports zero activities. That makes this the last screen
        // in its task and selects the exit branch that opens MainActivity.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(new ActivityManager.RunningTaskInfo()));
        third.onBackPressed();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertTrue(third.isFinishing());
        // the last screen of its task opens the app's main screen on the way out
        assertEquals("com.alvotia.news.main.MainActivity", shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewIntentWithContentUriPlaysThroughDescriptor() throws Exception {
        File shared = audioFile("shared tune.mp3");
        // FileProvider gives a content URI, so the screen has to play the file through a
        // descriptor (fd) rather than a path.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(app, "com.alvotia.news.fileprovider", shared);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/mpeg").setClass(app, MusicPlayerActivity.class);
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class, view).setup().get();

        assertTrue(TestServer.await(() -> activity.musicControl.isPlaying()));
        // The title comes from the file's name, space and extension included.
        assertEquals("shared tune.mp3", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource) activity.musicControl.mediaSource).fd != null);
    }

    @Test
    public void openFailureShowsToastByNetworkState() throws Exception {
        String missing = "http://127.0.0.1:8765/media/missing.mp3";
        // Makes the shadow player throw this IOException when it is given this URL as its data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("404"));
        MusicPlayerActivity activity = start(playlist(track("Gone", missing, "g"))).get();
        MusicPlayerController control = activity.musicControl;

        assertTrue(TestServer.await(() -> control.playbackState.status == 34));
        assertEquals(app.getString(R.string.vod_player_error_cannot_open_music_play), toastText());
        // ready stays false after the failed open.
        assertFalse(control.ready);

        // With no active network, the next progress callback shows the no-network toast in place
        // of the open-failure one.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        control.onProgress(1);
        assertTrue(TestServer.await(() -> app.getString(R.string.commonui_no_network_toast).equals(toastText())));
    }

    @Test
    public void actionButtonsNeedResourceIdAndDownloadNeedsLink() throws Exception {
        VodParam local = track("Local", "/sdcard/Music/local.mp3", "l");
        local.playType = 1;
        // Three kinds of entry: one with no resource id, a web URL with an id, and a local path
        // with an id.
        MusicPlayerActivity activity = start(playlist(track("NoId", TONE, null), track("Web", TONE + "?w", "w"), local)).get();
        assertTrue(TestServer.await(() -> activity.musicControl.isPlaying()));
        View favorite = activity.findViewById(R.id.btn_favorite);
        View download = activity.findViewById(R.id.btn_download);
        // The first entry has no resource id, so favorite, download and share are all hidden.
        assertEquals(View.GONE, favorite.getVisibility());
        assertEquals(View.GONE, download.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share).getVisibility());

        // The event sent here moves playback to the next entry, as the visibility and title checks
        // that follow show.
        activity.musicControl.onEvent(8, 1, null);
        assertTrue(TestServer.await(() -> activity.musicControl.isPlaying() && favorite.getVisibility() == View.VISIBLE));
        assertTrue(download.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_share).getVisibility());

        activity.musicControl.onEvent(8, 1, null);
        // The local entry has a resource id, so download is visible. It is disabled because the
        // entry has a file path and no link.
        assertTrue(TestServer.await(() -> "Local".equals(activity.musicControl.mediaSource.getTitle()) && !download.isEnabled()));
        assertEquals(View.VISIBLE, download.getVisibility());
    }

    @Test
    public void durationProbeFillsUnknownDurationsAndCachesThem() throws Exception {
        File song = audioFile("song.mp3");
        File clip = audioFile("clip.mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(song.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        DataSource clipSource = DataSource.toDataSource(clip.getPath());
        ShadowMediaMetadataRetriever.addMetadata(clipSource, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        // Rotation 90 with width 1920 and height 1080: the cached record is expected to hold them
        // swapped, as width 1080 and height 1920.
        ShadowMediaMetadataRetriever.addMetadata(clipSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(clipSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(clipSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        VodParam known = localTrack("known.mp3", audioFile("known.mp3"));
        known.duration = 5000;
        MusicPlaylistSource list = playlist(localTrack("song", song), localTrack("clip", clip), known);

        start(list);
        VodParam first = list.paramList.params.get(0);
        assertTrue(TestServer.await(() -> first.duration == 20000 && list.paramList.params.get(1).duration == 30000));
        MediaInfoRecord clipInfo = SnapshotCacheManager.getInstance().getMediaInfo(clip.getPath());
        assertEquals(1080, clipInfo.getWidth());
        assertEquals(1920, clipInfo.getHeight());
        // The size is the file's length, 128 bytes as written by audioFile.
        assertEquals(clip.length(), clipInfo.getSize());
        assertEquals(20000, SnapshotCacheManager.getInstance().getMediaInfo(song.getPath()).getDuration());
        // A duration that is already set is kept, and nothing is probed or cached for that file.
        assertEquals(5000, known.duration);
        assertNull(SnapshotCacheManager.getInstance().getMediaInfo(known.url));
    }

    static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast(); // the app's own toast view holds the text
        // Null when no toast has been shown.
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(com.xl.basic.xlui.R.id.xlui_toast_text)).getText().toString();
    }

    static VodParam localTrack(String title, File file) {
        VodParam p = track(title, file.getPath(), null);
        p.playType = 1;
        return p;
    }

    static File audioFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 128 bytes give the file a nonzero length for the size check. Durations and
            // dimensions come from the shadow retriever's registered metadata, not from these
            // bytes.
            out.write(new byte[128]);
        }
        return file;
    }
}
