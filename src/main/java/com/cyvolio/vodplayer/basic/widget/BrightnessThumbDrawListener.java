/*
 * Puts a resized thumb on the brightness SeekBar of a PlayerMenuPopup just before that bar is
 * first drawn. PlayerMenuPopup registers it on the bar's ViewTreeObserver, and onPreDraw
 * unregisters it after one run, so the swap happens once per popup.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

import com.cyvolio.vodplayer.R;

public class BrightnessThumbDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PlayerMenuPopup menu;
    public final Context context;

    public BrightnessThumbDrawListener(PlayerMenuPopup popup, Context context) {
        this.menu = popup;
        this.context = context;
    }

    @Override
    public boolean onPreDraw() {
        Resources res = context.getResources();
        // The BitmapDrawable cast below needs this resource to load as a bitmap drawable; any
        // other drawable type throws ClassCastException.
        Drawable drawable = res.getDrawable(R.drawable.vod_player_seekbar_thumb);
        // 将滑块图片缩放为 23dp
        int size = PlayerMenuPopup.dpToPx(context, 23f);
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), size, size, true);
        BitmapDrawable d = new BitmapDrawable(res, bitmap);
        // Bounds match the scaled bitmap, so the thumb is laid out at about 23dp square.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        PlayerMenuPopup.getBrightnessSeekBar(menu).setThumb(d);
        PlayerMenuPopup.getBrightnessSeekBar(menu).setThumbOffset(PlayerMenuPopup.dpToPx(context, 1.5f)); //滑块偏移值
        // Unregistering makes the swap one-shot; returning true lets the current draw pass go on.
        PlayerMenuPopup.getBrightnessSeekBar(menu).getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
