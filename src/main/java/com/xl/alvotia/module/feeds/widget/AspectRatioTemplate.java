/*
 * Lays out a frame whose height is derived from its measured width and a width-to-height ratio;
 * templateType is only stored for callers to read back.
 */
package com.xl.alvotia.module.feeds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose height follows its width by the aspect ratio (width / height). The template type
 * is kept for the cards: 1 marks a template video shown square over a blurred background.
 */
public class AspectRatioTemplate extends FrameLayout {
    /**
     * The default is 16:9, so a width of 360 pixels gives a height of 202 after the cast truncates
     * 202.5.
     */
    private float aspectRatio = 16 / 9f;
    private int templateType = 0;

    public AspectRatioTemplate(Context context) {
        super(context);
    }

    public AspectRatioTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(float aspectRatio) {
        // Zero, negative and unchanged ratios are ignored, which keeps onMeasure from dividing by
        // zero and avoids needless layout passes.
        if (aspectRatio > 0 && aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getTemplateType() {
        return templateType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width yet (size 0) the parent's height spec is used as given.
        if (width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
