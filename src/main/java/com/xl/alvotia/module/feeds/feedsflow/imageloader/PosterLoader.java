/*
 * Loads poster images into ImageViews with Glide in three variants: a bitmap with optional blurred
 * background, a bitmap scaled to the view width, and a plain drawable. Each variant first skips
 * work when the hosting activity is finishing, shows the default resource for an empty URL, and
 * returns early when the view's poster tag already equals the URL. Otherwise it clears the tag and
 * any pending Glide request on the view, then starts a new request whose target writes the URL
 * back into the tag when the image arrives.
 */
package com.xl.alvotia.module.feeds.feedsflow.imageloader;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.alvotia.module.feeds.R;
import com.cyvolio.vodplayer.misc.BlurTransformation;

import java.util.Objects;

public class PosterLoader {

    /**
     * View tag key under which the poster targets store the URL currently shown; it is the only
     * link between a finished load and the skip check.
     */
    public static int posterTagKey = R.id.flow_card_poster;

    public PosterLoader() {
    }

    public static void loadPoster(ResItem item, ImageView poster) {
        loadPoster(item, poster, R.drawable.poster_default, null);
    }

    public static void loadPoster(ResItem item, ImageView poster, int defaultResId) {
        loadPoster(item, poster, defaultResId, null);
    }

    /**
     * The item must be non-null, since its cover URL is read before any check.
     */
    public static void loadPoster(ResItem item, ImageView poster, int defaultResId, PosterLoadOptions options) {
        loadPoster(item.getCoverUrl(), poster, defaultResId, options);
    }

    public static void loadPoster(String posterUrl, ImageView poster, int defaultResId, PosterLoadOptions options) {
        if (CommonUtils.isActivityFinishing(poster.getContext())) {
            return;
        }

        if (TextUtils.isEmpty(posterUrl)) {
            poster.setImageResource(defaultResId);
            return;
        }

        // A tag equal to the URL means this image already arrived in the view, so rebinding the
        // same item during scrolling does nothing; for example tag "a.jpg" and URL "a.jpg" return
        // here.
        final Object tag = poster.getTag(posterTagKey);
        if (Objects.equals(posterUrl, tag)) {
            return;
        }

        // Cleared before the new request so that, if it fails or is replaced, the old URL no
        // longer blocks a reload.
        poster.setTag(posterTagKey, null);

        // Cancels any earlier request bound to this view so a slower old load cannot overwrite the
        // new poster.
        Glide.clear(poster);
        final PosterBitmapTarget target = new PosterBitmapTarget(
                poster,
                posterUrl,
                options);
        BitmapTypeRequest<String> x = Glide.with(poster.getContext())
                .load(posterUrl)
                .asBitmap();
        // Caches both the downloaded source and the decoded result on disk.
        x.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The default resource shows while loading, on error, and when the model is null.
        x.placeholder(defaultResId);
        x.error(defaultResId);
        x.fallback(defaultResId);
        x.into(target);
    }

    /**
     * Loads the poster again as an ARGB_8888 bitmap, blurs it with BlurTransformation and hands it
     * to BlurBackgroundTarget, which sets it as the view background; there is no tag check, so
     * each call starts a request.
     */
    public static void loadBlurBackground(final View view, String posterUrl) {
        final BlurBackgroundTarget target = new BlurBackgroundTarget(view);
        BitmapTypeRequest<String> x = Glide.with(view.getContext())
                .load(posterUrl)
                .asBitmap();
        int placeholder = R.drawable.feeds_poster_blur_default;
        x.error(placeholder);
        x.fallback(placeholder);
        x.placeholder(placeholder);
        x.format(DecodeFormat.PREFER_ARGB_8888);
        x.transform(new BitmapTransformation[] {
                new BlurTransformation(view.getContext())
        });
        x.into(target);
    }

    /**
     * Same guards as loadPoster, but decodes at original size and then scales uniformly to the
     * view's current width through ScaleTransformation.
     */
    public static void loadPosterBitmap(String posterUrl, ImageView poster, int defaultResId) {
        if (CommonUtils.isActivityFinishing(poster.getContext())) {
            return;
        }

        if (TextUtils.isEmpty(posterUrl)) {
            poster.setImageResource(defaultResId);
            return;
        }

        final Object tag = poster.getTag(posterTagKey);
        if (Objects.equals(posterUrl, tag)) {
            return;
        }

        poster.setTag(posterTagKey, null);

        Glide.clear(poster);
        final SimplePosterBitmapTarget target = new SimplePosterBitmapTarget(
                poster,
                posterUrl);
        BitmapTypeRequest<String> x = Glide.with(poster.getContext())
                .load(posterUrl)
                .asBitmap();
        x.placeholder(defaultResId);
        x.error(defaultResId);
        x.fallback(defaultResId);
        // SIZE_ORIGINAL stops Glide from downsampling, so the transformation gets the full bitmap;
        // the width is read now, so a view not yet laid out gives 0 and the bitmap stays unscaled.
        x.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        x.transform(new BitmapTransformation[] {
                new ScaleTransformation(poster.getWidth())
        });
        x.into(target);
    }

    /**
     * Plain drawable variant with no size override or transformation, using Glide's drawable
     * request, which can also decode animated GIFs.
     */
    public static void loadPosterDrawable(String posterUrl, ImageView poster, int defaultResId) {
        if (CommonUtils.isActivityFinishing(poster.getContext())) {
            return;
        }

        if (TextUtils.isEmpty(posterUrl)) {
            poster.setImageResource(defaultResId);
            return;
        }

        final Object tag = poster.getTag(posterTagKey);
        if (Objects.equals(posterUrl, tag)) {
            return;
        }

        poster.setTag(posterTagKey, null);

        Glide.clear(poster);
        final PosterDrawableTarget target = new PosterDrawableTarget(
                poster,
                posterUrl);
        DrawableTypeRequest<String> x = Glide.with(poster.getContext())
                .load(posterUrl);
        x.placeholder(defaultResId);
        x.error(defaultResId);
        x.fallback(defaultResId);
        x.into(target);
    }

    /**
     * Options for loadPoster: a companion view whose background gets a blurred copy of the poster
     * when blurBackground is true, or is cleared otherwise.
     */
    public static class PosterLoadOptions {
        public View view;
        public boolean blurBackground = false;

        public PosterLoadOptions() {
        }

        /**
         * Returns this so calls can be chained.
         */
        public PosterLoadOptions setView(View view) {
            this.view = view;
            return this;
        }
    }

}
