/*
 * A music player screen. After inflation it finds its controls, attaches click and seek listeners
 * and links itself to a DiscLayout. The player pushes progress through updateProgress and numeric
 * states through onPlayerStateChanged. These update the play/pause button, the loading state and
 * the disc spin, then ask the attached MusicPlayerController to refresh its label and buttons.
 * setViewController gives that controller its widgets, so it must run after inflation.
 */
package com.cyvolio.vodplayer.basic.music;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.control.PlayerEventListener;
import com.xl.basic.module.playerbase.vodplayer.base.source.BaseMediaSource;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.view.PlayerStateLayout;
import com.cyvolio.vodplayer.basic.widget.PlayerSeekBar;

import java.util.List;

public class MusicPlayerView extends PlayerStateLayout {

    public ViewHolder viewHolder;

    public DiscLayout discLayout;

    public boolean userSeeking = false;

    public TextView titleView;

    public TextView singerView;

    public MusicPlayerController viewController;

    public PlayerEventListener playerActionSender;

    public OnClickListener backClickListener;

    public MusicPlayerView(Context context) {
        super(context);
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static accessors let the separate listener classes read and write this view's fields.
     */
    public static OnClickListener getBackClickListener(MusicPlayerView view) {
        return view.backClickListener;
    }

    public static ViewHolder getViewHolder(MusicPlayerView view) {
        return view.viewHolder;
    }

    public static PlayerEventListener getPlayerActionSender(MusicPlayerView view) {
        return view.playerActionSender;
    }

    /**
     * Returns the value it was given, so a caller can use it inline.
     */
    public static boolean setUserSeeking(MusicPlayerView view, boolean seeking) {
        view.userSeeking = seeking;
        return seeking;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.iv_back).setOnClickListener(new MusicPlayerViewClickForwarder(this));

        titleView = (TextView) findViewById(R.id.tv_title);
        singerView = (TextView) findViewById(R.id.tv_singer);

        // The optional buttons are null-checked below but the progress bar is not, so the layout
        // must contain skb_progress.
        viewHolder = new ViewHolder(this);

        PlayModeClickListener playPauseListener = new PlayModeClickListener(this);
        if (viewHolder.playPauseButton != null) {
            viewHolder.playPauseButton.setOnClickListener(playPauseListener);
        }

        if (viewHolder.prevButton != null) {
            viewHolder.prevButton.setOnClickListener(new PreviousClickListener(this));
        }

        if (viewHolder.nextButton != null) {
            viewHolder.nextButton.setOnClickListener(new NextClickListener(this));
        }

        if (viewHolder.repeatButton != null) {
            viewHolder.repeatButton.setOnClickListener(new SecondaryActionClickListener(this));
        }

        if (viewHolder.playlistButton != null) {
            viewHolder.playlistButton.setOnClickListener(new PrimaryActionClickListener(this));
        }

        viewHolder.progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        // The layout must contain a DiscLayout with this id, or the cast or the next call fails.
        discLayout = (DiscLayout) findViewById(R.id.player_disc_layout);
        discLayout.setPlayerBgView(this);
    }

    public void setDiscFirstAnimated(boolean value) {
        if (discLayout != null) {
            discLayout.setDiscFirstAnimated(value);
        }
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backClickListener = listener;
    }

    /**
     * The listener reaches the disc layout only when this runs after inflation, because
     * onFinishInflate does not pass on a stored listener.
     */
    public void setPlayerActionSender(PlayerEventListener listener) {
        this.playerActionSender = listener;
        if (discLayout != null) {
            discLayout.setPlayerActionSender(listener);
        }
    }

    public void setMusicSource(VodParam param, BaseMediaSource source, int quality, boolean cacheDataExists) {
        if (discLayout != null) {
            discLayout.updateSource(param, source, quality, cacheDataExists);
        }
    }

