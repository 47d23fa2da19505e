/*
 * Glide bitmap transformation that scales a bitmap uniformly so its width matches a target pixel
 * width, keeping the aspect ratio; a scale of zero or less returns the bitmap untouched.
 */
package com.xl.alvotia.module.feeds.feedsflow.imageloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

public class ScaleTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public String idPrefix = ScaleTransformation.class.getName() + "_r1";
    public int scale;

    public ScaleTransformation(int scale) {
        super(ApplicationContextHolder.getApplicationContext());
        this.scale = scale;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (this.scale > 0) {
            // Example: target 540 and a 1080x720 source give ratio 0.5, producing a 540x360
            // bitmap.
            float ratio = this.scale * 1.0f / toTransform.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(),
                    toTransform.getHeight(), matrix, true);
        }
        return toTransform;
    }

    @Override
    public String getId() {
        // The cache id includes the target width, so results for different widths are cached
        // separately.
        return this.idPrefix + "_" + this.scale;
    }
}
