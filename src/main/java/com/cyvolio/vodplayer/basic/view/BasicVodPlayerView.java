/*
 * Android layout for a video player's UI: render surface, top and bottom bars, center play button,
 * loading and error views, lock button and gesture layer. After inflation, bindViews looks up the
 * child views, wraps the bars in holders and attaches listeners. A player controller then drives
 * it through onPlayerStateChanged, updateProgress and the show and hide methods. Shared flags live
 * in uiParam; hideLoading reads them to restore the center views that were held back while loading
 * was visible. Each delayed runnable is removed before it is posted, so at most one copy of each
 * is pending.
 */
package com.cyvolio.vodplayer.basic.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.basic.module.playerbase.vodplayer.base.control.PlayerEventListener;
import com.xl.basic.module.playerbase.vodplayer.base.core.PlayerCallback;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSourceStub;
import com.xl.basic.xlui.widget.toast.ToastUtils;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.PlayerMenuController;
import com.cyvolio.vodplayer.basic.widget.PlayerRangesSeekBar;
import com.cyvolio.vodplayer.basic.widget.PlayerSeekBar;

public class BasicVodPlayerView extends PlayerStateLayout {
    /**
     * Surface that setRenderViewSize resizes; it is looked up in bindViews without a null check,
     * and the resize skips it when absent.
     */
    public SurfaceView renderView;

    public TopBar topBar;
    public BottomBar bottomBar;

    public ErrorViewHolder errorView;

    public LoadingViewHolder loadingView;
    public UiParam uiParam = new UiParam();
    /**
     * While true, updateProgress leaves the play time text and seek bar progress alone, so a drag
     * in progress is not overwritten by playback updates.
     */
    public boolean seeking = false;

    public View centerPlayView;

    /**
     * Receives message code 3 from showControls and 4 from hideControls; while null, no messages
     * are sent.
     */
    public PlayerEventListener playerActionSender;
    /**
     * setPlaybackMode and onPlayerStateChanged cast this to BasePlayerController, so only that
     * type works for those paths.
     */
    public PlayerCallback mediaPlayback;

    public UseGuidanceController useGuideView;

    /**
     * bindViews never assigns this, so loadPoster, showPoster and the state 3 hide do nothing
     * until it is set from outside.
     */
    public ImageView posterView;
    public RelativeLayout controlsContainer;

    public PlayerGestureView gestureView;

    public PlayerMenuController topBarControl;
    public ImageView lockButton;

    /**
     * Each runnable is posted with a delay: 5000 ms for controls and lock button, 400 ms for
     * loading.
     */
    public Runnable hideControlsRunnable = new DelayedUpdateRunnable(this);
    public Runnable hideLockRunnable = new DelayedHideRunnable(this);
    public Runnable hideLoadingRunnable = new DelayedHideLoadingRunnable(this);

    /**
     * Set by setPlaybackMode to true only for mode 0; showLockButton does nothing while it is
     * false.
     */
    public boolean lockEnabled = true;
    /**
     * scheduleAutoHide posts the controls hide only while this is true.
     */
    public boolean autoHideEnabled = true;

    public View.OnClickListener barClickListener;
    public View.OnClickListener topBarClickListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    public BasicVodPlayerView(Context context) {
        super(context);
    }

    public BasicVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the flag and returns it, so a caller can use the assignment as an expression.
     */
    public static boolean setSeeking(BasicVodPlayerView view, boolean seeking) {
        view.seeking = seeking;
        return seeking;
    }

    /**
     * Passing true keeps uiParam.centerControlsShown, so hideLoading can later bring the center
     * controls back.
     */
    public static void hideCenterControlsOf(BasicVodPlayerView view, boolean autoHide) {
        view.setCenterControlsHidden(autoHide);
    }

    public static PlayerCallback mediaPlaybackOf(BasicVodPlayerView view) {
        return view.mediaPlayback;
    }

    public static View centerPlayViewOf(BasicVodPlayerView view) {
        return view.centerPlayView;
    }

    public static UiParam uiParamOf(BasicVodPlayerView view) {
        return view.uiParam;
    }

    /**
     * Toggles the view lock, shows a toast about the new state and restarts the lock button auto hide.
     */
    public static void toggleViewLock(BasicVodPlayerView view) {
        // Locking hides the controls before setting the lock. Unlocking clears the lock before
        // showControls, because showControls returns early while the view is locked.
        if (!view.uiParam.viewLocked) {
            view.hideControls();
            view.setViewLock(true);
            String string = view.getStringRes(R.string.vod_player_toast_play_lock);
            ToastUtils.showToast(view.getContext(), string, 0, 1);
        } else {
            view.setViewLock(false);
            view.showControls();
            String string = view.getStringRes(R.string.vod_player_toast_play_unlock);
            ToastUtils.showToast(view.getContext(), string, 0, 1);
        }
        // Restarts the 5 s countdown that hides the lock button, so each toggle gets the full
        // delay.
        view.removeCallbacks(view.hideLockRunnable);
        view.postDelayed(view.hideLockRunnable, 5000L);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation is finished, so binding happens here and not in a
        // constructor.
        bindViews();
    }

