package com.cyvolio.vodplayer.basic.music;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * Needle that swings about its top-left corner between restAngle (-30 degrees) when paused and
 * playAngle (0) when playing.
 */
public class DiscNeedleImageView extends androidx.appcompat.widget.AppCompatImageView {

    public ObjectAnimator restAnimator;
    public ObjectAnimator playAnimator;
    public boolean playing = false;
    public float restAngle = -30.0f;
    public float playAngle = 0.0f;

    public DiscNeedleImageView(Context context) {
        super(context, null, 0);
        initAnimators();
    }

    public DiscNeedleImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initAnimators();
    }

    public DiscNeedleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    public final void initAnimators() {
        // Each animator runs between fixed angles, so one started mid-swing first jumps to its
        // start angle.
        this.restAnimator = ObjectAnimator.ofFloat(this, "rotation", new float[]{this.playAngle, this.restAngle});
        this.restAnimator.setDuration(300);
        this.restAnimator.setRepeatCount(0);
        this.restAnimator.setInterpolator(new LinearInterpolator());
        this.playAnimator = ObjectAnimator.ofFloat(this, "rotation", new float[]{this.restAngle, this.playAngle});
        this.playAnimator.setDuration(300);
        this.playAnimator.setRepeatCount(0);
        this.playAnimator.setInterpolator(new LinearInterpolator());
        // The top-left pivot is set again before every move, so the swing keeps the same corner.
        setPivotX(0.0f);
        setPivotY(0.0f);
        setRotation(this.restAngle);
    }

    public void setPlaying(boolean playing) {
        setPlayingAnimated(playing, true);
    }

    public void setPlayingAnimated(boolean playing, boolean animate) {
        // A call with the current state does nothing, so a swing in progress is not restarted.
        if (this.playing != playing) {
            this.playing = playing;
            // Without animation the needle snaps straight to its end angle.
            if (!animate) {
                setPivotX(0.0f);
                setPivotY(0.0f);
                if (playing) {
                    setRotation(0.0f);
                } else {
                    setRotation(this.restAngle);
                }
            } else if (playing) {
                // Swings only if still playing when it runs, so a pause in between cancels the
                // move.
                final Runnable starter = new Runnable() {
                    @Override
                    public void run() {
                        if (DiscNeedleImageView.this.restAnimator.isRunning()) {
                            DiscNeedleImageView.this.restAnimator.cancel();
                        }
                        if (DiscNeedleImageView.this.playing) {
                            DiscNeedleImageView.this.setPivotX(0.0f);
                            DiscNeedleImageView.this.setPivotY(0.0f);
                            DiscNeedleImageView.this.playAnimator.start();
                        }
                    }
                };
                // wait for the needle to finish moving away before moving it back
                if (this.restAnimator.isRunning()) {
                    this.restAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            starter.run();
                            // Also runs when the rest swing is cancelled, since cancelling ends
                            // the animation too. The listener removes itself so it fires only
                            // once.
                            DiscNeedleImageView.this.restAnimator.removeListener(this);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                } else {
                    starter.run();
                }
            } else {
                // A running swing toward the disc is stopped before the needle swings away.
                if (this.playAnimator.isRunning()) {
                    this.playAnimator.cancel();
                }
                setPivotX(0.0f);
                setPivotY(0.0f);
                this.restAnimator.start();
            }
        }
    }
}
