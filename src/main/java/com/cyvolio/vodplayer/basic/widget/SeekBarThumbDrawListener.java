/*
 * Puts a resized thumb on the volume SeekBar of a PlayerMenuPopup just before that bar is first
 * drawn, then unregisters itself so it runs once. The logic matches BrightnessThumbDrawListener,
 * applied to the other bar.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

import com.cyvolio.vodplayer.R;

public class SeekBarThumbDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PlayerMenuPopup menu;
    public final Context context;

    public SeekBarThumbDrawListener(PlayerMenuPopup popup, Context context) {
        this.menu = popup;
        this.context = context;
    }

    @Override
    public boolean onPreDraw() {
        Resources res = context.getResources();
        Drawable drawable = res.getDrawable(R.drawable.vod_player_seekbar_thumb);
        // 将滑块图片缩放为 23dp
        int size = PlayerMenuPopup.dpToPx(context, 23f);
        // The cast needs the resource to be a bitmap drawable; passing true filters the bitmap
        // while scaling it to size by size pixels.
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), size, size, true);
        BitmapDrawable d = new BitmapDrawable(res, bitmap);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        PlayerMenuPopup.getVoiceSeekBar(menu).setThumb(d);
        // 1.5dp rounds to whole pixels through dpToPx, for example 5 at density 3.
        PlayerMenuPopup.getVoiceSeekBar(menu).setThumbOffset(PlayerMenuPopup.dpToPx(context, 1.5f)); //滑块偏移值
        // One-shot: the listener is removed after its first run, and true lets this draw continue.
        PlayerMenuPopup.getVoiceSeekBar(menu).getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
