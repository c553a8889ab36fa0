/*
 * Maps progress to a curve that rises from 0 to 1 over the first third and falls back to 0 by the
 * end.
 */
package com.melnotix.adg.util;

import android.animation.TimeInterpolator;

public class PulseInterpolator
        implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        float raw = input * 6.0f;
        float start = 0;
        float total = 6;
        // sine rise over the first third, then a squared sine fall-off
        if (raw >= start && raw < (1 - 0.6666666f) * total) {
            // With rise 2 the argument is π/2 × (raw − 1): raw 0 gives 0, raw 1 gives 0.5, raw 2
            // gives 1.
            float rise = total * 0.33333334f;
            return (float) (Math.sin(3.1416f / rise * (raw - rise / 2.0f - start)) * 0.5 + 0.5);
        } else if (raw >= (1 - 0.6666666f) * total && raw < 6) {
            return (float) Math.pow(
                    Math.sin(3.1416f / (0.6666666f * total) * (raw - 2.6666667f * total / 2.0f - start)) * 0.5 + .5,
                    2);
        } else {
            return 0;
        }
    }
}
