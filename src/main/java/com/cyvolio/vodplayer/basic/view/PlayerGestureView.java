/*
 * Overlay that shows a seek, volume or brightness panel for swipes over the player; when the
 * finger lifts it fades that panel out, and for a seek it sends seekPosition to the player as
 * event 9. onTouchEvent feeds every event to a GestureDetector built around PlayerGestureListener
 * and consumes them all. The state field is set by the enter methods and cleared on finger-up or
 * by resetState. showStateLayout and startHideAnimation each cancel the other's animator. Player
 * data is reached by casting delegate to GestureDelegateImpl and viewListener to
 * GestureViewListener.
 */
package com.cyvolio.vodplayer.basic.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.basic.module.playerbase.vodplayer.base.misc.BrightnessHelper;
import com.cyvolio.vodplayer.R;

public class PlayerGestureView extends FrameLayout {

    public GestureDetector gestureDetector;
    public GestureListener gestureListener;
    public ViewListener viewListener;
    public int state = 0;   // 当前手势状态：0 无，1 进度，2 音量，3 亮度
    public View positionLayout, volumeLayout, brightnessLayout;
    public TextView positionText;
    public ProgressBar positionProgress, volumeProgress, brightnessProgress;
    public ImageView positionIcon, volumeIcon;

    // 是否响应滑动手势
    public boolean moveGestureEnabled;

    /**
     * The most recent fade-in and fade-out; keeping them lets a new show cancel a running hide and
     * a new hide cancel a running show, so two alpha animations do not fight.
     */
    public ObjectAnimator showAnimator, hideAnimator;

    // 最大音量
    public int maxVolume;
    // 安全边距
    private static final float SAFE_MARGIN = 50;

    /**
     * touchDownPosition is stored by setTouchDownPosition; seekPosition is the value sent with
     * event 9 when a seek gesture ends.
     */
    public int touchDownPosition;
    public int seekPosition;

    // Touch down x/y
    public float downX = -1, downY = -1;

    /**
     * 每个像素宽度对应的播放时长
     */
    public float durationPerPixel;

    // 当前视频的播放长度
    public int duration;

    /**
     * Shared BrightnessHelper instance; it stays null in the layout editor, which is why the
     * volume and brightness code checks it before use.
     */
    public BrightnessHelper audioController;
    /**
     * Cached values: currentVolume is the music stream volume, and brightness starts as the system
     * value and is reloaded from the window when a brightness gesture ends.
     */
    public int currentVolume, brightness;

    /**
     * Must be a GestureDelegateImpl, because every player lookup in this class casts it to that
     * type.
     */
    public GestureDelegate delegate;

    public PlayerGestureView(Context context) {
        super(context);
        // initAudio must run before initViews, because initViews sets the volume bar's maximum
        // from maxVolume.
        initAudio(context);
        initViews(context);
    }