    /**
     * Optional views are null-checked one by one. controlsContainer, errorView and loadingView are
     * not: later methods read errorView.stub and loadingView.view directly.
     */
    public void bindViews() {
        renderView = findViewById(R.id.player_render_view);

        controlsContainer = findViewById(R.id.player_controls_container);

        View topBarView = controlsContainer.findViewById(R.id.player_top_bar);
        if (topBarView != null) {
            topBar = new TopBar(topBarView);
        }

        View bottomBarView = controlsContainer.findViewById(R.id.player_bottom_bar);
        if (bottomBarView != null) {
            bottomBar = new BottomBar(bottomBarView);
        }

        // The error view starts as a ViewStub; showErrorText makes it visible on demand.
        errorView = new ErrorViewHolder((ViewStub) controlsContainer.findViewById(R.id.player_error_view_stub));
        errorView.retryListener = new ClickQualityListener(this);

        View useGuideViewStub = controlsContainer.findViewById(R.id.player_use_guide_view_stub);
        if (useGuideViewStub != null) {
            this.useGuideView = new UseGuidanceController((ViewStub) useGuideViewStub);
        }

        if (topBar != null) {
            if (topBar.rootView != null) {
                topBar.rootView.setOnClickListener(new ClickDismissListener(this));
            }
        }

        // One listener is shared by both play/pause buttons, so either button behaves the same.
        barClickListener = new ClickPlayPauseListener(this);
        topBarClickListener = new ClickOptionListener(this);

        if (bottomBar != null) {
            if (bottomBar.skipPrevButton != null) {
                bottomBar.skipPrevButton.setOnClickListener(new ClickPrevListener(this));
            }
            if (bottomBar.skipNextButton != null) {
                bottomBar.skipNextButton.setOnClickListener(new ClickNextListener(this));
            }
            if (bottomBar.playPauseButton2 != null) {
                bottomBar.playPauseButton2.setOnClickListener(barClickListener);
            }
            if (bottomBar.playPauseButton != null) {
                bottomBar.playPauseButton.setOnClickListener(barClickListener);
            }
            // Only stored on the holder; the voice switch itself is wired in BottomBar's
            // constructor.
            bottomBar.checkedChangeListener = new ToggleCheckListener(this);
        }

        centerPlayView = controlsContainer.findViewById(R.id.player_center_play);
        if (centerPlayView != null) {
            centerPlayView.setOnClickListener(new ClickPlayListener(BasicVodPlayerView.this));
        }

        // setExternalSeekBar attaches this same listener to the external bar, so both bars report
        // drags alike.
        seekBarListener = new SeekBarListener(this);
        if (bottomBar != null) {
            if (bottomBar.seekBar != null) {
                bottomBar.seekBar.setOnSeekBarChangeListener(seekBarListener);
            }
            if (bottomBar.fullscreenButton != null) {
                bottomBar.fullscreenButton.setOnClickListener(new ClickSwitchListener(this));
            }
        }

        gestureView = findViewById(R.id.player_gesture_view);

        if (gestureView != null) {
            gestureView.setViewListener(new GestureViewListener(this));
            gestureView.setDelegate(new GestureDelegateImpl(this));
        }

        loadingView = new LoadingViewHolder(findViewById(R.id.player_loading_indicator_view));

        this.lockButton = (ImageView) findViewById(R.id.btn_lock);
        if (lockButton != null) {
            // The lock button starts hidden; showLockButton reveals it with an animation.
            lockButton.setVisibility(GONE);
            lockButton.setOnClickListener(new ClickTogglePanelListener(this));
        }
    }

    public void setCanPlayable(boolean canPlayable) {
    }

    public void onHookPlaceholder() {
    }

    /**
     * Audio-only playback paints the music background colour and disables the fullscreen button;
     * otherwise the background is cleared to 0.
     */
    public void setPlayAudioOnly(boolean playAudioOnly) {
        UiParam param = uiParam;
        if (playAudioOnly) {
            setBackgroundColor(getResources().getColor(R.color.vod_music_player_bg_default_color));
        } else {
            setBackgroundColor(0);
        }

        if (bottomBar != null) {
            boolean enable = !playAudioOnly;
            if (bottomBar.fullscreenButton != null) {
                //全屏按钮禁用
                bottomBar.fullscreenButton.setEnabled(enable);
            }
        }
    }

