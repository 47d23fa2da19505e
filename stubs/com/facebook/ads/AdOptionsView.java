package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's AdOptionsView (not served here): a small "AdChoices"
 * label.
 */
public class AdOptionsView extends LinearLayout {

    public enum Orientation {HORIZONTAL, VERTICAL}

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        this(context, nativeAd, adLayout, Orientation.HORIZONTAL, 20);
    }

    /**
     * Ignores the ad and iconSizeDp; Audience Network draws the ad's AdChoices icon at that size.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout,
                         Orientation orientation, int iconSizeDp) {
        super(context);
        setOrientation(orientation == Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
        TextView label = new TextView(context);
        label.setText("AdChoices");
        addView(label);
    }
}
