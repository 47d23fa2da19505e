/*
 * Glide drawable target that tags the ImageView with the poster URL before showing the drawable,
 * letting loadPosterDrawable skip a repeat request for the same URL.
 */
package com.xl.alvotia.module.feeds.feedsflow.imageloader;

import android.widget.ImageView;

public final class PosterDrawableTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    public final String posterUrl;

    public PosterDrawableTarget(ImageView view, String url) {
        super(view);
        this.posterUrl = url;
    }

    @Override
    protected void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable) {
        view.setTag(PosterLoader.posterTagKey, posterUrl);
        view.setImageDrawable(drawable);
    }
}
