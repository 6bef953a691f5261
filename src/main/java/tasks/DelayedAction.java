/*
 * Runs one of four UI steps chosen by kind, with two untyped arguments whose types depend on that
 * kind; a wrong pairing fails with a ClassCastException when run. Every kind but 17 does nothing
 * when the activity is null or finishing, so a run that comes after the screen has closed is
 * dropped.
 */
package tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import app.ui.NotificationHelper;
import app.ui.PromoCodeClickListener;
import app.ui.RatingClickListener;

import li.makemoney.pro.R;

import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Spread;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Main-thread actions posted by the helpers. Kind 17 (TextView, String) sets the text. Kind 18
 * (KonfettiView, Activity) bursts confetti for a new referral. Kind 19 (activity, TextCallback)
 * shows the promo-code dialog. Kind 20 (activity, SingleActionListener) shows the rating dialog.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DelayedAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                ((TextView) first).setText((String) second);
                break;
            case 18: {
                KonfettiView konfettiView = (KonfettiView) first;
                Activity activity = (Activity) second;
                if (konfettiView != null && activity != null && !activity.isFinishing()) {
                    // Emits up to 150 particles over 100 ms in all directions at speeds from 0 to
                    // 30, slowed by damping 0.9, from a point centred horizontally and 30% down
                    // the view.
                    konfettiView.start(new PartyFactory(new Emitter(100L, TimeUnit.MILLISECONDS).max(150))
                            .spread(Spread.ROUND).setSpeedBetween(0f, 30f).setDamping(0.9f).position(0.5, 0.3).build());
                }
                break;
            }
            case 19: {
                Activity activity = (Activity) first;
                NotificationHelper.TextCallback callback = (NotificationHelper.TextCallback) second;
                // A dialog built on a finishing activity could not attach its window, so the
                // dialog is skipped then.
                if (activity != null && !activity.isFinishing()) {
                    // Inflated without a parent, since the dialog's setView gives it one; the same
                    // view goes to the button listener so it can read the entered code.
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialogo_codigo_promocional, null);
                    // Cancelling closes the dialog without the callback, which only the positive
                    // button's listener holds.
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.promo_code))
                            .setView(view)
                            .setPositiveButton(activity.getString(R.string.ok_button), new PromoCodeClickListener(view, callback))
                            .setCancelable(true)
                            .show();
                }
                break;
            }
            // Covers kind 20 and any other kind not listed above.
            default: {
                Activity activity = (Activity) first;
                NotificationHelper.SingleActionListener callback = (NotificationHelper.SingleActionListener) second;
                if (activity != null && !activity.isFinishing()) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialogo_valorar, null);
                    // The RatingBar with id valoracion is looked up in this inflated layout and
                    // handed to the listener with the activity and callback.
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.rate))
                            .setView(view)
                            .setPositiveButton(activity.getString(R.string.ok_button),
                                    new RatingClickListener((RatingBar) view.findViewById(R.id.valoracion), activity, callback))
                            .setCancelable(true)
                            .show();
                }
                break;
            }
        }
    }
}
