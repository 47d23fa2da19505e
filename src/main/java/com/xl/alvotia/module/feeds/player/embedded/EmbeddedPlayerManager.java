/*
 * Process-wide singleton that owns at most one embedded feed player at a time and drives it from
 * activity lifecycle and visibility events. startPlayer destroys any current holder, builds a
 * fresh one inside the given card container, wires its listeners and opens the blog's play URL. A
 * destroyed holder stays referenced until releaseIdlePlayer runs, and each entry point calls that
 * first. Visibility and destroy requests count only when the sender is the same object last given
 * to setPlayerViewHost.
 */
package com.xl.alvotia.module.feeds.player.embedded;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tordatec.common.xlresource.model.ResBlog;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.control.DelayedStateDispatcher;
import com.xl.basic.module.playerbase.vodplayer.base.core.PlayerCore;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.FlowBlogViewHolder;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.PlayerMenuController;
import com.cyvolio.vodplayer.basic.PlayerObserverHub;
import com.cyvolio.vodplayer.foreground.MusicPlayerManager;

public class EmbeddedPlayerManager implements LifecycleObserver {
    public static final String TAG = EmbeddedPlayerManager.class.getSimpleName();
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile EmbeddedPlayerManager instance;
    public boolean playerEnabled = true;
    public EmbeddedPlayerHolder playerHolder;
    /**
     * Compared by identity in checkAndDestroyPlayerForHost and onUserVisibleChanged; it starts
     * null.
     */
    public Object playerViewHost;
    /**
     * Last visibility reported by the registered host; onActivityResume resumes only while this is
     * true.
     */
    public boolean userVisible = true;

