/*
 * Makes a view's alpha pulse forever between min and 1, shaped by PulseInterpolator; the animator
 * is not returned, so callers get no handle to stop it.
 */
package com.melnotix.adg.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class PulseAnimator {
    public static void startPulse(View target, int duration, float min) {
        ObjectAnimator visAnim = ObjectAnimator.ofFloat(target, "alpha", min, 1.0f);
        visAnim.setDuration(duration);
        visAnim.setInterpolator(new PulseInterpolator());
        visAnim.setRepeatCount(ValueAnimator.INFINITE);
        visAnim.start();
    }
}
