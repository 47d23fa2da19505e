package com.xl.alvotia.module.feeds.feedsflow.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.j;
import com.xl.basic.coreutils.misc.FeedsHelper;

/**
 * Sets a blurred copy of the loaded poster as the background of any view, not only an ImageView.
 */
public final class BlurBackgroundTarget extends j<View, Bitmap> {

    public BlurBackgroundTarget(View view) {
        super(view);
    }

    @Override
    public void a(Object o, com.bumptech.glide.request.animation.c animation) {
        Bitmap bitmap = (Bitmap) o;
        final View view = c;
        // The blur drawable is built with the view's own context.
        view.setBackground(FeedsHelper.createBlurDrawable(view.getContext(), bitmap));
    }
}