    /**
     * The max is set even for a negative duration, while the text updates skip negative values.
     * Position updates are skipped while the user drags, so the thumb is not pulled away. For
     * example, (200000, 50000, 80000) puts the thumb at a quarter of the bar and the buffer at 40
     * percent.
     */
    public void updateProgress(int duration, int position, int buffer) {
        ViewHolder holder = viewHolder;
        boolean seeking = userSeeking;
        holder.progressBar.setMax(duration);

        if (duration >= 0) {
            holder.durationView.setText(FeedsHelper.formatTime(duration));
        }

        if (position >= 0 && !seeking) {
            holder.setPlayTime(position);
            holder.progressBar.setProgress(position);
        }

        if (buffer >= 0) {
            holder.progressBar.setSecondaryProgress(buffer);
        }
    }

    /**
     * Zeroes the bar and both time labels.
     */
    public void resetProgress() {
        updateProgress(0, 0, 0);
    }

    /**
     * The loading state applies only when the seek bar is a PlayerSeekBar; a plain SeekBar is left
     * as it is.
     */
    public void showLoading() {
        if (viewHolder != null) {
            SeekBar progressBar = viewHolder.progressBar;
            if (progressBar instanceof PlayerSeekBar) {
                ((PlayerSeekBar) progressBar).setLoading(true);
            }
        }
    }

    public void hideLoading() {
        if (viewHolder != null) {
            SeekBar progressBar = viewHolder.progressBar;
            if (progressBar instanceof PlayerSeekBar) {
                ((PlayerSeekBar) progressBar).setLoading(false);
            }
        }
    }

    public void setTitle(CharSequence text) {
        if (titleView != null) {
            // Equal text skips setText to avoid a needless update; null is always set and clears
            // the title.
            if (text == null || !text.equals(titleView.getText())) {
                titleView.setText(text);
            }
        }
    }

    /**
     * A null or empty joined result hides the singer line instead of showing a blank row.
     */
    public void setSingers(List<String> singers) {
        String singed = FeedsHelper.joinList(singers);
        if (singerView != null) {
            if (TextUtils.isEmpty(singed)) {
                singerView.setVisibility(View.GONE);
            } else {
                singerView.setVisibility(View.VISIBLE);
                singerView.setText(singed);
            }
        }
    }

    private void setPlayPauseButtonType(int state) {
        if (viewHolder != null) {
            viewHolder.setPlayPauseState(state);
        }
    }

    /**
     * Only state 3 counts as playing and selects the play/pause button. States 0 and 2 show
     * loading, -2 and 4 hide it, and 1 leaves it as it is. Any other code leaves the button
     * unchanged but still stops the disc and refreshes the controller.
     */
    @Override
    public void onPlayerStateChanged(int state) {
        boolean playing = false;
        switch (state) {
            case -2: {
                setPlayPauseButtonType(0);
                hideLoading();
                playing = false;
                break;
            }
            case 1: {
                setPlayPauseButtonType(0);
                playing = false;
                break;
            }
            case 3: {
                setPlayPauseButtonType(1);
                playing = true;
                break;
            }
            case 4: {
                setPlayPauseButtonType(0);
                hideLoading();
                playing = false;
                break;
            }
            case 2: {
                showLoading();
                playing = false;
                break;
            }
            case 0:
                showLoading();
                setPlayPauseButtonType(0);
                playing = false;
                break;
        }

        if (discLayout != null) {
            discLayout.setPlaying(playing);
        }

        MusicPlayerController controller = viewController;
        if (controller != null) {
            controller.refreshQualityText();
            controller.refreshButtons();
            controller.refreshVcoinIcon();
        }
    }

    /**
     * When locked, this closes the quality dialog and fully resets the favorite guide, removing
     * its pending callbacks. The controller's refreshes run in both cases.
     */
    public void setPlaybackReset(boolean locked) {
        MusicPlayerController controller = viewController;
        if (controller != null) {
            if (locked) {
                controller.dismissQualityDialog();
                FavoriteGuideController guide = controller.autoHide;
                guide.canFavorite = false;
                guide.favoriteSwitchOn = false;
                guide.lastShownRealtime = -1L;
                guide.handler.removeCallbacksAndMessages(null);
            }
            controller.refreshQualityText();
            controller.refreshButtons();
            controller.refreshVcoinIcon();
        }
    }

