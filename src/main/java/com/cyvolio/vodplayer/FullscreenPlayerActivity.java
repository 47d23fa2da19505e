/*
 * Hosts a fullscreen video player. onCreate makes the window immersive, builds a
 * BasicPlayerController and attaches it to the layout's player view with a volume top-bar menu,
 * then resolves what to play from the launching intent and finishes if nothing resolves.
 * handleIntent tries a registered playlist source first, then a parcelled VodParam, then a VIEW
 * intent's data URI, and hands the chosen MediaSource to playSource. Before opening it, playSource
 * flags any playing MusicPlayerManager controller with an error code. Pause, resume and destroy
 * are forwarded to the same controller. Back presses are ignored while the player view is locked;
 * otherwise a second press within 2.5 seconds is needed to exit.
 */
package com.cyvolio.vodplayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.modules.business.language.DefaultLanguageService;
import com.xl.basic.modules.business.language.LanguageService;
import com.xl.basic.modules.business.player.PlayerService;
import com.xl.basic.modules.router.RouterManager;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.basic.module.playerbase.vodplayer.base.source.BaseMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSourceRegistry;
import com.xl.basic.xlui.widget.toast.ToastUtils;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.PlayerMenuController;
import com.cyvolio.vodplayer.basic.VolumeMenuController;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;
import com.cyvolio.vodplayer.foreground.MusicPlayerManager;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

public class FullscreenPlayerActivity extends FragmentActivity {

    /**
     * Set in onCreate before handleIntent runs. BackClickListener and FullscreenPlayerListener
     * read it through getPlayer, and each lifecycle callback null-checks it.
     */
    public BasicPlayerController player;
    /**
     * Elapsed-realtime stamp of the last back press that armed the double-press exit.
     */
    public long lastBackPressedTime = 0L;

    @Override
    public void attachBaseContext(Context newBase) {
        // Uses the router's LanguageService when one is registered, else a lazily created shared
        // DefaultLanguageService, so the base context is always wrapped before super receives it.
        LanguageService languageService = RouterManager.ServiceHolder.instance.getService(LanguageService.class);
        if (languageService == null) {
            if (DefaultLanguageService.instance == null) {
                DefaultLanguageService.instance = new DefaultLanguageService();
            }
            languageService = DefaultLanguageService.instance;
        }
        super.attachBaseContext(languageService.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // requestFeature has to run before content is set, which is why the window setup comes
        // before super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        // Adds layout-stable, layout-fullscreen, immersive and fullscreen to the existing flags,
        // so content lays out behind the system bars and the status bar is hidden.
        flags = flags
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flags);

        // setNavigationBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist from API 21, so older
        // devices keep their default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(0xFF000000);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_player);

        BasicPlayerController player = new BasicPlayerController();
        BasicVodPlayerView playerView = (BasicVodPlayerView) findViewById(R.id.vod_player);
        // Stored on the field before any listener is created, because both listeners reach the
        // controller through getPlayer.
        this.player = player;
        player.setScreenMode(0);
        // The listener reorients the screen on start and finishes the activity when asked to
        // intercept.
        player.listener = new FullscreenPlayerListener(this);
        player.attachView(playerView);
        playerView.setGestureControlEnable(true);
        playerView.setOnBackClickListener(new BackClickListener(this));

        // The menu gets the controller as its host and is handed to the view before setupView
        // runs.
        PlayerMenuController menu = new VolumeMenuController();
        menu.host = player;
        playerView.setTopBarControl(menu);
        player.setupView();
        // If handleIntent resolves nothing, it has already shown an error toast and the activity
        // finishes; the next line still runs either way.
        if (!handleIntent(getIntent())) {
            finish();
        }
        RouterManager.ServiceHolder.instance.getService(PlayerService.class).pausePlayback();
    }