    /**
     * Only modes 0 and 1 change the external seek bar and the title. Any other value is still
     * stored, deselects the fullscreen button, disables the lock and hides the use guide.
     */
    public void setPlaybackMode(int mode) {
        uiParam.playbackType = mode;
        if (bottomBar != null) {
            bottomBar.playbackTypeValue = mode;
            if (mode == 0) {
                if (bottomBar.externalSeekBar != null) {
                    bottomBar.externalSeekBar.setVisibility(INVISIBLE);
                }
            } else if (mode == 1 && bottomBar.externalSeekBar != null) {
                View barRoot = bottomBar.rootView;
                // In mode 1 the external bar appears only when the bottom bar is not visible (a
                // null root counts as GONE), so the two seek bars do not show together.
                if ((barRoot == null ? GONE : barRoot.getVisibility()) != VISIBLE) {
                    bottomBar.externalSeekBar.setVisibility(VISIBLE);
                }
            }

            if (bottomBar.fullscreenButton != null) {
                bottomBar.fullscreenButton.setSelected(mode == 0);
            }
        }

        if (topBar != null) {
            if (topBar.titleText != null) {
                if (mode == 0) {
                    topBar.titleText.setVisibility(VISIBLE);
                } else if (mode == 1) {
                    topBar.titleText.setVisibility(INVISIBLE);
                }
            }
        }

        // Leaving mode 0 hides the lock button and clears the lock, so no lock can remain set with
        // no button to release it.
        this.lockEnabled = mode == 0;
        if (lockButton != null && !lockEnabled) {
            lockButton.setVisibility(GONE);
            setViewLock(false);
        } else {
            // With the lock allowed and its button hidden, hideControlsSilently runs; it actually
            // shows the lock button through showLockButton(false) and starts its 5 s hide timer.
            if (lockButton != null && !isLockButtonVisible()) {
                hideControlsSilently();
            }
        }

        // In mode 0 the guide is offered only while the controller reports playing; other modes
        // hide it.
        if (mode == 0) {
            if (mediaPlayback != null && ((BasePlayerController) mediaPlayback).isPlaying()) {
                showUseGuideIfNeeded();
            }
        } else if (useGuideView != null) {
            useGuideView.setGuidanceVisible(GONE);
        }
    }

