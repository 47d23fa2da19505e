/*
 * Hosts the full-screen music player and shares its controller with MusicPlayerManager, which also
 * drives a notification. onCreate either adopts the manager's existing controller when opened from
 * the mini player, or creates one and resolves a playlist from the intent. initPlayerView wires
 * the controller, the view and viewController together, and playMusic swaps the manager's player
 * for this one before starting a source. Back presses and the pull-down gesture lead to
 * handleExit, which may first offer a launcher-shortcut dialog; otherwise it hands the controller
 * to the manager and nulls musicControl, so onDestroy only tears down a controller still owned
 * here.
 */
package com.cyvolio.vodplayer;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.appcommon.android.ActionLogReceiver;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParamList;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.basic.module.playerbase.vodplayer.base.core.PlayerCore;
import com.xl.basic.module.playerbase.vodplayer.base.source.BaseMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSourceRegistry;
import com.xl.basic.modules.business.app.AppService;
import com.xl.basic.modules.router.RouterManager;
import com.xl.basic.xlui.dialog.CommonAlertDialog;
import com.xl.basic.xlui.widget.toast.ToastUtils;
import com.cyvolio.vodplayer.basic.MusicPlayerController;
import com.cyvolio.vodplayer.basic.PlayerReporter;
import com.cyvolio.vodplayer.basic.music.MusicPlayerView;
import com.cyvolio.vodplayer.foreground.MusicPlayerManager;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;
import com.cyvolio.vodplayer.widget.PullDownFinishLayout;

public class MusicPlayerActivity extends FragmentActivity {

