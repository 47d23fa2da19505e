/*
 * Drives one feed card that shows a blog or video resource with poster, title and duration, and
 * can play it inline in an embedded player. bind and bindObject fill the views; when the bound
 * resource object changes they first reset the card and destroy any previous player.
 * onRecyclerViewAttached decides playback from the card's screen position: once the list is idle,
 * auto play starts as the list centre enters the card's detection window, and the player is paused
 * when the card leaves view. Two boolean flags remember the last position so each change is acted
 * on once. The static helpers at the end expose holder state to the listener classes in this
 * package.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.tordatec.common.xlresource.model.ResBlog;
import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;
import com.xl.alvotia.module.feeds.feedsflow.imageloader.PosterLoader;
import com.xl.alvotia.module.feeds.player.embedded.EmbeddedPlayerHolder;
import com.xl.alvotia.module.feeds.player.embedded.EmbeddedPlayerManager;
import com.xl.alvotia.module.feeds.widget.AspectRatioTemplate;
import com.cyvolio.vodplayer.basic.widget.FadeAnimator;
import com.cyvolio.vodplayer.basic.widget.RiseNumberTextView;

public class FlowBlogViewHolder extends
        FeedsBaseViewHolder implements FeedsCard, EmbeddedPlayerHolder.PlayerListener {

    public static final String TAG = "s";

    /**
     * 0 loads the poster directly; any other value goes through PosterAspectHelper and is also
     * handed to it as aspectEnabled.
     */
    public final int layoutMode;
    public FeedsLikeableViewHolder cardTracker;

    public TextView titleView;
    public TextView durationView;
    public ImageView posterView;
    public View posterCover;
    public ImageView playIcon;

    public ViewGroup playerContainer;
    public View loadingView;
    public RiseNumberTextView loadingText;
    public FadeAnimator coverAnimator;

    public AspectRatioTemplate contentTemplate;

    public EmbeddedPlayerHolder embeddedPlayer;
    public View playerCover;

    /**
     * Result of the previous visibility check, compared in onRecyclerViewAttached so that only
     * changes trigger work.
     */
    public boolean scrolledToVisible = false;
    /**
     * Whether the list centre was inside the detection window last time; releasePlayer, onRecycled
     * and hiding the card clear it, so the next entry starts auto play again.
     */
    public boolean scrolledToAutoPlayBoundary = false;

    public FlowBlogViewHolder(View itemView, int layoutMode) {
        super(itemView);
        this.layoutMode = layoutMode;

        cardTracker = new FeedsLikeableViewHolder(itemView);
        contentTemplate = itemView.findViewById(R.id.flow_card_content_template);
        titleView = itemView.findViewById(R.id.flow_card_title);
        durationView = itemView.findViewById(R.id.flow_card_duration);
        posterView = itemView.findViewById(R.id.flow_card_poster);
        posterCover = itemView.findViewById(R.id.flow_card_poster_cover);
        playIcon = itemView.findViewById(R.id.flow_card_poster_play);
        loadingView = itemView.findViewById(R.id.flow_card_item_play_loading);

        loadingText = itemView.findViewById(
                R.id.flow_card_item_play_loading_text);
        coverAnimator = new FadeAnimator();

        playerContainer = itemView.findViewById(R.id.player_view_container);

        playerCover = itemView.findViewById(R.id.player_external_cover);

        // Each click and attach listener gets this holder so it can reach the player fields and
        // the static helpers below.
        posterView.setOnClickListener(new PlayerClickListener(this));
        itemView.addOnAttachStateChangeListener(new WindowAttachListener(this));
        itemView.setOnClickListener(new VideoActionClickListener(this));
        playerContainer.setOnClickListener(new VideoCoverClickListener(this));
    }

    @Override
    public void bind(FeedsFlowItem feedsItem, int position) {
        // Compared by identity: rebinding the same ResBlog object keeps the running player and
        // card state, while a different object or null resets the views and destroys the player
        // before anything new is shown.
        ResBlog prevBlog = item != null ? item.getValue(ResBlog.class) : null;
        item = feedsItem;
        ResBlog resBlog = item != null ? item.getValue(ResBlog.class) : null;
        if (resBlog != prevBlog) {
            resetCard();
            releasePlayer();
        }
        if (resBlog == null) {
            return;
        }
        titleView.setText(resBlog.title);
        if (0 == layoutMode) {
            PosterLoader.loadPoster(resBlog, posterView);
        } else {
            PosterAspectHelper posterAspectHelper = new PosterAspectHelper();
            posterAspectHelper.poster = posterView;
            posterAspectHelper.view = contentTemplate;
            posterAspectHelper.template = contentTemplate;
            posterAspectHelper.blog = resBlog;
            posterAspectHelper.aspectEnabled = layoutMode;
            posterAspectHelper.applyPosterScale();
        }

        // A ResVideo with a duration of 95 gets formatted text and no icon, a ResVideo with 0 gets
        // empty text and the video icon, and any other ResBlog gets empty text and the gif icon.
        if (resBlog instanceof ResVideo) {
            final long duration = resBlog.duration;
            if (duration > 0) {
                durationView.setText(
                        FeedsHelper.formatDuration(duration));
                setCategoryIcon(0);
            } else {
                durationView.setText("");
                setCategoryIcon(R.drawable.feeds_card_ic_video);
            }
        } else {
            durationView.setText("");
            setCategoryIcon(R.drawable.feeds_card_ic_gif);
        }
        // onRecycled clears this tracker item again.
        cardTracker.source = getTabName();
        cardTracker.setItem(resBlog);
    }

    /**
     * Same steps as bind for an untyped item; the cast throws ClassCastException if the object is
     * not a FeedsFlowItem, and changes to bind need repeating here.
     */
    public void bindObject(Object o, int position) {
        FeedsFlowItem feedsItem = (FeedsFlowItem) o;
        ResBlog prevBlog = item != null ? item.getValue(ResBlog.class) : null;
        item = feedsItem;
        ResBlog resBlog = item != null ? item.getValue(ResBlog.class) : null;
        if (resBlog != prevBlog) {
            resetCard();
            releasePlayer();
        }
        if (resBlog != null) {
            titleView.setText(resBlog.title);
            if (0 == layoutMode) {
                PosterLoader.loadPoster(resBlog, posterView);
            } else {
                PosterAspectHelper posterAspectHelper = new PosterAspectHelper();
                posterAspectHelper.poster = posterView;
                posterAspectHelper.view = contentTemplate;
                posterAspectHelper.template = contentTemplate;
                posterAspectHelper.blog = resBlog;
                posterAspectHelper.aspectEnabled = layoutMode;
                posterAspectHelper.applyPosterScale();
            }

            if (resBlog instanceof ResVideo) {
                final long duration = resBlog.duration;
                if (duration > 0) {
                    durationView.setText(
                            FeedsHelper.formatDuration(duration));
                    setCategoryIcon(0);
                } else {
                    durationView.setText("");
                    setCategoryIcon(R.drawable.feeds_card_ic_video);
                }
            } else {
                durationView.setText("");
                setCategoryIcon(R.drawable.feeds_card_ic_gif);
            }
            cardTracker.source = getTabName();
            cardTracker.setItem(resBlog);
        }
    }

    @Override
    public void onRecycled() {
        // Restores the same view state as resetCard, then destroys the player and clears the
        // boundary flag and tracker, so a reused holder starts idle.
        playerContainer.setVisibility(View.GONE);
        playerContainer.removeAllViews();
        playerCover.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        coverAnimator.cancelAnimation();
        posterCover.setVisibility(View.VISIBLE);
        posterCover.setAlpha(1.0f);
        durationView.setVisibility(View.VISIBLE);
        releasePlayer();
        scrolledToAutoPlayBoundary = false;
        cardTracker.clearItem();
    }

    @Override
    public void onRecyclerViewAttached(RecyclerView recyclerView) {
        Rect rect = new Rect();
        Point point = new Point();
        // Returns false when no part of the card is on screen; point receives the card's global
        // offset, which becomes the top of the detection window.
        boolean visible = itemView.getGlobalVisibleRect(rect, point);
        // Auto play is only decided while the list is idle; during a drag or fling only the
        // visibility check further down runs.
        boolean scrolling = recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
        if (!scrolling && visible) { // 停止识别检测
            // Example: a card top of 400 and a height of 300 give a window from 400 to 700 plus
            // CommonUtils.dpToPx(12.0f). A list height of 1200 puts the centre at 600, inside the window.
            int centerY = recyclerView.getHeight() / 2;
            int startDetect = point.y;
            int endDetect = point.y + itemView.getHeight()
                    + CommonUtils.dpToPx(12.0f);

            // The window is half-open: a centre equal to the top counts, one equal to the end does
            // not.
            boolean scrolledToBoundary = centerY >= startDetect && centerY < endDetect;
            // Entering the window starts auto play, while leaving it only updates the flag. When
            // nothing changed and the player reports playing, startPlayer is called again.
            if (scrolledToBoundary != scrolledToAutoPlayBoundary) {
                scrolledToAutoPlayBoundary = scrolledToBoundary;
                if (scrolledToBoundary) {
                    ResBlog resBlog = item.getValue(ResBlog.class);
                    startAutoPlay(resBlog, getTabKeyOrDefault());
                }
            } else {
                if (null != embeddedPlayer && embeddedPlayer.isPlaying()) {
                    embeddedPlayer.startPlayer();
                }
            }
        }

        // Runs even while scrolling. A card that becomes hidden clears its boundary flag and
        // suspends its player, so coming back into the window later counts as a new entry.
        if (visible != scrolledToVisible) {
            scrolledToVisible = visible;
            if (!scrolledToVisible) {
                scrolledToAutoPlayBoundary = false;
                pausePlayer();
            }
        }
    }

    /**
     * With hidden true the views are reset and the player reference dropped without calling
     * destroy on it; with false nothing happens.
     */
    public void releasePlayerIfHidden(boolean hidden) {
        if (hidden) {
            resetCard();
            embeddedPlayer = null;
        }
    }

    /**
     * Does nothing when there is no player; the boundary flag is cleared only when a player
     * existed.
     */
    public final void releasePlayer() {
        if (embeddedPlayer != null) {
            embeddedPlayer.destroy();
            embeddedPlayer = null;
            scrolledToAutoPlayBoundary = false;
        }
    }

    public final String getTabKeyOrDefault() {
        // Falls back to "default" when either the callback or its tabInfo is null.
        return null != callback && null != callback.tabInfo ? callback.tabInfo.getKey() : "default";
    }

    /**
     * The PlayerListener callbacks are empty, so player events change nothing on this card.
     */
    public void onProgress(long current, long total) {
    }

    public void onPlayerState(boolean isPlaying) {
    }

    public void onPlayStart() {
    }

    public void onPlayEnd() {
    }

    /**
     * Unlike startAutoPlay, this always asks the manager for a new player and unmutes it; it
     * returns early when the item holds no ResBlog.
     */
    public static void startPlayer(FlowBlogViewHolder holder) {
        ResBlog resBlog = holder.item.getValue(ResBlog.class);
        if (null == resBlog) return;
        String tabName = holder.getTabKeyOrDefault();
        holder.embeddedPlayer = EmbeddedPlayerManager.getInstance().startPlayer(resBlog, holder.playerContainer, holder, holder.isTemplateVideo(), tabName);
        holder.embeddedPlayer.setMuted(false);
        EmbeddedPlayerManager.getInstance().setPlayerViewHost(holder.callback);
    }

    /**
     * With no player or a destroyed one, a new player is created and muted according to
     * isPlayerEnabled(). An existing playing player gets startPlayer again. In both cases the
     * callback is registered as the player view host.
     */
    private void startAutoPlay(ResBlog resBlog, String tabName) {
        if (null == resBlog) return;

        if (null == embeddedPlayer || embeddedPlayer.isDestroyed()) {
            embeddedPlayer = EmbeddedPlayerManager.getInstance().startPlayer(resBlog, playerContainer, this, isTemplateVideo(), tabName);
            embeddedPlayer.setMuted(EmbeddedPlayerManager.getInstance().isPlayerEnabled());
        } else if (embeddedPlayer.isPlaying()) {
            embeddedPlayer.startPlayer();
        }
        EmbeddedPlayerManager.getInstance().setPlayerViewHost(callback);
    }

    public final void pausePlayer() {
        if (embeddedPlayer != null) {
            embeddedPlayer.suspendPlayer();
        }
    }

    public final void animateCover() {
        // Fades only a visible cover with no fade running, so repeated calls do not restart the
        // animation.
        if (posterCover.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = coverAnimator.animator;
            if (null == animator || !animator.isRunning()) {
                coverAnimator.fadeOut(posterCover, null);
            }
        }
    }

    /**
     * Returns the card to its poster state: fades and the loading count are cancelled, the play
     * icon, full-opacity poster cover and duration are shown, and the player container is hidden
     * and emptied. The player object itself is left alone.
     */
    public final void resetCard() {
        coverAnimator.cancelAnimation();
        loadingView.setVisibility(View.GONE);
        loadingText.cancelAnimation();
        playIcon.setVisibility(View.VISIBLE);
        playerContainer.setVisibility(View.GONE);
        playerContainer.removeAllViews();
        playerCover.setVisibility(View.GONE);
        posterCover.setVisibility(View.VISIBLE);
        posterCover.setAlpha(1.0f);
        durationView.setVisibility(View.VISIBLE);
    }

    public final boolean isTemplateVideo() {
        // True only when a template exists and its type is 1; the value is passed to the manager
        // whenever a player is started.
        return contentTemplate != null && contentTemplate.getTemplateType() == 1;
    }

    /**
     * Switches the card to the player layout and ends loading with a VideoRefreshTask for this
     * holder.
     */
    public void showPlayerLoading() {
        playerContainer.setVisibility(View.VISIBLE);
        playerCover.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.GONE);
        playLoading(true, new VideoRefreshTask(this));
    }

    /**
     * onEnd runs in both branches: after the count reaches its max when the loading view is
     * visible and animate is true, otherwise at once after the view is hidden.
     */
    public final void playLoading(boolean animate, Runnable onEnd) {
        if (loadingView.getVisibility() == View.VISIBLE && animate) {
            loadingText.setOnEndListener(new LoadEndCallbackHolder(this, onEnd));
            loadingText.animateToMax();
        } else {
            loadingText.cancelAnimation();
            loadingView.setVisibility(View.GONE);
            if (onEnd != null) {
                onEnd.run();
            }
        }
    }

    /**
     * An id of 0 removes the icon and its padding; any other id draws that drawable left of the
     * text, spaced by the dimension padding.
     */
    public final void setCategoryIcon(int iconResId) {
        if (durationView != null) {
            int padding = durationView.getResources().getDimensionPixelOffset(R.dimen.feeds_flow_card_category_icon_padding);
            durationView.setCompoundDrawablePadding(iconResId != 0 ? padding : 0);
            durationView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
    }

    /**
     * Static entry points let the listener classes reach holder state; the two setters return the
     * value passed in, so they can sit inside expressions.
     */
    public static void pauseHolderPlayer(FlowBlogViewHolder holder) {
        holder.pausePlayer();
    }

    public static void animateHolderCover(FlowBlogViewHolder holder) {
        holder.animateCover();
    }

    public static View getLoadingView(FlowBlogViewHolder holder) {
        return holder.loadingView;
    }

    public static boolean setScrolledToAutoPlayBoundary(FlowBlogViewHolder holder, boolean boundary) {
        holder.scrolledToAutoPlayBoundary = boundary;
        return boundary;
    }

    public static EmbeddedPlayerHolder getEmbeddedPlayer(FlowBlogViewHolder holder) {
        return holder.embeddedPlayer;
    }

    public static boolean setScrolledToVisible(FlowBlogViewHolder holder, boolean visible) {
        holder.scrolledToVisible = visible;
        return visible;
    }
}