    /**
     * One-shot guide: the preference defaults to true and is written false just before showing.
     * Any later call then returns early. The flag is consumed only when a guide view exists, so a
     * layout without one keeps it.
     */
    public final void showUseGuideIfNeeded() {
        if (uiParam.playbackType != 0) {
            return;
        }

        boolean canShow = SharedPrefs.getInstance(getContext()).preferences.getBoolean(
                "vod_player_use_guide_can_show", true);
        if (!canShow) {
            return;
        }

        if (useGuideView != null) {
            SharedPreferences.Editor editor = SharedPrefs.getInstance(getContext()).preferences.edit();
            editor.putBoolean("vod_player_use_guide_can_show", false);
            editor.apply();
            useGuideView.setGuidanceVisible(VISIBLE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Move gestures are switched off first. Only states 1 and 3 turn them back on from
        // uiParam.gestureEnabled, so every other state leaves them off.
        setGestureControlEnableInternal(false);

        switch (playerState) {
            // Clears the lock and shows center play and controls. hideLockButton hides the error
            // stub here, and loading is hidden at once.
            case -2:
                setViewLock(false);
                showCenterPlay();
                showControls();
                hideLockButton();
                hideLoading();
                break;
            case -1:
                // Loading is hidden after 400 ms, and only if it is currently visible.
                hideLoadingDelayed();
                break;
            case 0:
                setPlayPauseButtonType(0);
                hideCenterPlay();
                hideCenterControls();
                break;
            case 1:
                setGestureControlEnableInternal(uiParam.gestureEnabled);
                setPlayPauseButtonType(0);
                // While loading shows, the center views are only recorded as wanted; hideLoading
                // shows them later from these flags.
                if (isLoadingVisible()) {
                    uiParam.centerPlayShown = true;
                    uiParam.centerControlsShown = true;
                    break;
                }
                // When the controller has an error showing (stopRequested), the center play and center
                // controls stay hidden in this state.
                if (!(mediaPlayback != null && ((BasePlayerController) mediaPlayback).stopRequested)) {
                    showCenterPlay();
                    showCenterControls();
                }
                break;
            case 3:
                setGestureControlEnableInternal(uiParam.gestureEnabled);
                setPlayPauseButtonType(1);
                hideLockButton();
                // centerPlayShown is read before hideCenterPlay clears it below. Controls
                // auto-hide only in mode 0 when center play was not showing; otherwise they hide
                // at once.
                if (uiParam.playbackType == 0 && !uiParam.centerPlayShown) {
                    scheduleAutoHide();
                } else {
                    hideControls();
                }
                hideCenterPlay();

                if (posterView != null) {
                    posterView.setVisibility(GONE);
                }

                if (isLoadingVisible()) {
                    uiParam.centerControlsShown = true;
                } else {
                    showCenterControls();
                }

                // This returns immediately outside mode 0, so only mode 0 can show the guide here.
                showUseGuideIfNeeded();
                break;
            case 4:
                setPlayPauseButtonType(0);
                hideCenterPlay();
                hideCenterControls();
                break;
            default:
                break;
        }

        // Runs after every state, including values the switch ignores.
        if (topBarControl != null) {
            topBarControl.refreshVisibility();
        }
    }

    public void setSilence(boolean silent) {
        if (bottomBar == null) {
            return;
        }

        if (bottomBar.voiceSwitch != null) {
            // The flag is raised around the programmatic setChecked and lowered right after. The
            // switch's listener holds the BottomBar, so it can read it. A checked switch means
            // sound on, so silent true unchecks it.
            bottomBar.ignoreCheckChange = true;
            bottomBar.voiceSwitch.setChecked(!silent);
            bottomBar.ignoreCheckChange = false;
        }
    }

    public void setBackBtnVisibility(int visibility) {
        if (topBar != null && topBar.backButton != null) {
            topBar.backButton.setVisibility(visibility);
        }
    }

    public void setTitle(String title) {
        if (topBar == null) {
            return;
        }

        if (topBar.titleText != null) {
            topBar.titleText.setText(title);
        }
    }

    /**
     * Type 0 deselects both play/pause buttons, 1 selects them, and other values change nothing.
     */
    public void setPlayPauseButtonType(int type) {
        if (bottomBar != null) {
            bottomBar.setPlayPauseState(type);
        }
    }

    public void updateProgress(int duration, int position, int secondProgress) {
        updateProgress(duration, position, secondProgress, null);
    }

    /**
     * Negative values mean "leave as is", except that setMax always receives duration. Example
     * with (60000, 15000, 30000) and seeking false: the duration text shows 60000 formatted and
     * play time 15000. The seek bar gets max 60000, progress 15000 and secondary 30000. With
     * seeking true, only the max, the secondary progress and the duration text change.
     */
    public void updateProgress(int duration, int position, int secondProgress,
                               MediaSourceStub mediaSource) {
        BottomBar holder = this.bottomBar;
        if (holder == null) {
            return;
        }

        UiParam param = uiParam;
        boolean isSeeking = seeking;

        if (holder.durationText != null && duration >= 0) {
            holder.durationText.setText(FeedsHelper.formatTime(duration));
        }

        if (position >= 0 && !isSeeking) {
            holder.setDurationText(position);
        }

        if (holder.seekBar != null) {
            holder.seekBar.setMax(duration);

            if (position >= 0 && !isSeeking) {
                holder.seekBar.setProgress(position);
            }

            if (holder.seekBar instanceof PlayerRangesSeekBar) {
                // a media source is not handled for ranged seek bars
                if (mediaSource != null) {
                    throw null;
                }
                if (secondProgress >= 0) {
                    holder.seekBar.setSecondaryProgress(secondProgress);
                }
            } else if (secondProgress >= 0) {
                holder.seekBar.setSecondaryProgress(secondProgress);
            }
        }

        // The external bar mirrors the same max, progress and secondary values under the same
        // rules.
        if (holder.externalSeekBar != null) {
            holder.externalSeekBar.setMax(duration);

            if (position >= 0 && !isSeeking) {
                holder.externalSeekBar.setProgress(position);
            }

            if (secondProgress >= 0) {
                holder.externalSeekBar.setSecondaryProgress(secondProgress);
            }
        }
    }

    /**
     * The controller is kept only when a top bar exists. Its share button is routed to
     * topBarClickListener.
     */
    public void setTopBarControl(PlayerMenuController controller) {
        if (topBar != null) {
            topBarControl = controller;
            if (topBarControl != null && topBar.rootView != null) {
                topBarControl.bindViews(this, topBar.rootView);

                View shareButton = topBarControl.shareButton;
                if (shareButton != null) {
                    shareButton.setOnClickListener(topBarClickListener);
                }
            }
        }
    }

    public void setTopBarControlEnabled(boolean enabled) {
        if (topBarControl != null) {
            topBarControl.refresh(enabled);
        }
    }

    /**
     * Skipped when the hosting activity is finishing. A null or empty URL clears the image;
     * otherwise Glide loads it center-cropped with no animation.
     */
    public void loadPoster(String posterUrl) {
        if (CommonUtils.isActivityFinishing(getContext())) {
            return;
        }

        if (posterView != null) {
            if (TextUtils.isEmpty(posterUrl)) {
                posterView.setImageDrawable(null);
            } else {
                com.bumptech.glide.DrawableRequestBuilder<String> request = com.bumptech.glide.Glide.with(getContext()).load(posterUrl).centerCrop();
                request.dontAnimate();
                request.into(posterView);
            }
        }
    }

    /**
     * Hides the lock button with animation and the bars. It cancels the pending auto-hide because
     * nothing is left to hide, then sends message 4.
     */
    public void hideControls() {
        hideLockButtonAnimated();

        if (topBar != null) {
            if (topBar.rootView != null) {
                topBar.rootView.setVisibility(GONE);
            }
        }
        if (bottomBar != null) {
            // Hides the whole bottom bar root; in playback type 1 this shows the external seek bar
            // in its place.
            bottomBar.setCenterControlsVisibility(GONE);
        }

        removeCallbacks(hideControlsRunnable);

        if (playerActionSender != null) {
            playerActionSender.onMessage(4, 0, null);
        }
    }

    /**
     * Shows the lock button through showLockButton(false); it hides nothing.
     */
    public void hideControlsSilently() {
        showLockButton(false);
    }

    /**
     * The lock button is shown even when locked, so a locked view gets only that button. Bars and
     * message 3 follow only when unlocked.
     */
    public void showControls() {
        this.hideControlsSilently();

        if (isViewLocked()) {
            return;
        }

        if (topBar != null) {
            if (topBar.rootView != null) {
                topBar.rootView.setVisibility(VISIBLE);
            }
        }

        if (bottomBar != null) {
            bottomBar.setCenterControlsVisibility(VISIBLE);
        }

        if (playerActionSender != null) {
            playerActionSender.onMessage(3, 0, null);
        }
    }

    /**
     * The top bar decides whenever its root exists. The bottom bar is checked only when the top
     * root is missing, and false is returned when neither exists.
     */
    public boolean isControlsVisible() {
        View view = this.topBar == null ? null : this.topBar.rootView;
        if (view != null) {
            return view.getVisibility() == View.VISIBLE;
        } else {
            view = this.bottomBar == null ? null : this.bottomBar.rootView;
            return view != null && view.getVisibility() == View.VISIBLE;
        }
    }

    public void enableSeekBar() {
        if (bottomBar != null && bottomBar.externalSeekBar != null) {
            bottomBar.externalSeekBar.setEnabled(true);
        }
    }

    /**
     * Turning auto-hide on immediately schedules a hide if the controls are visible.
     */
    public void setAutoHideControlsEnable(boolean enable) {
        this.autoHideEnabled = enable;
        if (!this.autoHideEnabled) {
            cancelAutoHide();
        } else {
            scheduleAutoHide();
        }
    }

    /**
     * Removing first makes repeated calls restart the 5 s countdown instead of stacking posts.
     */
    public void scheduleAutoHide() {
        removeCallbacks(hideControlsRunnable);
        if (isControlsVisible() && autoHideEnabled) {
            postDelayed(hideControlsRunnable, 5000L);
        }
    }

    public void cancelAutoHide() {
        removeCallbacks(hideControlsRunnable);
    }

    /**
     * Drops the action sender, click listener, playback and gesture listener.
     */
    public void release() {
        setPlayerActionSender(null);
        setOnClickListener(null);
        setMediaPlayback(null);
        setOnGestureListener(null);
    }

    /**
     * Unlike setGestureControlEnable, this leaves uiParam.gestureEnabled untouched, so state
     * changes cannot overwrite the stored choice.
     */
    private void setGestureControlEnableInternal(boolean enableMove) {
        if (gestureView != null) {
            gestureView.setEnableMoveGesture(enableMove);
        }
    }

    /**
     * Hides the error view's stub, which clears any error text shown by showErrorText.
     */
    public void hideLockButton() {
        errorView.stub.setVisibility(GONE);
    }

    /**
     * Animates only when the button is visible, so a hidden button does not replay the exit
     * animation.
     */
    public void hideLockButtonAnimated() {
        if (lockButton == null) {
            return;
        }

        if (lockButton.getVisibility() == VISIBLE) {
            lockButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_left_out));
            lockButton.setVisibility(GONE);
        }
    }

