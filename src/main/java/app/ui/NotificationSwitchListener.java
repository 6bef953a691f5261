/*
 * Saves the chat, referral and points switches from a dialog layout into AppPrefs under keys "C",
 * "D" and "E" when a dialog button is pressed. Each value is stored inverted, so a switch that is
 * on is saved as false.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import li.makemoney.pro.R;

public final class NotificationSwitchListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final View view;

    public NotificationSwitchListener(View view, Activity activity) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is dismissed first, but the switches are still read from the stored view
        // afterwards.
        dialogInterface.dismiss();
        // The value is negated. For example, if the chat switch is checked, "C" gets false, so
        // code reading these keys must apply the same inversion.
        AppPrefs.putBoolean("C", !((SwitchCompat) view.findViewById(R.id.chat)).isChecked(), activity);
        AppPrefs.putBoolean("D", !((SwitchCompat) view.findViewById(R.id.referral)).isChecked(), activity);
        AppPrefs.putBoolean("E", !((SwitchCompat) view.findViewById(R.id.points)).isChecked(), activity);
    }
}
