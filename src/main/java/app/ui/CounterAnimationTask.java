/*
 * Animates a TextView's number from its current value to a target over three seconds, or sets the
 * target directly when the system has animations turned off.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

public final class CounterAnimationTask implements Runnable {
    public final TextView textView;
    public final Activity activity;
    public final int targetValue;
    public final long duration;

    /**
     * The duration is fixed at 3000 ms for every instance.
     */
    public CounterAnimationTask(int targetValue, Activity activity, TextView textView) {
        this.textView = textView;
        this.activity = activity;
        this.targetValue = targetValue;
        this.duration = 3000L;
    }

    @Override
    public void run() {
        // The view's text must hold a plain integer; anything else makes parseInt throw.
        int startValue = Integer.parseInt(textView.getText().toString());

        // From API 26 the framework reports whether animators are enabled; older versions read the
        // animator duration scale, where an unset value counts as 1.0 and 0 means disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ValueAnimator.areAnimatorsEnabled() :
                Settings.Global.getFloat(activity.getApplicationContext().getContentResolver(),
                        Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f) {
            ValueAnimator animator = new ValueAnimator();

            animator.setObjectValues(startValue, targetValue);
            animator.addUpdateListener(new x5.CounterUpdateListener(textView, 1));
            // IntegerEvaluator rounds every intermediate value, so a run from 120 to 250 shows
            // whole numbers only.
            animator.setEvaluator(new IntegerEvaluator());
            animator.setDuration(duration);
            animator.start();
        } else {
            textView.setText(String.valueOf(targetValue));
        }
    }
}
