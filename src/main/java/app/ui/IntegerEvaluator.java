/*
 * Interpolates linearly between two integers and rounds to the nearest whole number; for example,
 * fraction 0.5 from 10 to 15 gives 12.5, which rounds to 13.
 */
package app.ui;

import android.animation.TypeEvaluator;

public final class IntegerEvaluator implements TypeEvaluator<Integer> {
    public IntegerEvaluator() {
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int start = startValue;

        return Math.round(start + fraction * (endValue - start));
    }
}