    public boolean isLockButtonVisible() {
        return lockButton != null && lockButton.getVisibility() == VISIBLE;
    }

    /**
     * Resolves the string through getStringRes and shows it in the error view.
     */
    public void setLoadingTextRes(int resId, boolean showRetry) {
        showErrorText(getStringRes(resId), showRetry);
    }

    /**
     * A replacement bar gets the shared seek listener. Null is accepted and just clears the
     * reference.
     */
    public void setExternalSeekBar(SeekBar bar) {
        if (this.bottomBar == null) {
            return;
        }

        this.bottomBar.externalSeekBar = bar;
        if (bar != null) {
            bar.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    public void setExternalSeekBarThumbeVisible(boolean visible) {
        if (bottomBar != null) {
            if (bottomBar.externalSeekBar != null) {
                SeekBar seekBar = bottomBar.externalSeekBar;
                if (seekBar instanceof PlayerSeekBar) {
                    ((PlayerSeekBar) seekBar).setThumbVisible(visible);
                }
            }
        }
    }

    /**
     * True keeps centerControlsShown so hideLoading restores the controls; false clears it.
     * showLoading passes true, hideCenterControls false.
     */
    public final void setCenterControlsHidden(boolean autoHide) {
        if (!autoHide) {
            uiParam.centerControlsShown = false;
        }

        if (bottomBar != null) {
            if (bottomBar.centerControlsLayout != null) {
                bottomBar.centerControlsLayout.setVisibility(GONE);
            }
        }
    }

    public void hideCenterControls() {
        setCenterControlsHidden(false);
    }

    public void showCenterControls() {
        uiParam.centerControlsShown = true;
        if (bottomBar != null) {
            if (bottomBar.centerControlsLayout != null) {
                bottomBar.centerControlsLayout.setVisibility(VISIBLE);
            }
        }
    }

    public void hideCenterPlay() {
        uiParam.centerPlayShown = false;
        if (centerPlayView != null) {
            centerPlayView.setVisibility(GONE);
        }
    }

    public void showCenterPlay() {
        uiParam.centerPlayShown = true;
        if (centerPlayView != null) {
            centerPlayView.setVisibility(VISIBLE);
        }
    }

    /**
     * The lock flag and the button icon are switched together, so the icon matches the state.
     */
    public void setViewLock(boolean locked) {
        if (locked) {
            uiParam.viewLocked = true;
            if (lockButton != null) {
                lockButton.setImageResource(R.drawable.vod_player_btn_lock);
            }
        } else {
            uiParam.viewLocked = false;
            if (lockButton != null) {
                lockButton.setImageResource(R.drawable.vod_player_btn_lock_open);
            }
        }
    }

    /**
     * While set, toggleControls returns at once.
     */
    public void setViewClickLocked(boolean viewLocked) {
        uiParam.viewClickLocked = viewLocked;
    }

    public boolean isViewLocked() {
        return uiParam.viewLocked;
    }

    public boolean isViewClickLocked() {
        return uiParam.viewClickLocked;
    }

    /**
     * Reads loadingView.view without a null check.
     */
    public boolean isLoadingVisible() {
        return loadingView.view.getVisibility() == VISIBLE;
    }

    /**
     * Cancels a pending hide, as loading is hidden now. It resets the text and
     * restores the center views recorded while loading was visible.
     */
    public void hideLoading() {
        // A pending delayed hide is cancelled because loading is hidden now. The text is reset,
        // and the center views recorded while loading are restored.
        removeCallbacks(hideLoadingRunnable);

        loadingView.view.setVisibility(GONE);
        loadingView.loadingText.setText(R.string.vod_player_default_loading_text);
        if (centerPlayView != null && uiParam.centerPlayShown) {
            showCenterPlay();
        }
        if (uiParam.centerControlsShown) {
            showCenterControls();
        }
    }

    /**
     * Cancelling the pending hide stops an earlier hideLoadingDelayed from hiding this fresh
     * indicator. Center controls hide but stay recorded as wanted.
     */
    public void showLoading() {
        removeCallbacks(hideLoadingRunnable);
        loadingView.view.setVisibility(VISIBLE);
        setCenterControlsHidden(true);
    }

    public void hideLoadingDelayed() {
        if (isLoadingVisible()) {
            // Posts only while loading is visible; the runnable then fires after 400 ms.
            postDelayed(hideLoadingRunnable, 400);
        }
    }

    public void setLoadingText(CharSequence text) {
        loadingView.loadingText.setText(text);
    }

    /**
     * Uses the global application context from ApplicationContextHolder, not this view's context.
     */
    public final String getStringRes(int resId) {
        Context appContext = ApplicationContextHolder.getGlobalContext();
        return appContext.getString(resId);
    }

    public SurfaceView getRenderView() {
        return renderView;
    }

    public PlayerCallback getMediaPlayback() {
        return mediaPlayback;
    }

    public void setMediaPlayback(PlayerCallback playback) {
        this.mediaPlayback = playback;
    }

    /**
     * Stores the choice and applies it; states 1 and 3 reapply it after onPlayerStateChanged
     * disables gestures.
     */
    public void setGestureControlEnable(boolean enabled) {
        uiParam.gestureEnabled = enabled;
        if (gestureView != null) {
            gestureView.setEnableMoveGesture(enabled);
        }
    }

    public void setOnGestureListener(PlayerGestureView.GestureListener gestureListener) {
        if (gestureView != null) {
            gestureView.setListener(gestureListener);
        }
    }

    /**
     * Refreshes the controller's resolution text, favorite state and menu visibility, and
     * dismisses its resolution menu.
     */
    public void releaseTopBarControl() {
        if (topBarControl != null) {
            topBarControl.updateResolutionText();
            topBarControl.updateFavoriteState();
            topBarControl.dismissResolutionMenu();
            topBarControl.updateMenuVisibility();
        }
    }

    public UiParam getUiParam() {
        return uiParam;
    }

    /**
     * Zeroes both seek bars (max 0) and disables move gestures before resetting the gesture view.
     * While seeking is true, progress text and bar progress are still left alone.
     */
    public void resetPlayer() {
        UiParam param = uiParam;
        updateProgress(0, 0, 0);
        setGestureControlEnableInternal(false);
        if (gestureView != null) {
            gestureView.resetState();
        }
    }

    public void setPlayerActionSender(PlayerEventListener sender) {
        this.playerActionSender = sender;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        if (topBar == null) {
            return;
        }
        // The back listener is attached only when the top bar root and back button both exist.
        if (topBar.rootView != null && topBar.backButton != null) {
            topBar.backButton.setOnClickListener(listener);
        }
    }

    public void showPoster() {
        if (posterView != null) {
            posterView.setVisibility(VISIBLE);
        }
    }

    /**
     * The percent is clamped to 50..100 of this view's size. In a 1080x1920 view, 75 gives
     * 810x1440, and 30 becomes 50, giving 540x960. Before layout, the width is 0 and nothing
     * changes.
     */
    public void setRenderViewSize(int percent) {
        percent = Math.max(Math.min(percent, 100), 50);

        int screenWidth = getWidth();
        int screenHeight = getHeight();
        int playViewWidth = screenWidth * percent / 100;
        int playViewHeight = screenHeight * percent / 100;
        if (renderView != null && playViewWidth > 0 && playViewHeight > 0) {
            ViewGroup.LayoutParams layoutParams = renderView.getLayoutParams();
            layoutParams.width = playViewWidth;
            layoutParams.height = playViewHeight;
            renderView.requestLayout();
        }
    }

    /**
     * Shows the error stub with its text and optional retry. Loading is hidden directly, not
     * through hideLoading, so no center views are restored and no pending hide is cancelled.
     */
    public void showErrorText(String errorText, boolean showRetry) {
        errorView.stub.setVisibility(VISIBLE);

        if (errorView.textView != null) {
            errorView.textView.setText(errorText);
        }
        if (errorView.retryView != null) {
            errorView.retryView.setVisibility(showRetry ? VISIBLE : GONE);
        }
        loadingView.view.setVisibility(GONE);

        // Center play is hidden only when retry is offered.
        if (centerPlayView != null && showRetry) {
            centerPlayView.setVisibility(GONE);
        }
        setGestureControlEnableInternal(false);
        cancelAutoHide();
    }

    /**
     * Click lock ignores the toggle. With the view locked, the bars hide and the lock button is
     * forced to show its hint, unless hiding is disallowed. Unlocked and hidden, controls always
     * show; when allowed, auto-hide is scheduled and the lock button shown. Visible controls hide
     * only when allowed.
     */
    public void toggleControls(boolean disallowHideLock) {
        if (isViewClickLocked()) {
            return;
        }
        if (isViewLocked()) {
            if (!disallowHideLock) {
                if (isControlsVisible()) {
                    hideControls();
                }
                showLockButton(true);
            }
            return;
        }

        if (!isControlsVisible()) {
            showControls();
            if (!disallowHideLock) {
                scheduleAutoHide();
                hideControlsSilently();
            }
        } else {
            if (!disallowHideLock) {
                hideControls();
            }
        }
    }

    /**
     * Works only with a button and lockEnabled. A hidden button animates in and hints when locked;
     * a visible one hints only when forced. Either way the 5 s hide timer restarts.
     */
    public final void showLockButton(boolean force) {
        if (this.lockButton != null && lockEnabled) {
            if (this.lockButton.getVisibility() != VISIBLE) {
                this.lockButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_left_in));
                this.lockButton.setVisibility(VISIBLE);
                if (uiParam.viewLocked) {
                    String string = getStringRes(R.string.vod_player_toast_play_unlock_tips);
                    ToastUtils.showToast(getContext(), string, 0, 1);
                }
            } else if (force && uiParam.viewLocked) {
                String string = getStringRes(R.string.vod_player_toast_play_unlock_tips);
                ToastUtils.showToast(getContext(), string, 0, 1);
            }

            removeCallbacks(hideLockRunnable);
            postDelayed(hideLockRunnable, 5000L);
        }
    }

