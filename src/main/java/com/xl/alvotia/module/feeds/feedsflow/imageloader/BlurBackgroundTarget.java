/*
 * Glide target that takes a decoded bitmap, turns it into a cover drawable through FeedsHelper and
 * sets it as the background of the wrapped view rather than as image content.
 */
package com.xl.alvotia.module.feeds.feedsflow.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.xl.basic.coreutils.misc.FeedsHelper;

public final class BlurBackgroundTarget extends ViewTarget<View, Bitmap> {

    public BlurBackgroundTarget(View view) {
        super(view);
    }

    @Override
    public void onResourceReady(Bitmap o, GlideAnimation<? super Bitmap> animation) {
        Bitmap bitmap = o;
        final View view = this.view;
        // Replaces any earlier background, including the placeholder shown while loading.
        view.setBackground(FeedsHelper.createCoverDrawable(view.getContext(), bitmap));
    }
}
