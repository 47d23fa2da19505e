/*
 * Glide transformation that hands the bitmap to CommonUtils.centerCrop with the requested output
 * size, a 1.0F factor, a border width of 2 dp converted to pixels, and the border and background
 * colors. getId puts all three public fields into the cache key, so changing any of them produces
 * a separate cache entry.
 */
package com.cyvolio.vodplayer.misc;

import android.content.Context;
import android.graphics.Bitmap;

import com.xl.basic.coreutils.misc.CommonUtils;

public class CropTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public int borderColor = 0;
    public int backgroundColor = 0;
    public int borderWidth = CommonUtils.dpToPx(2.0F);

    public final String cacheKey = "crop_" + CropTransformation.class.getCanonicalName() + "_r5";

    public CropTransformation(Context context){
        super(context);
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return CommonUtils.centerCrop(toTransform, outWidth, outHeight, 1.0F, borderWidth, borderColor, backgroundColor);
    }

    @Override
    public String getId() {
        return cacheKey + "_" + borderWidth + "_" + borderColor + "_" + backgroundColor;
    }
}
