/*
 * Fades each page by its distance from the current position and moves it from ViewPager's
 * horizontal row into a vertical stack.
 */
package com.xl.basic.appcommon.verticalviewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

// 上下翻页渐变动画
public class VerticalPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {

        // Alpha falls linearly with distance: a position of 0.25 or -0.25 gives 0.75, and -1 or
        // anything beyond either end gives 0.
        if (position >= 0f && position <= 1f) {
            view.setAlpha((1 - position));
        } else if (position > -1f && position < 0f) {
            view.setAlpha(position + 1f);
        } else {
            view.setAlpha(0f);
        }

        // The X translation cancels ViewPager's own horizontal offset, and the Y translation
        // places the page one height per position below (positive) or above (negative).
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(view.getHeight() * position);
    }
}
