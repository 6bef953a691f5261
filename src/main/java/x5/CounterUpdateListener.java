package x5;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Kind 1: each frame of a counter animation writes the current value into the TextView.
 */
public final class CounterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;
    public final int kind;

    public CounterUpdateListener(TextView textView, int kind) {
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