    /**
     * Returns true once a source has been handed to playSource, and false, after a toast, when no
     * parameters resolve. The lookup order is a registered playlist under vod_play_list (0 when
     * absent), then the parcelled VodParam, then a VIEW intent's URI.
     */
    public final boolean handleIntent(Intent intent) {
        long playListId = intent.getLongExtra("vod_play_list", 0L);
        BaseMediaSource mediaSource = MediaSourceRegistry.getInstance().sources.get(playListId);
        if (mediaSource != null) {
            // The registry entry is removed on first use, so a replay of the same intent finds
            // nothing and falls through to the VodParam path.
            MediaSourceRegistry.getInstance().sources.remove(Long.valueOf(mediaSource.sessionId));
            // Picks the playlist's current entry; a null entry skips this branch, and the intent
            // is then read as a single VodParam.
            MediaSource source = mediaSource.getSource(((MusicPlaylistSource) mediaSource).paramList.currentIndex);
            if (source != null) {
                BasePlayerController controller = player;
                if (controller != null) {
                    // Keeps the whole playlist as the controller's current source, unlike the
                    // single-item path below, which clears it.
                    controller.setCurrentSource(mediaSource);
                }
                playSource(source);
                VodParam param = source.param;
                if (param != null) {
                    // Width greater than or equal to height picks sensor landscape, so a 720x720
                    // clip also goes landscape; without parameters, landscape is the default.
                    setRequestedOrientation(param.videoWidth >= param.videoHeight ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                return true;
            }
        }
        // The extras class loader is set before getParcelableExtra so that the VodParam class can
        // be unparcelled.
        intent.setExtrasClassLoader(VodParam.class.getClassLoader());
        VodParam param = intent.getParcelableExtra("intent_key_vod_player_params");
        if (param == null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            String log = "uri=>" + uri;
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                param = FeedsHelper.parseContentUri(this, uri);
            } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                param = FeedsHelper.buildVodParamFromPath(uri.getPath());
            } else {
                param = FeedsHelper.parseUriParam(uri);
            }
            String from = intent.getStringExtra("from");
            // A non-empty from extra overrides the source label set by the helper.
            if (!TextUtils.isEmpty(from)) {
                param.videoFrom = from;
            }
            // The intent's MIME type is kept in resExtra, and URI-launched items always auto-play.
            param.resExtra = intent.getType();
            param.autoPlay = true;
        }
        if (param == null) {
            ToastUtils.showToast(FullscreenPlayerActivity.this, getString(R.string.vod_player_error_get_params_fail), 0, 0);
            return false;
        } else {
            setRequestedOrientation(param.videoWidth >= param.videoHeight ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            String url = param.url;
            MediaSource mediaSource2;
            // playType 2 is built by the registry's sourceFactory; every other type plays its url
            // through a LocalMediaSource.
            if (param.playType == 2) {
                mediaSource2 = MediaSourceRegistry.getInstance().sourceFactory.createSource(param);
            } else {
                mediaSource2 = new LocalMediaSource(url);
                // Auto-played local items are not recorded in history.
                if (param.autoPlay) {
                    mediaSource2.recordHistory = false;
                }
            }
            mediaSource2.param = param;
            BasePlayerController player = this.player;
            if (player != null) {
                // Clears any previous playlist so that a single item does not keep list
                // navigation.
                player.setCurrentSource((BaseMediaSource) null);
            }
            playSource(mediaSource2);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        boolean backProceeded = false;
        BasicPlayerController player = this.player;
        // A locked player view swallows the press entirely. Otherwise the first press only shows
        // the quit hint, and a second press within 2500 ms exits.
        if (player == null || player.playerView == null || !player.playerView.isViewLocked()) {
            long now = SystemClock.elapsedRealtime();
            // Example: a first press at t=10000 stores 10000 and shows the toast. A press at 11200
            // gives 1200 < 2500 and exits; a press at 13000 gives 3000, so it re-arms instead.
            if (now - lastBackPressedTime < 2500L) {
                backProceeded = true;
            } else {
                lastBackPressedTime = now;
                ToastUtils.showToast(FullscreenPlayerActivity.this, ApplicationContextHolder.getGlobalContext().getString(R.string.vod_player_toast_key_back_quit), Toast.LENGTH_SHORT, 2500);
            }
        }
        if (backProceeded) {
            if (player != null) {
                // The player is suspended before the default back handling finishes the activity,
                // and the hint toast is cancelled afterwards.
                player.suspend();
            }
            super.onBackPressed();
            ToastUtils.cancelToast();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces getIntent only when it resolves to something playable. A failed
        // intent keeps the old intent and the current playback, and unlike onCreate it does not
        // finish the activity.
        if (handleIntent(intent)) {
            setIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Playback is paused whenever the activity leaves the foreground.
            player.pauseInBackground();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Counterpart of pauseInBackground, called on every return to the foreground.
            player.onPrepareComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // The controller is released before super.onDestroy, and a pending toast is cancelled
            // so that it does not outlive the activity.
            player.release();
        }
        ToastUtils.cancelToast();
        super.onDestroy();
    }

    /**
     * Launches the player with a parcelled VodParam under the key that handleIntent reads.
     * NEW_TASK lets a non-activity context start it, and an activity caller gets no transition
     * animation.
     */
    public static void start(Context context, VodParam param) {
        Intent intent = new Intent();
        intent.setClass(context, FullscreenPlayerActivity.class);
        intent.putExtra("intent_key_vod_player_params", param);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * A playing MusicPlayerManager controller gets error code 3 set before the video opens. The
     * title falls back to an empty string when the source has no parameters, and started is set to
     * true before openSource is called with false.
     */
    public final void playSource(MediaSource source) {
        if (MusicPlayerManager.getInstance().isPlaying()) {
            MusicPlayerManager musicPlayer = MusicPlayerManager.getInstance();
            if (musicPlayer.isPlaying()) {
                String tag = MusicPlayerManager.TAG;
                BasePlayerController musicController = musicPlayer.player;
                if (musicController != null) {
                    musicController.setErrorCode(3);
                }
            }
        }
        if (this.player != null) {
            VodParam param = source.param;
            String title = param != null ? param.title : "";
            this.player.setTitle(title);
            BasicPlayerController player = this.player;
            player.started = true;
            player.openSource(source, false);
        }
    }

    /**
     * Static accessor used by BackClickListener and FullscreenPlayerListener to read the
     * controller field.
     */
    public static BasicPlayerController getPlayer(FullscreenPlayerActivity activity) {
        return activity.player;
    }
}
