/*
 * Glide bitmap target for a poster ImageView that stores the loaded URL in the view's poster tag
 * on success and clears it on failure, so PosterLoader can skip reloading the same URL. On success
 * it also handles the optional companion view from PosterLoadOptions: it loads a blurred
 * background of the same poster or clears the background, then detaches the view from the options.
 */
package com.xl.alvotia.module.feeds.feedsflow.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class PosterBitmapTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {

    public final String posterUrl;
    public final PosterLoader.PosterLoadOptions loadOptions;

    public PosterBitmapTarget(ImageView view, String posterUrl, PosterLoader.PosterLoadOptions loadOptions) {
        super(view);
        this.posterUrl = posterUrl;
        this.loadOptions = loadOptions;
    }

    @Override
    protected void setResource(Bitmap resource) {
        Bitmap bitmap = resource;
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
        // Clearing the tag makes the next loadPoster call for this URL try again instead of
        // returning early.
        view.setTag(PosterLoader.posterTagKey, null);
    }

    @Override
    public void onResourceReady(Bitmap o, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        Bitmap bitmap = o;
        view.setTag(PosterLoader.posterTagKey, posterUrl);
        super.onResourceReady(bitmap, animation);

        if (loadOptions != null) {
            final View view = loadOptions.view;
            if (view != null) {
                if (loadOptions.blurBackground) {
                    PosterLoader.loadBlurBackground(view, posterUrl);
                } else {
                    view.setBackground(null);
                }
                // The companion view is used once; later deliveries with the same options find it
                // null and skip the background step.
                loadOptions.setView(null);
            }
        }
    }

}
