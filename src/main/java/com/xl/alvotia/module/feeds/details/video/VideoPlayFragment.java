/*
 * One page of the video pager. It owns a BasicPlayerController bound to its player view and shares
 * the PlayerRegistry singleton with every other page. LazyFragment's visibility callbacks drive
 * it: becoming visible while resumed starts or resumes playback, and becoming invisible or pausing
 * pauses the player and parks it in the registry. startPlay makes this page's controller the
 * registry's current player and releases the other registered players that are not flagged
 * ignoreStateChange. needsInit chooses between a full startPlay and resuming the existing
 * controller. pauseHandled stops pausePlayer from running twice until the page is shown again. The
 * static accessors at the end let AttachStateListener and PlayerEventListener reach these fields.
 */
package com.xl.alvotia.module.feeds.details.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotia.news.app.AppLauncher;
import com.tordatec.common.xlresource.model.ResBlog;
import com.tordatec.common.xlresource.model.ResItem;
import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.base.LazyFragment;
import com.xl.alvotia.module.feeds.details.base.IdentifiedItem;
import com.xl.alvotia.module.feeds.details.base.viewholder.LikeShareHolder;
import com.xl.alvotia.module.feeds.player.PlayerRegistry;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

/**
 * 视频播放的unit
 */
public class VideoPlayFragment extends LazyFragment {
    /**
     * Taken from the host Context in onAttach and cleared in onDetach. PlayerEventListener
     * consults canPlay to decide between restarting and closing the player.
     */
    public interface PlayCallback {
        void onPlayStarted(KeyValueHolder keyValueHolder, boolean restart);

        boolean canPlay(KeyValueHolder keyValueHolder);

        String getPlaySource();
    }

    public KeyValueHolder currentItem;
    /**
     * True after onCreate, onViewCreated and destroyPlayer, or when a controller flagged
     * ignoreStateChange is discarded. The first visible start clears it.
     */
    public boolean needsInit = true;
    /**
     * Set by the first pausePlayer call and reset in onVisibleToUser, so a page pauses and parks
     * its controller at most once per visible period.
     */
    public boolean pauseHandled = false;
    /**
     * Stays -1 unless arguments supply "page_index". Page 0 is the first page.
     */
    public int pageIndex = -1;

    public PlayCallback callback;

    public PlayerRegistry playerPool = PlayerRegistry.InstanceHolder.instance;

    // player
    public BasicVodPlayerView playerView;
    public BasicPlayerController playerControl;
    public TextView contentText;

    /**
     * Built once by startPlay and reused on later calls, including restarts, so its VodParam keeps
     * the first videoFrom.
     */
    public MediaSource playSource;
    public LikeShareHolder likeShareBar;

