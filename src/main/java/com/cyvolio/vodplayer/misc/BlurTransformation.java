/*
 * Downscales a bitmap and blurs it with RenderScript's intrinsic blur, as a Glide bitmap
 * transformation. One RenderScript context is created lazily and kept in CommonUtils.renderScript
 * so later calls reuse it. getId adds the radius to a fixed key, so Glide caches each radius
 * separately.
 */
package com.cyvolio.vodplayer.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

public class BlurTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public int radius = 20;
    public float scale = 0.125f;
    public final String cacheKey = "crop_" + BlurTransformation.class.getCanonicalName() + "_r5";

    public BlurTransformation(Context context){
        super(context);
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        Matrix scaleMatrix = new Matrix();
        // The x factor is scale, and the y factor also corrects for the aspect ratio of the
        // requested output. For example, a 400x400 source with a 200x100 output gives y = 100/400
        // * 0.125 / (200/400) = 0.0625, so the result is 50x25, which matches the 2:1 output.
        scaleMatrix.postScale(this.scale, (float) outHeight / height * this.scale / ((float) outWidth / width));
        // The final true enables bilinear filtering while the source is shrunk by the matrix.
        Bitmap toBlur = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), scaleMatrix, true);

        Context context = ApplicationContextHolder.getApplicationContext();

        RenderScript rs = CommonUtils.renderScript;
        if(rs == null) {
            rs = RenderScript.create(context.getApplicationContext());
            CommonUtils.renderScript = rs;
        }
        final RenderScript renderScript = rs;
        final Allocation input = Allocation.createFromBitmap(renderScript, toBlur);
        final Allocation output = Allocation.createTyped(renderScript, input.getType());
        // The intrinsic works on 4-channel 8-bit elements, which matches the allocation built from
        // the bitmap; RenderScript accepts radius values above 0 and up to 25.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        // Copies the blurred pixels back into the downscaled bitmap, so that same bitmap is
        // returned.
        output.copyTo(toBlur);
        return toBlur;
    }

    @Override
    public String getId() {
        return cacheKey + "_radius_" + radius;
    }
}