    public PlayerGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAudio(context);
        initViews(context);
    }

    public PlayerGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAudio(context);
        initViews(context);
    }

    /**
     * Inflates the gesture layout into this view and binds the three panels; the volume bar's
     * maximum is maxVolume (0 in the editor) and the brightness bar's maximum is 255.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vod_player_gesture_view, this, true);

        positionLayout = findViewById(R.id.position_layout);
        positionText = findViewById(R.id.position_view);
        positionIcon = findViewById(R.id.position_icon);
        positionProgress = findViewById(R.id.position_progress);

        volumeLayout = findViewById(R.id.volume_layout);
        volumeIcon = findViewById(R.id.volume_icon);
        volumeProgress = findViewById(R.id.volume_progress);
        volumeProgress.setMax(maxVolume);

        brightnessLayout = findViewById(R.id.brightness_layout);
        brightnessProgress = findViewById(R.id.brightness_progress);
        brightnessProgress.setMax(255);

        // PlayerGestureListener does the seek, volume and brightness work and the taps.
        gestureDetector = new GestureDetector(context, new PlayerGestureListener(this));
        gestureDetector.setIsLongpressEnabled(true);
    }

    public final void initAudio(Context context) {
        // In the layout editor nothing is read, so audioController stays null and maxVolume and
        // brightness stay 0.
        if (!isInEditMode()) {
            audioController = BrightnessHelper.instance;
            maxVolume = audioController.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            brightness = audioController.getSystemBrightness();
        }
    }

    // region Touch events

    public GestureDetector.OnGestureListener gestureCallback = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Records the down point and enables scrolling only when that point lies inside the
            // safe area.
            downX = e.getX();
            downY = e.getY();

            final float absDownX = Math.abs(downX);
            final boolean touchOnSafeArea = isInsideSafeArea(absDownX, e.getY());
            boolean moveEnable = touchOnSafeArea;
            setEnableMoveGesture(moveEnable);
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A scroll is ignored unless onDown enabled it and the down point is inside the safe
            // area.
            if (!moveGestureEnabled) {
                return false;
            }

            if (!isInsideSafeArea(downX, downY)) {  // 不在安全区域内
                return false;
            }

            // 前进/后退
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                // Horizontal-dominant step: a seek state starts only from state 0, and the sign of
                // the total x offset since touch-down picks the icon; for example, down at x=300
                // and now at 220 gives -80, which selects rewind. Later steps are simply consumed.
                if (state == 0) {
                    final int distanceDownX = (int) (e2.getX() - downX);
                    enterPositionState(distanceDownX);
                }
                return true;
            }

            final float absDownX = Math.abs(downX);
            // Vertical swipes choose volume on the right of centre and brightness on the left,
            // with a dead band; for a width of 1080, half is 540, so a down x above 541 means
            // volume, below 539 means brightness, and 539 to 541 returns false.
            final int half = getWidth() / 2;

            // 音量
            if (absDownX > half + 1) {
                if (state == 0) {
                    enterVolumeState();
                }
                return true;
            }

            // 亮度
            if (absDownX < half - 1) {
                if (state == 0) {
                    enterBrightnessState();
                }
                return true;
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    /**
     * 安全区域，四边各50pixels
     */
    public final boolean isInsideSafeArea(float downX, float downY) {
        // Bounds come from the host activity's display size rather than this view's size; for
        // example, on a display 1080 wide x must lie between 50 and 1030.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        if (downX < SAFE_MARGIN || downX > screenWidth - SAFE_MARGIN || downY < SAFE_MARGIN || downY > screenHeight - SAFE_MARGIN) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // The up check is taken before the detector runs; an up that the detector reports as
        // handled returns early and never reaches onTouchUp.
        boolean up = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP;
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (up) { // explicit gesture finish
            onTouchUp();
            return true;
        }
        // Every event is reported as consumed, so touches over this view do not pass to views
        // beneath it.
        return true;
    }

    private void onTouchUp() {
        String logMessage = "onTouchUp--mState=" + state;
        // The panel must be faded before state is cleared, because animationToResetState picks the
        // panel from state.
        animationToResetState();
        state = 0;
    }

    private void animationToResetState() {
        String logMessage = "animationToResetState--mState=" + state;
        // A seek only acts if the player still reports a positive duration; event 9 is sent only
        // when the view is neither view-locked nor click-locked and an action sender exists.
        switch (state) {
            case 1: // 进度
                final int duration = getDuration();
                if (duration > 0) {
                    startHideAnimation(positionLayout);
                    final boolean lockedOnTouchUp = isPlayerBusy();

                    if (!lockedOnTouchUp) {
                        if (delegate != null) {
                            BasicVodPlayerView playerView = ((GestureDelegateImpl) delegate).playerView;
                            if (playerView.playerActionSender != null) {
                                playerView.playerActionSender.onEvent(9, seekPosition, null);
                            }
                        }
                    }
                }
                break;

            case 2: // 音量
                startHideAnimation(volumeLayout);
                updateCurrentVolume();
                break;

            case 3: // 亮度
                startHideAnimation(brightnessLayout);
                if (audioController != null) {
                    // Reloads brightness from the activity window so that the cached value matches
                    // it.
                    brightness = audioController.getWindowBrightness(getActivity());
                }
                break;
        }
    }

    // endregion

    // region Player controller

    public void setDelegate(GestureDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 获取当前视频总时长
     */
    int getDuration() {
        // Reads the player's duration on every call; if the view has no width yet the cache is
        // left alone and the previous value (0 after resetState) is returned.
        setMediaDuration(getPlayerDuration());
        return duration;
    }

    private int getPlayerDuration() {
        // Gives 0 when there is no delegate or no playback; mediaPlayback must be a
        // BasePlayerController.
        int playerDuration = 0;
        if (delegate != null) {
            BasicVodPlayerView playerView = ((GestureDelegateImpl) delegate).playerView;
            if (playerView.mediaPlayback != null) {
                playerDuration = ((BasePlayerController) playerView.mediaPlayback).getDuration();
            }
        }
        return playerDuration;
    }

    int getPlayerPosition() {
        // Gives 0 when there is no delegate or no playback, and otherwise the controller's current
        // position.
        int playerPosition = 0;
        if (delegate != null) {
            BasicVodPlayerView playerView = ((GestureDelegateImpl) delegate).playerView;
            if (playerView.mediaPlayback != null) {
                playerPosition = ((BasePlayerController) playerView.mediaPlayback).getCurrentPosition();
            }
        }
        return playerPosition;
    }

    public final boolean isPlayerBusy() {
        // False without a delegate; otherwise true while the player view is view-locked or
        // click-locked.
        if (delegate != null) {
            BasicVodPlayerView playerView = ((GestureDelegateImpl) delegate).playerView;
            return playerView.isViewLocked() || playerView.isViewClickLocked();
        }
        return false;
    }

    private void setMediaDuration(int duration) {
        // For example, a duration of 120000 on a view 1200 pixels wide gives durationPerPixel 100
        // and sets the position bar's maximum to 120000.
        final int width = getWidth();
        if (width <= 0) {
            return;
        }

        this.duration = duration;
        durationPerPixel = duration / ((float) width);
        positionProgress.setMax(duration);
    }

    private void setTouchDownPosition(int position) {
        this.touchDownPosition = position;
    }

    // endregion

    public Activity getActivity() {
        // Requires the view's context to be an Activity; any other kind of context throws
        // ClassCastException here.
        return (Activity) getContext();
    }

    public void resetState() {
        // Hides all three panels at once, with no fade, and clears both state and the cached
        // duration.
        state = 0;
        brightnessLayout.setVisibility(GONE);
        volumeLayout.setVisibility(GONE);
        positionLayout.setVisibility(GONE);

        duration = 0;
    }

    public void setEnableMoveGesture(boolean enableMoveGesture) {
        this.moveGestureEnabled = enableMoveGesture;
    }

    // region Gesture listener

    public final void updateCurrentVolume() {
        // Leaves currentVolume unchanged when audioController is null.
        if (audioController != null) {
            AudioManager audioManager = audioController.getAudioManager();
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    public void setListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setViewListener(ViewListener listener) {
        viewListener = listener;
    }

    // endregion

    // region Gesture display control

    public final void enterPositionState(int distanceDownX) {
        String logMessage = "enterPositionState--distanceDownX=" + distanceDownX;

        // state is set to 1 before the duration check, so with no known duration the swipe still
        // locks in as a seek but shows no panel.
        state = 1;
        final int duration = getDuration();   //视频播放长度
        if (duration <= 0) {
            return;
        }

        if (distanceDownX < 0) {
            positionIcon.setImageResource(R.drawable.vod_player_gesture_view_icon_seek_rewind);
        } else {
            positionIcon.setImageResource(R.drawable.vod_player_gesture_view_icon_seek_forward);
        }

        // Alpha is forced to 1 so that a panel caught part-way through a fade shows fully straight
        // away.
        positionLayout.setAlpha(1.0f);
        showStateLayout(positionLayout);
    }

    void enterVolumeState() {
        state = 2;

        // The volume is read first so that the icon shows silence when the volume is 0.
        updateCurrentVolume();
        showVolumeIcon(currentVolume);
        volumeLayout.setAlpha(1.f);
        showStateLayout(volumeLayout);
    }

    public final void updateTimeText(int position, int duration) {
        // Builds the text "position / duration" with FeedsHelper.formatPlayTime and colours the
        // position part with colorAccent.
        String curPosition = FeedsHelper.formatPlayTime(position);
        String totalDuration = FeedsHelper.formatPlayTime(duration);
        String text = curPosition + " / " + totalDuration;

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        // The text starts with curPosition, so indexOf always finds it at 0, even when both times
        // format the same.
        int indexOfCurPosition = text.indexOf(curPosition);
        // 当前位置高亮
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                indexOfCurPosition, indexOfCurPosition + curPosition.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        positionText.setText(spannable);
    }

    void enterBrightnessState() {
        state = 3;
        brightnessLayout.setAlpha(1.0f);
        showStateLayout(brightnessLayout);
    }

    public final void showStateLayout(View stateLayout) {
        String logMessage = "showStateLayout--layout=" + stateLayout;

        // Cancels any running fade-out so that it does not keep lowering alpha while this panel
        // fades in.
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }

        ObjectAnimator alpha = ObjectAnimator.ofFloat(stateLayout, View.ALPHA, 1.f);
        alpha.setDuration(200);
        // The layout is made VISIBLE before the 200 ms fade-in starts so that the fade can be
        // seen.
        stateLayout.setVisibility(View.VISIBLE);
        alpha.start();
        showAnimator = alpha;

        // Tells the player view that the overlay is showing, so that its centre controls are
        // hidden.
        if (viewListener != null) {
            ((GestureViewListener) viewListener).onGestureStateChanged(View.VISIBLE);
        }
    }

    public final void showVolumeIcon(int volume) {
        if (volume == 0) {
            volumeIcon.setImageResource(R.drawable.vod_player_gesture_view_icon_volume_silence);
        } else {
            volumeIcon.setImageResource(R.drawable.vod_player_gesture_view_icon_volume);
        }
    }

    public final void startHideAnimation(final View layout) {
        String logMessage = "startHideAnimation--layout=" + layout;

        // Cancels the fade-in, then fades the layout to alpha 0 over 500 ms; AnimatorHideListener
        // receives the layout for the end of the fade.
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }

        ObjectAnimator alpha = ObjectAnimator.ofFloat(layout, View.ALPHA, 0.f);
        alpha.setDuration(500);
        alpha.addListener(new AnimatorHideListener(this, layout));
        alpha.start();
        hideAnimator = alpha;
    }

    // endregion

    // region Gesture listener & delegate

    public interface GestureListener {
    }

    /**
     * Has no methods; the only implementation used here is reached through a cast to
     * GestureDelegateImpl.
     */
    public interface GestureDelegate {
    }

    public interface ViewListener {
    }

    // endregion
}
