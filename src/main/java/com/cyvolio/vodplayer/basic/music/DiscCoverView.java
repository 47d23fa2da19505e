/*
 * Shows a cover image on a disc that spins and can pause and resume at the angle it reached.
 * DiscRotateAnimation records the last interpolated time of each frame. pauseRotation turns that
 * into a fixed view rotation, and startRotation builds a new full turn that starts from that
 * angle. setRotating keeps the rotating flag that onAttachedToWindow uses to restart the spin.
 */
package com.cyvolio.vodplayer.basic.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.misc.CropTransformation;

public class DiscCoverView extends FrameLayout {
    public View discView;
    public ImageView coverImage;
    // rotate
    public boolean rotating = false;
    public DiscRotateAnimation animation;

    public DiscCoverView(Context context) {
        super(context);
        View.inflate(context, R.layout.vod_music_player_disc_cover_view, this);
        discView = findViewById(R.id.disc_cover);
        coverImage = (ImageView) findViewById(R.id.iv_cover_image);
    }

    /**
     * Drops the saved animation as well, so the next startRotation begins from 0 degrees instead
     * of the paused angle.
     */
    public void resetRotation() {
        discView.clearAnimation();
        discView.setRotation(0);
        animation = null;
        rotating = false;
    }

    public void pauseRotation() {
        // With no running animation there is nothing to freeze, and the last saved angle stays in
        // place.
        if (discView.getAnimation() == null) {
            return;
        }
        discView.clearAnimation();
        if (animation != null) {
            // The animation object is kept so startRotation can resume from it. For example, start
            // 90 and end 450 at progress 0.25 give 90 + 360 * 0.25 = 180 degrees.
            discView.setRotation(animation.startDegree + (animation.endDegree - animation.startDegree) * animation.progress);
        }
    }

    public void startRotation() {
        // An attached animation means the disc is already spinning, so repeated calls do not
        // restart it.
        if (discView.getAnimation() != null) {
            return;
        }

        float rotation = 0;
        if (animation != null) {
            rotation = animation.startDegree + (animation.endDegree - animation.startDegree) * animation.progress;
        }
        // The view's own rotation is zeroed because the new animation already starts at the saved
        // angle, and a view animation's transform is applied on top of the view's rotation, so the
        // angle would otherwise count twice.
        discView.setRotation(0);
        // Pivots at the centre and makes one linear turn every 25 seconds, repeating without end;
        // each repeat restarts from the same start angle.
        animation = new DiscRotateAnimation(rotation, rotation + 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(25000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        discView.startAnimation(animation);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a spin that was requested; startRotation returns early if the animation is
        // still attached.
        if (rotating) {
            startRotation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setCoverImage(String backgroundImageUrl) {
        // A null or empty URL clears the image with resource 0 instead of starting a load.
        if (TextUtils.isEmpty(backgroundImageUrl)) {
            coverImage.setImageResource(0);
        } else {
            // 加载图片
            com.bumptech.glide.BitmapTypeRequest<String> requestBuilder = com.bumptech.glide.Glide.with(ApplicationContextHolder.getApplicationContext()).load(backgroundImageUrl).asBitmap();
            // Glide loads the URL as a bitmap with the application context, caches the source data
            // on disk, crops it with CropTransformation and skips the fade-in.
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.transform(new BitmapTransformation[]{new CropTransformation(ApplicationContextHolder.getApplicationContext())});
            requestBuilder.dontAnimate();
            requestBuilder.into(coverImage);
        }
    }

    public void setRotating(boolean rotating) {
        // An unchanged value returns early, so repeated calls neither restart nor re-freeze the
        // disc.
        if (this.rotating == rotating) {
            return;
        }

        this.rotating = rotating;
        if (rotating) {
            startRotation();
        } else {
            pauseRotation();
        }
    }

    /**
     * Keeps its start and end angles and the latest interpolated time in public fields, so the
     * owning view can compute the current angle.
     */
    public static class DiscRotateAnimation extends RotateAnimation {
        public float progress;
        public float startDegree;
        public float endDegree;

        public DiscRotateAnimation(float startDegree, float endDegree, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(startDegree, endDegree, pivotXType, pivotXValue, pivotYType, pivotYValue);
            this.startDegree = startDegree;
            this.endDegree = endDegree;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Stores the fraction of the current turn, from 0 to 1, before the parent class
            // applies the rotation.
            progress = interpolatedTime;
            super.applyTransformation(interpolatedTime, t);
        }
    }
}
