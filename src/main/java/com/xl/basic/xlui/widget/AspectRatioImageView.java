/*
 * Lets ImageView measure as usual, then keeps the measured width and replaces the height with
 * width divided by aspectRatio.
 */
package com.xl.basic.xlui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its measured width through the aspect ratio (width / height);
 * a ratio of 0 or less measures as a plain ImageView.
 */
public class AspectRatioImageView extends ImageView {

    public float aspectRatio = 0f;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(float aspectRatio) {
        // Relayout happens only on a real change, because each requestLayout starts a new measure
        // pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            // The height spec is ignored here, even an exact one. Example: a width of 300 with a
            // ratio of 1.5 gives a height of 200. The cast truncates, so a width of 301 gives
            // 200.67, which becomes 200.
            setMeasuredDimension(width, (int) (width / aspectRatio));
        }
    }
}