    public static EmbeddedPlayerManager getInstance() {
        if (instance == null) {
            synchronized (EmbeddedPlayerManager.class) {
                if (instance == null) {
                    instance = new EmbeddedPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * listener must be a non-null FlowBlogViewHolder, since its fields are read below, and the
     * container's context must be an Activity for fullscreen to work. Returns the new holder,
     * which is also kept in playerHolder.
     */
    public EmbeddedPlayerHolder startPlayer(ResBlog data, final ViewGroup container, EmbeddedPlayerHolder.PlayerListener listener, boolean mute, String from) {
        // Clears a destroyed holder first; a live one is destroyed next, so only one player exists
        // at a time.
        releaseIdlePlayer();
        EmbeddedPlayerHolder embeddedPlayerHolder = this.playerHolder;
        if (embeddedPlayerHolder != null) {
            embeddedPlayerHolder.destroy();
        }
        this.playerHolder = new EmbeddedPlayerHolder();
        EmbeddedPlayerHolder embeddedPlayerHolder2 = this.playerHolder;
        embeddedPlayerHolder2.listener = listener;
        embeddedPlayerHolder2.container = container;
        // Reuses a view tagged by an earlier call on this container, so repeated starts do not
        // stack views; otherwise it creates one, tags it and adds it.
        View findViewWithTag = container.findViewWithTag("EmbeddedPlayerView");
        if (findViewWithTag instanceof EmbeddedPlayerView) {
            embeddedPlayerHolder2.playerView = (EmbeddedPlayerView) findViewWithTag;
        } else {
            Context context = container.getContext();
            embeddedPlayerHolder2.playerView = new EmbeddedPlayerView(context, R.layout.layout_feeds_embedded_player);
            embeddedPlayerHolder2.playerView.setTag("EmbeddedPlayerView");
            // The player fills the card container.
            container.addView(embeddedPlayerHolder2.playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        EmbeddedPlayerView embeddedPlayerView = embeddedPlayerHolder2.playerView;
        FlowBlogViewHolder viewHolder = (FlowBlogViewHolder) listener;
        // voiceSwitch now points at the cover's btn_voice_switch, or is null if the cover has
        // none, while the view's own switch keeps its listener.
        embeddedPlayerView.setExternalCoverView(viewHolder.playerCover);
        embeddedPlayerHolder2.playerView.setOnBackClickListener(new BackClickListener(embeddedPlayerHolder2));
        embeddedPlayerHolder2.playerView.setBackBtnVisibility(8);
        // A fresh controller for every start, using screen mode 1, the value exitFullscreen
        // restores, with hardware decoding off.
        embeddedPlayerHolder2.player = new BasicPlayerController();
        embeddedPlayerHolder2.player.setScreenMode(1);
        embeddedPlayerHolder2.player.settings.hwDecode = false;
        PlayerCore player = embeddedPlayerHolder2.player.player;
        // The core may be null here, so config 209 is set only when it exists.
        if (player != null) {
            player.setConfig(209, "0");
        }
        embeddedPlayerHolder2.player.attachView(embeddedPlayerHolder2.playerView);
        embeddedPlayerHolder2.player.setupView();
        BasicPlayerController basicPlayerController = embeddedPlayerHolder2.player;
        // Wires the holder's listeners: progress, action 10 through PlayerStateListener, info
        // events, state changes through the main-thread DelayedStateDispatcher, and the fullscreen
        // toggle.
        basicPlayerController.controlStatus.eventHub.progressObservers.registerObserver(new BackListener(embeddedPlayerHolder2));
        embeddedPlayerHolder2.player.controlStatus.eventHub.setActionListener(new PlayerStateListener(embeddedPlayerHolder2));
        embeddedPlayerHolder2.player.addEventObserver(new VodEventListener(embeddedPlayerHolder2));
        embeddedPlayerHolder2.player.addObserver(new DelayedStateDispatcher(embeddedPlayerHolder2.handler, new ControlEventListener(embeddedPlayerHolder2)));
        embeddedPlayerHolder2.player.listener = new FullscreenCallback(embeddedPlayerHolder2);
        embeddedPlayerHolder2.player.addEventObserver(new PlayerObserverHub.PlaybackObserverList());
        // Menu controller hosted by this player and placed in the view's top bar.
        PlayerMenuController playerMenuController = new PlayerMenuController();
        playerMenuController.host = embeddedPlayerHolder2.player;
        embeddedPlayerHolder2.playerView.setTopBarControl(playerMenuController);
        EmbeddedPlayerHolder embeddedPlayerHolder3 = this.playerHolder;
        // Always true, since the controller was just created above, so this block runs on every
        // call.
        if (embeddedPlayerHolder3.player != null) {
            String str2 = TAG;
            // Makes the first 16 or 17 event in ControlEventListener show loading instead of start
            // or end.
            embeddedPlayerHolder3.started = true;
            EmbeddedPlayerHolder.PlayerListener playerListener2 = embeddedPlayerHolder3.listener;
            if (playerListener2 != null) {
                // Puts the card into its loading look: play icon gone, cover animation cancelled,
                // poster fully opaque, and loading text rising with a % suffix over a duration of
                // 20000.
                viewHolder.playIcon.setVisibility(View.GONE);
                viewHolder.coverAnimator.cancelAnimation();
                viewHolder.posterCover.setVisibility(View.VISIBLE);
                viewHolder.posterCover.setAlpha(1.0f);
                viewHolder.loadingView.setVisibility(View.VISIBLE);
                viewHolder.loadingText.setText(R.string.vod_player_default_loading_text);
                viewHolder.loadingText.setSuffix("%").setDuration(20000L).startRise();
            }
            if (mute) {
                embeddedPlayerHolder3.player.setSilenceMode(true);
            } else {
                embeddedPlayerHolder3.player.setSilenceMode(false);
            }
            // The blog's url becomes the refUrl, while the media source plays data.playUrl.
            String url = data.url;
            VodParam param = new VodParam();
            param.title = data.title;
            param.imageUrl = data.coverUrl;
            param.duration = data.duration;
            param.refUrl = url;
            param.playType = 3;
            param.videoFrom = from;
            param.setResId(data.id);
            param.setResType(data.type);
            LocalMediaSource mediaSource = new LocalMediaSource(data.playUrl);
            mediaSource.param = param;
            mediaSource.setUri(data.playUrl);
            // The same source is opened and then switched to.
            embeddedPlayerHolder3.player.openSource(mediaSource, false);
            embeddedPlayerHolder3.player.switchSource(mediaSource);
        }
        return this.playerHolder;
    }

    public void setPlayerEnabled(boolean enable) {
        this.playerEnabled = enable;
    }

    public boolean isPlayerEnabled() {
        return this.playerEnabled;
    }

    /**
     * On pause, a destroyed holder is dropped and a live one is paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        String str = TAG;
        releaseIdlePlayer();
        EmbeddedPlayerHolder embeddedPlayerHolder = this.playerHolder;
        if (embeddedPlayerHolder != null) {
            embeddedPlayerHolder.pausePlayer();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        String str = TAG;
        releaseIdlePlayer();
        // Resumes only when a holder exists, the host last reported visible, and
        // MusicPlayerManager is not playing.
        if (this.playerHolder == null || !this.userVisible || MusicPlayerManager.getInstance().isPlaying()) {
            return;
        }
        this.playerHolder.resumePlayer();
    }

    /**
     * Nulls playerHolder only when it is destroyed and leaves a live holder alone, so no caller
     * acts on a destroyed holder.
     */
    public final void releaseIdlePlayer() {
        EmbeddedPlayerHolder embeddedPlayerHolder = this.playerHolder;
        if (embeddedPlayerHolder == null || !embeddedPlayerHolder.isDestroyed()) {
            return;
        }
        this.playerHolder = null;
    }

    /**
     * Any sender other than the registered host is ignored. For example, PlayerStateListener
     * passes the controller's playerView, so it destroys only if that view was set as host.
     */
    public void checkAndDestroyPlayerForHost(Object host) {
        if (this.playerViewHost == host) {
            String str = TAG;
            String str2 = "checkAndDestroyPlayerForPlayerViewHost:  sender = " + host;
            EmbeddedPlayerHolder holder = this.playerHolder;
            if (holder != null) {
                holder.destroy();
            }
            // destroy has just set the flag, so this nulls playerHolder right away.
            releaseIdlePlayer();
        }
    }

    public void setPlayerViewHost(Object host) {
        this.playerViewHost = host;
    }

    public void onUserVisibleChanged(Object sender, boolean visible) {
        String str = TAG;
        String str2 = "sendEventUserVisibleChanged: visible = " + visible + "| sender = " + sender;
        // Visibility from other senders is ignored and leaves userVisible unchanged.
        if (this.playerViewHost == sender) {
            this.userVisible = visible;
            String str3 = TAG;
            String str4 = "onUserVisibleChanged: visible = " + visible;
            releaseIdlePlayer();
            EmbeddedPlayerHolder holder = this.playerHolder;
            if (holder != null) {
                // On the holder, only hiding has an effect (a pause); showing is applied at the
                // next onActivityResume through userVisible.
                holder.onVisibilityChanged(visible);
            }
        }
    }
}
