/*
 * BitmapDrawable whose draw catches any Throwable from normal drawing and reports it to
 * Crashlytics instead of passing it on. An Exception thrown while reporting is ignored as well.
 */
package com.cyvolio.vodplayer.misc;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.crashlytics.android.Crashlytics;

public class SafeBitmapDrawable extends BitmapDrawable {
    public SafeBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Throwable e) {
            try {
                Crashlytics.logException(e);
            } catch (Exception ignored) {
            }
        }
    }
}
