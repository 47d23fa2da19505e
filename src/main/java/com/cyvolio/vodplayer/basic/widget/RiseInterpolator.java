/*
 * Piecewise-linear timing curve that climbs steeply to 0.9 at pivot, then slowly to 1.0 at input
 * 1.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.view.animation.Interpolator;

public class RiseInterpolator implements Interpolator {

    public float slope;
    public float pivot;

    // pivot 为曲线转折点，限制在 [0.05, 0.95]，在此点上到达 90%
    public RiseInterpolator(float pivot) {
        this.pivot = Math.max(0.05f, Math.min(pivot, 0.95f));
        // The last 0.1 is spread over 1 - pivot. With pivot 0.2 the first segment is 4.5 × input,
        // slope is 0.125, and input 0.6 gives 0.9 + 0.4 × 0.125 = 0.95.
        this.slope = 0.1f / (1.0f - this.pivot);
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= this.pivot) {
            return (0.90f * input) / this.pivot;
        } else {
            return 0.90f + (input - this.pivot) * this.slope;
        }
    }
}