    /**
     * Shows controls and, when asked, starts the 5 s auto-hide countdown.
     */
    public void showControlsAndAutoHide(boolean autoHide) {
        showControls();
        if (autoHide) {
            scheduleAutoHide();
        }
    }

    /**
     * Wraps a bar's root view, which may be null; subclasses look up their children inside it.
     */
    abstract static class BarHolder {
        public View rootView;

        public BarHolder(View root) {
            rootView = root;
        }
    }

    /**
     * Children are looked up only when the root exists; otherwise title and back stay null.
     */
    static class TopBar extends BarHolder {
        public View backButton; // 返回
        public TextView titleText; // 标题

        public TopBar(View root) {
            super(root);
            if (rootView == null) {
                return;
            }

            this.titleText = (TextView) rootView.findViewById(R.id.tv_title);
            this.backButton = rootView.findViewById(R.id.iv_back);
        }
    }

    /**
     * Holds the bottom bar's child views. playbackTypeValue mirrors uiParam.playbackType from
     * setPlaybackMode and starts at 1.
     */
    public static class BottomBar extends BarHolder {
        public boolean ignoreCheckChange = false;
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;

        public View fullscreenButton;

        public ImageView playPauseButton;
        public ImageView playPauseButton2;

        public View centerControlsLayout;
        public View skipPrevButton;
        public View skipNextButton;