    static class ViewHolder {
        public ImageView playPauseButton;
        public ImageView prevButton;
        public ImageView nextButton;
        public SeekBar progressBar;
        public TextView durationView;
        public TextView playTimeView;
        /**
         * 0 leaves the play/pause button unselected and 1 selects it.
         */
        public int playPauseState = 0;
        public ImageView repeatButton;
        public ImageView playlistButton;

        public long lastClickTime = 0;

        public ViewHolder(View v) {
            playPauseButton = (ImageView) v.findViewById(R.id.btn_play_pause);
            progressBar = (SeekBar) v.findViewById(R.id.skb_progress);
            durationView = (TextView) v.findViewById(R.id.tv_duration);
            playTimeView = (TextView) v.findViewById(R.id.play_time);
            prevButton = (ImageView) v.findViewById(R.id.btn_skip_prev);
            nextButton = (ImageView) v.findViewById(R.id.btn_skip_next);
            repeatButton = (ImageView) v.findViewById(R.id.btn_repeat);
            playlistButton = (ImageView) v.findViewById(R.id.btn_playlist);
            playPauseButton = (ImageView) v.findViewById(R.id.btn_play_pause);
        }

        /**
         * Returns true for a click within 1500 ms of the last accepted one, and only accepted
         * clicks move the stamp. For example, clicks at t, t+1000 and t+1600 are accepted,
         * rejected and accepted.
         */
        public boolean isFastClick() {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                return true;
            } else {
                lastClickTime = SystemClock.elapsedRealtime();
            }
            return false;
        }

        public void setPlayTime(int position) {
            if (playTimeView != null) {
                playTimeView.setText(FeedsHelper.formatTime(position));
            }
        }

        /**
         * Values other than 0 and 1 are ignored and leave the state unchanged.
         */
        public void setPlayPauseState(int state) {
            if (state == 0) {
                playPauseState = 0;
                if (playPauseButton != null) {
                    playPauseButton.setSelected(false);
                }
            } else if (state == 1) {
                playPauseState = 1;
                if (playPauseButton != null) {
                    playPauseButton.setSelected(true);
                }
            }
        }
    }

    /**
     * Types 0, 1 and 2 pick the loop, repeat-one and random icons, and other types keep the
     * current icon. The type is passed to the controller only when the repeat button exists.
     */
    public void setRepeatType(int type) {
        if (viewHolder != null && viewHolder.repeatButton != null) {
            switch (type) {
                case 0:
                    viewHolder.repeatButton.setImageResource(R.drawable.vod_music_player_repeat_loop_selector);
                    break;
                case 1:
                    viewHolder.repeatButton.setImageResource(R.drawable.vod_music_player_repeat_one_selector);
                    break;
                case 2:
                    viewHolder.repeatButton.setImageResource(R.drawable.vod_music_player_repeat_rnd_selector);
                    break;
            }
            MusicPlayerController controller = viewController;
            if (controller != null) {
                controller.onStateChanged(type);
            }
        }
    }

    /**
     * This uses findViewById, so it must run after inflation, and every call attaches new
     * listeners that hold the given controller. A null controller only clears the field.
     */
    public void setViewController(MusicPlayerController controller) {
    	this.viewController = controller;
    	controller = this.viewController;

    	if (controller != null) {
    	    controller.playerView = this;
    		controller.qualityText = (TextView) findViewById(R.id.tv_quality);
    		controller.qualityText.setOnClickListener(new RetryClickListener(controller));
    		controller.downloadButton = findViewById(R.id.btn_download);
    		controller.downloadButton.setOnClickListener(new CloseClickListener(controller));
    		controller.shareButton = (ImageView) findViewById(R.id.btn_share);
    		controller.shareButton.setOnClickListener(new ShareClickListener(controller));
    		controller.shareVcoinIcon = (ImageView) findViewById(R.id.iv_share_vcoin);
    		controller.favoriteButton = findViewById(R.id.btn_favorite);
    		controller.favoriteButton.setOnClickListener(new GuidanceClickListener(controller));

            controller.refreshQualityText();
            controller.refreshButtons();
            controller.refreshVcoinIcon();
    	}

    }

}
