package com.xl.alvotia.module.feeds.feedsflow.imageloader;

import android.widget.ImageView;

/**
 * Target used by loadPosterDrawable. It tags the view with its URL when the drawable arrives.
 */
public final class PosterDrawableTarget extends com.bumptech.glide.request.target.d {
    public final String posterUrl;

    public PosterDrawableTarget(ImageView view, String url) {
        super(view);
        this.posterUrl = url;
    }

    @Override
    public void a(com.bumptech.glide.load.resource.drawable.b_2 drawable) {
        ((ImageView) c).setTag(PosterLoader.posterTagKey, posterUrl);
        ((ImageView) c).setImageDrawable(drawable);
    }
}
