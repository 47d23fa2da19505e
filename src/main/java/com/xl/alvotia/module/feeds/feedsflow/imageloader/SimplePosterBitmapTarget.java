/*
 * Glide bitmap target used by loadPosterBitmap that stores the poster URL in the view's tag before
 * showing the bitmap, so a later call with the same URL is skipped.
 */
package com.xl.alvotia.module.feeds.feedsflow.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class SimplePosterBitmapTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    public final String posterUrl;

    public SimplePosterBitmapTarget(ImageView view, String url) {
        super(view);
        this.posterUrl = url;
    }

    @Override
    protected void setResource(Bitmap resource) {
        Bitmap bitmap = resource;
        view.setTag(PosterLoader.posterTagKey, posterUrl);
        view.setImageBitmap(bitmap);
    }
}