        public SeekBar seekBar;
        public SeekBar externalSeekBar;

        public TextView durationText;
        public TextView playTimeText;

        public CheckBox voiceSwitch; // 静音开关

        public int playPauseState = 0;
        public int playbackTypeValue = 1;

        /**
         * The root is dereferenced without a check; bindViews constructs this only with a non-null
         * view.
         */
        public BottomBar(View bottomBarView) {
            super(bottomBarView);

            this.playPauseButton = (ImageView) bottomBarView.findViewById(R.id.btn_play_pause);
            this.playPauseButton2 = (ImageView) bottomBarView.findViewById(R.id.btn_play_pause_2);
            this.centerControlsLayout = bottomBarView.findViewById(R.id.center_controls_layout);
            this.skipPrevButton = bottomBarView.findViewById(R.id.btn_skip_prev);
            this.skipNextButton = bottomBarView.findViewById(R.id.btn_skip_next);
            this.seekBar = (SeekBar) bottomBarView.findViewById(R.id.skb_progress);
            this.durationText = (TextView) bottomBarView.findViewById(R.id.tv_duration);
            this.playTimeText = (TextView) bottomBarView.findViewById(R.id.play_time);
            this.fullscreenButton = bottomBarView.findViewById(R.id.btn_fullscreen);
            this.voiceSwitch = (CheckBox) bottomBarView.findViewById(R.id.btn_voice_switch);

            if (voiceSwitch != null) {
                voiceSwitch.setOnCheckedChangeListener(new ControlBarCheckListener(this));
            }
        }

