/*
 * Holds the state of one embedded feed player: its controller, view, card container, card listener
 * and fullscreen flag, all filled in by EmbeddedPlayerManager.startPlayer. Playback calls forward
 * to the controller and do nothing once it is null. Fullscreen moves playerView between the card
 * container and the activity's content view; FullscreenCallback enters it and exitFullscreen
 * leaves it. destroy ends the holder for good: it releases the controller, resets the card and
 * marks itself destroyed, so the manager drops it on its next releaseIdlePlayer.
 */
package com.xl.alvotia.module.feeds.player.embedded;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.xl.alvotia.module.feeds.feedsflow.viewholder.FlowBlogViewHolder;
import com.cyvolio.vodplayer.basic.BasicPlayerController;

public class EmbeddedPlayerHolder {
    public static final String TAG = "g";
    public ViewGroup container;
    public boolean destroyed = false;
    public boolean fullscreen;
    /**
     * Bound to the main looper; startPlayer hands it to the DelayedStateDispatcher that delivers
     * state changes to ControlEventListener.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Must be a FlowBlogViewHolder, because destroy and the event listeners cast it.
     */
    public PlayerListener listener;
    public BasicPlayerController player = null;
    public EmbeddedPlayerView playerView;
    /**
     * Set by startPlayer before the source opens, and cleared by the first 16 or 17 event in
     * ControlEventListener or by destroy.
     */
    public boolean started = false;

    public interface PlayerListener {
    }

    public static void exitFullscreenOf(EmbeddedPlayerHolder holder) {
        holder.exitFullscreen();
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public boolean isPlaying() {
        BasicPlayerController controller = this.player;
        if (controller != null) {
            return controller.isPlaying();
        }
        return false;
    }

    public BasicPlayerController getPlayer() {
        return this.player;
    }

    public PlayerListener getListener() {
        return this.listener;
    }

    public void resumePlayer() {
        String str = TAG;
        BasicPlayerController player = this.player;
        if (player != null) {
            player.resumeWithUi();
        }
    }

    public void pausePlayer() {
        String str = TAG;
        BasicPlayerController player = this.player;
        if (player != null) {
            player.pauseWithUi();
        }
    }

    /**
     * Pauses and then closes the controller, but keeps the reference, unlike destroy, which nulls
     * it.
     */
    public void suspendPlayer() {
        String str = TAG;
        BasicPlayerController controller = this.player;
        if (controller != null) {
            controller.pausePlayer();
            this.player.closePlayer();
        }
    }

    public void startPlayer() {
        BasicPlayerController controller = this.player;
        if (controller != null) {
            controller.startPlayback();
        }
    }

    public void setMuted(boolean mute) {
        BasicPlayerController player = this.player;
        if (player != null) {
            player.setSilenceMode(mute);
        }
    }

    /**
     * The container's context must be an Activity or the cast throws; it supplies the window flags
     * and the orientation.
     */
    public final Activity getActivity() {
        return (Activity) this.container.getContext();
    }

    /**
     * The activity's content frame, which holds the player view while fullscreen.
     */
    public ViewGroup getContentView() {
        return (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public void onVisibilityChanged(boolean visible) {
        String str = TAG;
        String str2 = "onUserVisibleChanged: visible = " + visible;
        // Only hiding acts here, by pausing; nothing in this method resumes when visible again.
        if (!visible) {
            BasicPlayerController controller = this.player;
            if (controller != null) {
                controller.pausePlayer();
            }
        }
    }

    /**
     * Reverses entering fullscreen: clears FLAG_FULLSCREEN, forces portrait and moves the view
     * back into the card container. It does nothing unless fullscreen.
     */
    public final void exitFullscreen() {
        if (this.fullscreen) {
            Activity activity = getActivity();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup viewGroup = getContentView();
            viewGroup.removeView(this.playerView);
            // Fills the card container again with the same layout params used when the view was
            // first added.
            this.container.addView(this.playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            BasicPlayerController player = this.player;
            // Screen mode 1 matches what startPlayer sets, gestures go off, and the back button
            // returns to the visibility value set at startup.
            if (!(player == null || player.playerView == null)) {
                player.setScreenMode(1);
                this.player.playerView.setGestureControlEnable(false);
                this.player.playerView.setBackBtnVisibility(8);
            }
            this.fullscreen = false;
        }
    }

    public void destroy() {
        String str = TAG;
        // releaseIdlePlayer in the manager drops any holder with this flag set.
        this.destroyed = true;
        this.started = false;
        this.handler.removeCallbacks(null);
        BasicPlayerController player = this.player;
        if (player != null) {
            // Reports the end of play before release, and then nulls the player so later playback
            // calls become no-ops.
            player.reporter.reportPlayEnd(3, "", null);
            this.player.release();
            this.player = null;
        }
        PlayerListener playerListener = this.listener;
        if (playerListener != null) {
            // Unlinks both sides: the card is reset and its embeddedPlayer cleared, then this
            // holder's listener is nulled.
            FlowBlogViewHolder viewHolder = (FlowBlogViewHolder) playerListener;
            viewHolder.resetCard();
            viewHolder.embeddedPlayer = null;
        }
        this.listener = null;
    }
}
