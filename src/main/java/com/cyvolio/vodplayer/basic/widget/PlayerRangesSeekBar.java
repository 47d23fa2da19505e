/*
 * SeekBar that can draw its own track: a background bar, the time ranges as a secondary band, then
 * the played part up to the thumb, and finally the thumb. Callers set ranges and duration in one
 * shared time unit. onDraw computes the track rect, drawTrack maps each range to pixels and unions
 * it into cachedRegion through getRegion, and drawRegion fills that region. A call to
 * setSecondaryProgress clears useRangesDrawing, after which the stock progress drawable is drawn
 * instead.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.xl.basic.coreutils.misc.Range;
import com.cyvolio.vodplayer.R;

import java.util.List;

/** 可按区间绘制二级进度的 SeekBar */
public class PlayerRangesSeekBar extends AppCompatSeekBar {

    public Paint backgroundPaint;
    public Paint progressPaint;
    public Paint secondaryPaint;

    /**
     * -1 until set; while it is not positive no ranges are drawn.
     */
    public long duration;
    /**
     * (start, end) pairs in the duration's unit, handled in list order; the gap check compares
     * each start with the end of the range before it.
     */
    public List<Range<Long>> ranges;

    public int progressColor;
    public int secondaryColor;
    public int backgroundColor;

    /**
     * Rebuilt on each track draw from the current ranges.
     */
    public Region cachedRegion;

    public boolean useRangesDrawing = true;
    public int trackStrokeSize = 10;

    /**
     * Kept by setThumb so getThumb has something to return if the superclass call throws.
     */
    public Drawable thumbDrawable;

    public PlayerRangesSeekBar(Context context) {
        super(context);
        initDefaults();
    }

    public PlayerRangesSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
        initDefaults();
    }

    public PlayerRangesSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr );
        initDefaults();
    }

    public final void initDefaults() {
        this.ranges = null;
        this.duration = -1;
        setColors(getResources().getColor(R.color.vod_player_seek_bar_color_progress),
                getResources().getColor(R.color.vod_player_seek_bar_color_background_secondary),
                getResources().getColor(R.color.vod_player_seek_bar_color_background));
    }

    public void setColors(int progressColor,
                          int secondaryColor,
                          int backgroundColor) {
        if (this.progressColor != progressColor
                || this.secondaryColor != secondaryColor
                || this.backgroundColor != backgroundColor) {
            backgroundPaint = new Paint();
            backgroundPaint.setColor(backgroundColor);
            progressPaint = new Paint();
            progressPaint.setColor(progressColor);
            secondaryPaint = new Paint();
            secondaryPaint.setColor(secondaryColor);

            invalidate();

            this.progressColor = progressColor;
            this.secondaryColor = secondaryColor;
            this.backgroundColor = backgroundColor;
        }
    }

    @Override
    public Drawable getThumb() {
        try {
            return super.getThumb();
        } catch (Throwable t) {
            // 父类取 thumb 出错时，退回本地保存的 thumb
            return thumbDrawable;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onDraw(Canvas canvas) {
        //draw track
        if (useRangesDrawing) {
            // Despite its name, this is all the free height around the track, and half of it goes
            // above the track. Example: height 60, paddings 10 and 10 and stroke 10 give 30, so
            // the track spans y 25 to 35.
            int halfH = getHeight() - getPaddingBottom() - getPaddingTop() - trackStrokeSize;
            int top = getPaddingTop() + halfH / 2;
            final Rect trackRect = new Rect(
                    getPaddingLeft() + getThumbOffset(),
                    top,
                    getWidth() - getPaddingRight(),
                    top + trackStrokeSize);
            drawTrack(canvas, trackRect);
        } else {
            Drawable progressDrawable = getProgressDrawable();
            if (progressDrawable != null) {
                final int count = canvas.save();
                canvas.translate(getPaddingLeft(), getPaddingTop());
                progressDrawable.draw(canvas);
                canvas.restoreToCount(count);
            }
        }

        //draw thumb
        if (thumbDrawable != null) {
            final int count = canvas.save();
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            thumbDrawable.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    public final void drawTrack(Canvas canvas, Rect trackRect) {
        canvas.drawRect(trackRect, backgroundPaint);
        if (useRangesDrawing) {
            int top = trackRect.top;
            int bottom = trackRect.bottom;
            int startX = trackRect.left;
            int left = trackRect.left;
            int trackWidth = trackRect.width();
            // Clearing here makes getRegion build a new region, so ranges from an earlier draw do
            // not linger.
            cachedRegion = null;
            if (duration > 0 && ranges != null) {
                Rect rangeRect = new Rect();
                // Pixels per time unit. Example: a 1000 px track and duration 200000 give 0.005,
                // so a range from 40000 to 100000 lands 200 to 500 px past left.
                double timePerPixel = 1.0 * trackWidth / duration;
                for (Range<Long> range : ranges) {
                    // Ranges of 0.3% of the duration or less are skipped, which is up to 600 units
                    // at duration 200000; a range that ends before it starts counts as 0.
                    float test = (float) Math.max(0, (range.getSecond() - range.getFirst())) / duration;
                    if (test <= 0.003f) {
                        continue;
                    }
                    int startPos = (int) (range.getFirst() * timePerPixel) + left;
                    int endPos = (int) (range.getSecond() * timePerPixel )+ left;
                    float startTest = (float) (startPos - startX) / trackWidth;
                    // A start within 0.3% of the track width after the previous end, or before it,
                    // is pulled back to that end, which closes gaps under 3 px on a 1000 px track;
                    // the first range compares with the left edge.
                    if (startTest < 0.003f) {
                        startPos = startX;
                    } else {
                        startX = startPos;
                    }
                    rangeRect.set(startPos, top, endPos, bottom);
                    // Unioned into the cached region, which is reset at the start of each track draw.
                    getRegion(left, top, bottom).op(rangeRect, Region.Op.UNION);
                    startX = endPos;
                }
            }
            drawRegion(canvas, getRegion(left, top, bottom), secondaryPaint);
        }
        // draw progress in all modes
        Drawable thumb = getThumb();

        Rect progressRect = new Rect(trackRect);

        // The played part ends 8 px short of the right edge of the thumb bounds and never starts
        // before the track; this line needs a thumb to be set.
        int progressRight = Math.max(progressRect.left, thumb.getBounds().right - 8);
        progressRect.right = progressRight;

        canvas.drawRect(progressRect, progressPaint);
    }

    /**
     * Until drawTrack clears it, every call returns the same object, so each range's union
     * accumulates in one region.
     */
    public final Region getRegion(int left, int top, int bottom) {
        if (cachedRegion == null) {
            // The arguments are used only when the region is built, and the initial rect ends at x = 1.
            cachedRegion = new Region(left, top, 1, bottom);
        }
        return cachedRegion;
    }

    private static void drawRegion(Canvas canvas, Region region, Paint paint) {
        RegionIterator iter = new RegionIterator(region);
        Rect r = new Rect();
        while (iter.next(r)) {
            canvas.drawRect(r, paint);
        }
    }

    // Override setters to trigger redraw

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumbDrawable = thumb; //保存一份，供 getThumb 出错时使用
    }

    @Override
    public synchronized void setSecondaryProgress(int secondaryProgress) {
        // From here on onDraw skips the custom track and draws the progress drawable; nothing in
        // this class sets the flag back to true.
        useRangesDrawing = false;
        super.setSecondaryProgress(secondaryProgress);
    }

    public void setTrackStrokeSize(int strokeSize) {
        trackStrokeSize = strokeSize;
        invalidate();
    }

}