        /**
         * playPauseState and the buttons' selected flags always change together, so both buttons
         * show the same state.
         */
        public void setPlayPauseState(int state) {
            if (state == 0) {
                playPauseState = 0;
                if (playPauseButton != null) {
                    playPauseButton.setSelected(false);
                }
                if (playPauseButton2 != null) {
                    playPauseButton2.setSelected(false);
                }
            } else if (state == 1) {
                playPauseState = 1;
                if (playPauseButton != null) {
                    playPauseButton.setSelected(true);
                }
                if (playPauseButton2 != null) {
                    playPauseButton2.setSelected(true);
                }
            }
        }

        /**
         * Writes the formatted time into the play time label.
         */
        public void setDurationText(int time) {
            if (playTimeText != null) {
                playTimeText.setText(FeedsHelper.formatTime(time));
            }
        }

        /**
         * Sets the whole bar root, and keeps the external seek bar opposite to it. A visible bar
         * hides the external one. A hidden bar shows it only in playback type 1.
         */
        public void setCenterControlsVisibility(int visibility) {
            if (rootView != null) {
                rootView.setVisibility(visibility);
            }
            if (this.externalSeekBar != null) {
                if (visibility == VISIBLE) {
                    this.externalSeekBar.setVisibility(View.GONE);
                } else if (this.playbackTypeValue == 1) {
                    this.externalSeekBar.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Shared UI flags read by the view's show, hide and lock logic. centerControlsShown starts
     * true, so the first hideLoading restores the center controls.
     */
    public static class UiParam extends StateSnapshot {
        public boolean centerPlayShown = false;
        public boolean centerControlsShown = true;
        public String title;
        public boolean gestureEnabled = false;
        public boolean viewLocked = false;
        public boolean viewClickLocked = false;
        public int playbackType;

        public ScreenSize screenSize;
        public int viewWidth;
        public int viewHeight;
    }

    /**
     * Each constant carries a scale factor, from 1.0 for SIZE_100 down to 0.5 for SIZE_50.
     */
    public enum ScreenSize {
        SIZE_100(1.0f),
        SIZE_75(0.75f),
        SIZE_50(0.5f);

        public float scale;

        ScreenSize(float scale) {
            this.scale = scale;
        }
    }
}
