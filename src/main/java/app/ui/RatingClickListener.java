/*
 * Sends the user down one of two dialog paths depending on the star rating when a dialog button is
 * pressed. A full 5 stars leads to a rate-us prompt, where the callback runs only if the user
 * accepts. Any lower rating runs the callback right away and then starts the help chain in
 * HelpDialogListener.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.RatingBar;

import li.makemoney.pro.R;

public final class RatingClickListener implements DialogInterface.OnClickListener {
    public final RatingBar ratingBar;
    public final Activity activity;
    public final NotificationHelper.SingleActionListener callback;

    public RatingClickListener(RatingBar ratingBar, Activity activity, NotificationHelper.SingleActionListener callback) {
        this.ratingBar = ratingBar;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Only an exact 5.0 counts as a top rating. For example, 4.5 takes the help path.
        if (ratingBar.getRating() == 5.0f) {
            NotificationHelper.showDualActionDialog(
                    activity,
                    activity.getString(R.string.thank_you_rating),
                    activity.getString(R.string.invite_rate_us),
                    activity.getString(R.string.no_button),
                    activity.getString(R.string.rate),
                    new ShareAppListener(activity, callback)
            );
        } else {
            // The callback runs before the help dialog appears, so it fires no matter how the user
            // answers the help chain.
            callback.onDismiss();
            NotificationHelper.showDualActionDialog(
                    activity,
                    activity.getString(R.string.ask_something),
                    activity.getString(R.string.invite_to_telegram_group),
                    activity.getString(R.string.no_button),
                    activity.getString(R.string.yes_button),
                    new HelpDialogListener(activity)
            );
        }
    }
}
