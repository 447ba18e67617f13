/*
 * Maps animation progress to a value that runs slightly past the end value and then settles back
 * onto it.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.animation.TypeEvaluator;

/**
 * Evaluator that overshoots the end value a little and settles back (back ease-out).
 * setDuration gives the time scale the easing is computed over.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    private final float s = 1.70158f;
    private float mDuration = 0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // t is mDuration × fraction and calculate divides it by the same duration, so the result
        // depends only on fraction unless the duration is 0.
        float t = mDuration * fraction;
        float b = startValue;
        float c = endValue - startValue;
        float d = mDuration;
        return calculate(t, b, c, d);
    }

    private Float calculate(float t, float b, float c, float d) {
        // With no duration set, the end value is returned at once and there is no overshoot.
        if (d == 0) {
            return b + c;
        }
        t = t / d - 1;
        // With c the full change, fraction 0 gives b, fraction 0.5 gives b + 1.0877c, and fraction
        // 1 gives exactly b + c.
        return c * (t * t * ((s + 1) * t + s) + 1) + b;
    }
}