    /**
     * For example, a hashCode of 0x1a2b on page 2 gives "VideoPlayPage<1a2b> index = 2".
     */
    public final String buildTag() {
        final String hexString = Integer.toHexString(hashCode());
        return "VideoPlayPage<" + hexString + "> index = " + pageIndex;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PlayCallback) {
            callback = (PlayCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("page_index");
        }
        String message = tagOf(this) + " onCreate";
        needsInit = true;
        // 如果新建，尝试重建currentItem
        if (savedInstanceState != null && currentItem == null) {
            if (getArguments() != null) {
                ResVideo video = getArguments().getParcelable("resData");
                if (video != null) {
                    this.currentItem = new IdentifiedItem(101, video);
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feeds_video_play_view,
                container, false);
    }

    @Override
    public void onDestroy() {
        String message = tagOf(this) + " onDestroy";
        destroyPlayer();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        needsInit = true;
        String message = tagOf(this) + " initPlayerView";
        // view state listener
        view.addOnAttachStateChangeListener(new AttachStateListener(this));

        // views
        contentText = view.findViewById(R.id.content_text_view);
        playerView = view.findViewById(R.id.player_view);

        // player
        initPlayer();

        likeShareBar = new LikeShareHolder(view.findViewById(R.id.like_share_bar));
        likeShareBar.source = "video_detail";

        if (null != currentItem) {
            likeShareBar.setItem(currentItem.getValue(ResItem.class));
        }
    }

    /**
     * Creates a new controller on each call and installs PlayerEventListener, so interception
     * decisions come back to this page.
     */
    public final void initPlayer() {
        // init player
        playerControl = new BasicPlayerController();
        String message = tagOf(this) + " initPlayerControl";
        playerControl.setScreenMode(0);
        playerControl.listener = new PlayerEventListener(this);
        playerControl.attachView(playerView);
        playerControl.setupView();

        if (null != contentText) {
            if (null != currentItem && null != currentItem.getValue(ResBlog.class)) {
                contentText.setText(currentItem.getValue(ResBlog.class).title);
            }
        }
    }

    @Override
    public void onPause() {
        String message = tagOf(this) + " onPause";
        super.onPause();
        // Pausing happens even when the page is not user-visible. pauseHandled keeps it to once.
        resumed = false;
        // pause时，需要是播放器正在UserVisible状态才停止播放
        if (getUserVisibleHint()) {
            dispatchInvisible();
        }
        // 暂停播放器
        pausePlayer();
    }

    @Override
    public void onResume() {
        String message = tagOf(this) + " onResume";
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        String message = tagOf(this) + " onDestroyView";

        if (likeShareBar != null) {
            likeShareBar.release();
            likeShareBar = null;
        }

        // Closes the player but keeps the controller object. Releasing it is left to destroyPlayer
        // or to another page's startPlay.
        if (playerControl != null) {
            String stopMessage = tagOf(this) + " stopPlay";
            playerControl.closePlayer();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onVisibleToUser(boolean firstVisible) {
        String message = tagOf(this) + " onVisibleToUser: isFirst=" + firstVisible;
        // Visibility changes before onResume or after onPause are ignored here; onPause already
        // paused.
        if (isResumed()) {
            String checkMessage = tagOf(this) + " checkPlayOnVisibleToUser - UserVisible";
            // A controller flagged ignoreStateChange is removed from the registry and discarded,
            // which forces a full rebuild and startPlay below.
            if (null != playerControl && playerControl.ignoreStateChange) {
                needsInit = true;
                playerPool.removePlayer(playerControl);
                playerControl = null;
            }
            pauseHandled = false;
            // First show, or show after destroyPlayer: build a controller if the view exists and
            // start a non-restart play. Otherwise the paused controller is taken back out of the
            // registry and resumed.
            if (needsInit) {
                needsInit = false;
                if (playerControl == null && playerView != null) {
                    initPlayer();
                }
                startPlay(false);
            } else {
                if (playerControl != null) {
                    playerPool.removePlayer(playerControl);
                    playerControl.startPlayback();
                }
            }
        }
    }

    @Override
    public void onInvisibleToUser(boolean firstInvisible) {
        String message = tagOf(this) + " onInvisibleToUser: isFirst=" + firstInvisible;
        if (isResumed()) {
            pausePlayer();
        }
    }

    public final void startPlay(boolean restart) {
        // Requires an item with a ResBlog value and a live controller; otherwise nothing plays and
        // no callback fires.
        if (null == currentItem || currentItem.getValue(ResBlog.class) == null) {
            return;
        }
        ResBlog video = currentItem.getValue(ResBlog.class);
        if (video == null || playerControl == null) {
            return;
        }
        if (contentText != null) {
            contentText.setText(video.title);
        }
        // Resolves videoFrom. With a callback returning "home", page 0 gives "home", while page 2,
        // or an empty or null source, gives "video_detail".
        String videoFrom;
        if (callback != null) {
            videoFrom = callback.getPlaySource();
        } else {
            videoFrom = null;
        }
        if (pageIndex > 0) {
            videoFrom = "video_detail";
        }

        if (TextUtils.isEmpty(videoFrom)) {
            videoFrom = "video_detail";
        }
        if (playSource == null) {
            VodParam vodParamBuilder = new VodParam();
            vodParamBuilder.url = video.playUrl;
            vodParamBuilder.title = video.title;
            vodParamBuilder.imageUrl = video.imageUrl;
            vodParamBuilder.refUrl = video.refUrl;
            vodParamBuilder.playType = 3;
            vodParamBuilder.videoFrom = videoFrom;

            playSource = new LocalMediaSource(vodParamBuilder.url);
            playSource.param = vodParamBuilder;
        }

        String message = tagOf(this) + " startPlay: " + ((LocalMediaSource) playSource).uri;
        // The source's closed flag mirrors restart for every play.
        playSource.closed = restart;

        // The play click is reported only for the first, non-restart play on page 0 whose source
        // is not "video_detail".
        if (!"video_detail".equals(videoFrom) && pageIndex == 0 && !restart) {
            AnalyticsEvent clickEvent = FeedsHelper.createPlayEvent("play_click");
            clickEvent.add("from", videoFrom);
            AppLauncher.LifecycleHelper.reportEvent(clickEvent);
        }

        playerControl.openSource(playSource, restart);

        // 设为当前播放器，并销毁其余未释放的播放器
        PlayerRegistry registry = playerPool;
        // Players reach the registry through pausePlayer on other pages. Starting here releases
        // them, except this one and those flagged ignoreStateChange.
        registry.currentPlayer = playerControl;
        if (!registry.players.isEmpty()) {
            for (BasicPlayerController player : registry.players) {
                if (player == registry.currentPlayer || player.ignoreStateChange) {
                    continue;
                }
                String destroyMessage = "destroyOtherPlayerControl - destroy player:" + player;
                player.release();
            }
        }

        if (callback != null) {
            callback.onPlayStarted(currentItem, restart);
        }
    }

    /**
     * Pauses and parks the controller in the shared registry, where a later startPlay on another
     * page releases it. It does nothing after the first call until onVisibleToUser resets
     * pauseHandled.
     */
    public final void pausePlayer() {
        if (playerControl != null && !pauseHandled) {
            pauseHandled = true;
            playerControl.pausePlayer();
            playerPool.addPlayer(playerControl);
        }
    }

    /**
     * Full teardown: close, release, unregister and drop the controller, with needsInit set so the
     * next visible state rebuilds it. Safe to call repeatedly, since it checks for null first.
     */
    public final void destroyPlayer() {
        // player
        needsInit = true;
        if (playerControl != null) {
            String message = tagOf(this) + " destroyPlayer";
            playerControl.closePlayer();
            playerControl.release();
            playerPool.removePlayer(playerControl);
            playerControl = null;
        }
    }

    public static String tagOf(VideoPlayFragment owner) {
        return owner.buildTag();
    }

    public static void destroyPlayerOf(VideoPlayFragment owner) {
        owner.destroyPlayer();
    }

    public static BasicPlayerController playerControlOf(VideoPlayFragment owner) {
        return owner.playerControl;
    }

    public static PlayCallback callbackOf(VideoPlayFragment owner) {
        return owner.callback;
    }

    public static KeyValueHolder currentItemOf(VideoPlayFragment owner) {
        return owner.currentItem;
    }

    public static void startPlayOf(VideoPlayFragment owner, boolean restart) {
        owner.startPlay(restart);
    }
}