    /**
     * Drives the music screen's widgets. It is a different class from musicControl's despite the
     * shared simple name, and it exists from construction, so onResume can always refresh it.
     */
    public com.cyvolio.vodplayer.basic.music.MusicPlayerController viewController = new com.cyvolio.vodplayer.basic.music.MusicPlayerController();
    /**
     * The playback controller in use. It may be the manager's shared instance, and handleExit sets
     * this field to null once the manager owns it.
     */
    public MusicPlayerController musicControl;
    /**
     * Registered on each controller in initPlayerView and unregistered in onDestroy.
     */
    public BasePlayerController.OnPlayerStateChangeListener playbackObserver = new MusicPlayerControlListener(this);
    /**
     * Read from a one-shot extra in onCreate and onNewIntent. The extra is then removed, so later
     * reads of the same intent see false.
     */
    public boolean shouldDownload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_music_player);

        PullDownFinishLayout mPullDownFinishLayout = (PullDownFinishLayout) findViewById(R.id.pull_down_finish_layout);
        mPullDownFinishLayout.setOnFinishListener(new MusicPlayerFinishListener(this));
        // Opening from the mini player reuses the manager's controller instead of resolving the
        // intent's playlist. A fresh controller is created only when the manager holds none.
        if (getIntent().getBooleanExtra("transition_form_mini_player", false)) {
            musicControl = MusicPlayerManager.getInstance().player;
            if (musicControl == null) {
                musicControl = new MusicPlayerController();
            }
            boolean isPlaying = musicControl.isPlaying();
            boolean forcePlay = getIntent().getBooleanExtra("extra_key_is_force_play", false);
            initPlayerView(musicControl);
            // A controller that is already playing, with no force-play request, is marked
            // pendingPlay. Otherwise a MusicPlayerReleaseRunnable is posted on the decor view
            // after 200 ms.
            if (isPlaying && !forcePlay) {
                musicControl.pendingPlay = true;
            } else {
                getWindow().getDecorView().postDelayed(new MusicPlayerReleaseRunnable(this), 200L);
            }
            MusicPlayerManager.getInstance().setPlayer(musicControl);
            MusicPlayerManager.getInstance().showNotification();
        } else {
            initPlayerView((MusicPlayerController) null);
            handleViewIntent(getIntent());
        }
        // Runs for both launch routes, but only acts once a controller exists.
        handleFavoriteIntent(getIntent());
        Intent intent = getIntent();
        shouldDownload = intent.getBooleanExtra("extra_key_should_download", false);
        intent.removeExtra("extra_key_should_download");
    }

    public final void handleFavoriteIntent(Intent intent) {
        // A favorite action from the notification is forwarded to the controller as event 102 with
        // an empty extra_from.
        if (intent.getBooleanExtra("is_favorite_from_notification", false) && musicControl != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_from", "");
            musicControl.onEvent(102, 0, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent becomes the current one, so its download flag (read below) is the one used.
        setIntent(intent);
        // Mini-player transitions keep the current controller, so only other intents re-resolve a
        // playlist.
        if (!intent.getBooleanExtra("transition_form_mini_player", false)) {
            handleViewIntent(intent);
        }
        handleFavoriteIntent(intent);
        Intent currentIntent = getIntent();
        shouldDownload = currentIntent.getBooleanExtra("extra_key_should_download", false);
        currentIntent.removeExtra("extra_key_should_download");
    }

    @Override
    public void onResume() {
        super.onResume();
        viewController.refreshButtons();
    }

    @Override
    public void onDestroy() {
        MusicPlayerController controller = musicControl;
        if (controller != null) {
            // Only a controller still owned here is torn down: the observer is removed first, then
            // stop and release, and then the manager's player is cleared. After handleExit,
            // musicControl is null and the shared controller is left alone.
            controller.playbackState.observers.controlObservers.unregisterObserver(playbackObserver);
            musicControl.stop();
            musicControl.release();
            MusicPlayerManager.getInstance().release();
            MusicPlayerManager.getInstance().setPlayer((MusicPlayerController) null);
        }
        super.onDestroy();
    }

    /**
     * Starts the playlist's current entry on musicControl. If the manager holds a different
     * controller, that one first gives up audio focus and is stopped, released and cleared, so
     * only one controller plays. The view controller then gets the playlist, and the manager is
     * pointed at musicControl with a fresh notification.
     */
    public final void playMusic(MusicPlaylistSource musicInfo, boolean isFirstLoad) {
        MediaSource mediaSource = musicInfo.getSource(musicInfo.paramList.currentIndex);
        if (MusicPlayerManager.getInstance().player != musicControl) {
            MusicPlayerManager manager = MusicPlayerManager.getInstance();
            MusicPlayerController current = manager.player;
            if (current != null) {
                String tag = MusicPlayerManager.TAG;
                current.releaseAudioFocus();
                manager.player.stop();
                manager.player.release();
                manager.player = null;
                manager.release();
            }
            manager.setPlayer((MusicPlayerController) null);
        }
        BasePlayerController controller = musicControl;
        if (controller != null) {
            // Clears any pendingPlay left by the mini-player path, since an explicit source is now
            // being started.
            controller.pendingPlay = false;
            controller.setCurrentSource(musicInfo);
            MusicPlayerController musicController = musicControl;
            // isFirstLoad sets skipNextStart, so the caller decides whether the new source starts
            // right away.
            musicController.skipNextStart = isFirstLoad;
            musicController.startPlaySource(mediaSource);
        }
        com.cyvolio.vodplayer.basic.music.MusicPlayerController cVar = viewController;
        if (cVar != null) {
            cVar.setMusicInfo(musicInfo);
            viewController.setPlayer(musicControl);
        }
        MusicPlayerManager.getInstance().setPlayer(musicControl);
        MusicPlayerManager.getInstance().showNotification();
    }

    /**
     * Binds a controller to the layout's MusicPlayerView. With null, a new controller is created
     * and the disc gets its first animation; an adopted controller skips that animation. The
     * playback observer is registered, the reporter's screen mode is set to 3, an existing
     * PlayerCore is set up again, and the view and viewController are linked in both directions
     * before syncing.
     */
    public final void initPlayerView(MusicPlayerController controller) {
        String log = "initPlayerView--control=" + controller;
        MusicPlayerView playerView = (MusicPlayerView) findViewById(R.id.player_view);
        if (controller == null) {
            controller = new MusicPlayerController();
            playerView.setDiscFirstAnimated(true);
        } else {
            playerView.setDiscFirstAnimated(false);
        }
        controller.playbackState.observers.controlObservers.registerObserver(playbackObserver);
        musicControl = controller;
        MusicPlayerController current = musicControl;
        PlayerReporter reporter = current.reporter;
        if (reporter != null) {
            reporter.setScreenMode(3);
        }
        // A controller carried over from the mini player can already own a core, which is set up
        // again for this screen.
        PlayerCore playerCore = current.player;
        if (playerCore != null) {
            current.setupPlayer(playerCore);
        }
        MusicPlayerController attached = musicControl;
        attached.playerView = playerView;
        MusicPlayerView attachedView = attached.playerView;
        if (attachedView != null) {
            attachedView.setPlayerActionSender(attached);
            attached.syncView();
        }
        playerView.setOnBackClickListener(new MusicPlayerClickListener(this));
        viewController.setPlayer(musicControl);
        playerView.setViewController(viewController);
        musicControl.syncView();
        musicControl.setActionListener(viewController);
        // An adopted controller that already holds a playlist shows it right away; a new
        // controller waits for playMusic.
        BaseMediaSource playerSource = musicControl.currentSource;
        if (playerSource instanceof MusicPlaylistSource) {
            viewController.setMusicInfo((MusicPlaylistSource) playerSource);
            viewController.setPlayer(musicControl);
        }
    }

    /**
     * Resolves what to play in priority order: a registered playlist under
     * intent_key_vod_player_play_list_id, then a VIEW URI parsed into a one-item list, and
     * otherwise an async load from MusicPlayerManager keyed by extra_music_player_from.
     */
    public final void handleViewIntent(Intent intent) {
        VodParamList paramList = null;
        if (intent != null && "android.intent.action.VIEW".equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            String log = "ACTION_VIEW: uri = " + uri;
            VodParam mediaParams;
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                mediaParams = FeedsHelper.parseContentUri(this, uri);
            } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                mediaParams = FeedsHelper.buildVodParamFromPath(uri.getPath());
            } else {
                mediaParams = FeedsHelper.parseUriParam(uri);
            }
            mediaParams.resExtra = intent.getType();
            mediaParams.autoPlay = true;
            paramList = new VodParamList(mediaParams);
        }
        long mediaSourceId = intent.getLongExtra("intent_key_vod_player_play_list_id", -1L);
        BaseMediaSource mediaSource = MediaSourceRegistry.getInstance().sources.get(mediaSourceId);
        // A registered source is used only if it is a non-empty MusicPlaylistSource. It is played
        // first and then removed from the registry.
        if (mediaSource != null && mediaSource.getSize() > 0 && (mediaSource instanceof MusicPlaylistSource)) {
            MusicPlaylistSource musicInfo = (MusicPlaylistSource) mediaSource;
            playMusic(musicInfo, false);
            MediaSourceRegistry.getInstance().sources.remove(Long.valueOf(mediaSource.sessionId));
            VodParamList list = musicInfo.paramList;
            if (list != null && list.getCurrent() != null) {
                VodParam param = list.getCurrent();
                String videoFrom = param.videoFrom;
                int playType = param.playType;
                int playMode = mediaSource.state;
            }
            return;
        }
        // A registered source that cannot be used is still removed, so the registry does not keep
        // it.
        if (mediaSource != null) {
            MediaSourceRegistry.getInstance().sources.remove(Long.valueOf(mediaSource.sessionId));
        }
        if (paramList != null && paramList.getCurrent() != null) {
            VodParam param = paramList.getCurrent();
            // A URI-built playlist takes the stored repeat mode.
            int repeatMode = FeedsHelper.getMusicRepeatMode();
            String videoFrom = param.videoFrom;
            int playType = param.playType;

            MusicPlaylistSource musicInfo = new MusicPlaylistSource(paramList);
            musicInfo.setPlayMode(repeatMode);
            playMusic(musicInfo, false);
        } else {
            // Reads getIntent() rather than the parameter; onNewIntent calls setIntent first, so
            // both are the same intent there.
            String mediaSourceType = getIntent().getStringExtra("extra_music_player_from");

            MusicPlayerManager.getInstance().loadMusicListAsync(mediaSourceType, new PlaylistResultHandler(this));
        }
    }

    public final void handleExit() {
        SharedPrefs instance = SharedPrefs.getInstance(this);
        boolean showShortcutDialog;
        // The shortcut dialog is offered at most 3 times, and only after 10 whole days since the
        // last offer. Example: count 1 with the last offer 12 days ago gives 12 >= 10, so it
        // shows; 9.9 days divides down to 9, so it is skipped. With no stored time the default 0
        // makes the gap very large, so the first exit shows it.
        if (instance.prefs.getInt("vod_player_launcher_icon_request_count", 0) < 3) {
            long lastTimestamp = instance.prefs.getLong("vod_player_launcher_icon_request_time", 0L);
            showShortcutDialog = (System.currentTimeMillis() - lastTimestamp) / 86400000L >= 10L;
        } else {
            showShortcutDialog = false;
        }
        if (showShortcutDialog) {
            CommonAlertDialog dialog = new CommonAlertDialog(this);
            TextView messageView = dialog.viewHolder.content;
            if (messageView != null) {
                messageView.setText(R.string.vod_player_music_shortcut_permission_tips);
            }
            TextView confirmButton = dialog.viewHolder.confirmButton;
            if (confirmButton != null) {
                confirmButton.setText(R.string.commonui_allow);
            }
            dialog.positiveListener = new LauncherIconDialogListener(this);
            TextView cancelButton = dialog.viewHolder.cancelButton;
            if (cancelButton != null) {
                cancelButton.setText(R.string.dialog_button_text_cancel);
            }
            dialog.negativeListener = new MusicPlayerDialogCancelListener(this);
            // Not cancelable, so the dialog is closed through its two buttons, whose handling
            // belongs to LauncherIconDialogListener and MusicPlayerDialogCancelListener.
            dialog.setCancelable(false);
            dialog.show();
            SharedPrefs prefs = SharedPrefs.getInstance(this);
            // The count and time are recorded when the dialog is shown, not when it is answered,
            // and the re-read count keeps the stored value from going past 3.
            int requestCount = prefs.prefs.getInt("vod_player_launcher_icon_request_count", 0);
            if (requestCount < 3) {
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putInt("vod_player_launcher_icon_request_count", requestCount + 1);
                editor.apply();
                long now = System.currentTimeMillis();
                SharedPreferences.Editor timeEditor = prefs.prefs.edit();
                timeEditor.putLong("vod_player_launcher_icon_request_time", now);
                timeEditor.apply();
            }
            // Returning here leaves the activity open behind the dialog.
            return;
        }
        // Hands playback to MusicPlayerManager. The view link and observers are dropped, the
        // manager keeps the controller and shows its notification, and musicControl is nulled so
        // that onDestroy leaves the controller alone.
        MusicPlayerController controller = musicControl;
        Intent intent = null;
        if (controller != null) {
            MusicPlayerView playerView = controller.playerView;
            if (playerView != null) {
                playerView.setPlayerActionSender(null);
            }
            controller.playerView = null;
            musicControl.clearObservers();
            MusicPlayerManager.getInstance().setPlayer(musicControl);
            MusicPlayerManager.getInstance().showNotification();
            musicControl = null;
        }
        ToastUtils.cancelToast();
        // Every branch finishes with the slide-down animation. Only when the top task holds a
        // single activity is the launch intent from AppService started afterwards, if the service
        // and the intent exist.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            finishWithAnimation();
        } else if (am.getRunningTasks(1).get(0).numActivities > 1) {
            finishWithAnimation();
        } else {
            finishWithAnimation();
            AppService appService = RouterManager.ServiceHolder.instance.getService(AppService.class);
            if (appService != null) {
                intent = appService.createLaunchIntent(this);
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Pins a launcher shortcut that opens the app's launch activity with
     * extra_is_from_music_shortcut set. From API 26 it asks ShortcutManager to pin it when
     * supported, with a broadcast to ActionLogReceiver as the callback. Older versions broadcast
     * the legacy INSTALL_SHORTCUT intent with duplicate set to false.
     */
    public final void createLauncherShortcut() {
        ComponentName name = new ComponentName(getPackageName(), "com.alvotia.news.launch.LaunchActivity");
        Intent intent = new Intent();
        intent.setComponent(name);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        intent.putExtra("extra_is_from_music_shortcut", true);
        int shortcutName = R.string.vod_player_music_shortcut_name;
        int shortcutIcon = R.mipmap.music_shortcut_icon;
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                intent.setAction("android.intent.action.VIEW");
                shortcutManager.requestPinShortcut(new ShortcutInfo.Builder(this, "alvotia_music_shortcut_id")
                        .setIcon(Icon.createWithResource(this, shortcutIcon))
                        .setShortLabel(getString(shortcutName)).setIntent(intent).build(),
                        PendingIntent.getBroadcast(this, 0, new Intent(this, ActionLogReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
            }
        } else {
            Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            installIntent.putExtra("android.intent.extra.shortcut.NAME", getString(shortcutName));
            installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                    Intent.ShortcutIconResource.fromContext(getApplicationContext(), shortcutIcon));
            installIntent.putExtra("duplicate", false);
            installIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
            sendBroadcast(installIntent);
        }
    }

    /**
     * overridePendingTransition is called after finish so that the slide-out-bottom exit animation
     * applies.
     */
    public final void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.commonui_translate_slide_in_bottom, R.anim.commonui_translate_slide_out_bottom);
    }

    /**
     * Static bridges that give callers holding only the activity reference access to its methods
     * and fields.
     */
    public static void exit(MusicPlayerActivity activity) {
        activity.handleExit();
    }

    public static void createShortcut(MusicPlayerActivity activity) {
        activity.createLauncherShortcut();
    }

    public static boolean getShouldDownload(MusicPlayerActivity activity) {
        return activity.shouldDownload;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setShouldDownload(MusicPlayerActivity musicPlayerActivity, boolean z) {
        musicPlayerActivity.shouldDownload = z;
        return z;
    }

    public static MusicPlayerController getMusicControl(MusicPlayerActivity musicPlayerActivity) {
        return musicPlayerActivity.musicControl;
    }

    public static void playMusic(MusicPlayerActivity musicPlayerActivity, MusicPlaylistSource musicInfo, boolean z) {
        musicPlayerActivity.playMusic(musicInfo, z);
    }
}
