package androidx.appcompat.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.AppPrefs;
import app.ui.NotificationSwitchListener;

import li.makemoney.pro.R;

/**
 * The app's merged Runnable under this name. Kind 13: before Android 8, which has no notification
 * channels, the notifications dialog with one switch per kind of notification (chat, referral,
 * points).
 */
public final class NotificationsDialogTask implements Runnable {
    public final Object target;
    public final int kind;

    public NotificationsDialogTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                Activity activity = (FragmentActivity) target;
                // Same finishing check as the other dialogs.
                if (activity != null && !activity.isFinishing()) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialogo_notificaciones_menor_o, null);
                    // "C", "D" and "E" store true for a silenced kind, so a switch is on while its
                    // value is false.
                    ((SwitchCompat) view.findViewById(R.id.chat)).setChecked(!AppPrefs.getBoolean(activity, "C"));
                    ((SwitchCompat) view.findViewById(R.id.referral)).setChecked(!AppPrefs.getBoolean(activity, "D"));
                    ((SwitchCompat) view.findViewById(R.id.points)).setChecked(!AppPrefs.getBoolean(activity, "E"));
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.notifications))
                            .setView(view)
                            .setPositiveButton(activity.getString(R.string.ok_button), new NotificationSwitchListener(view, activity))
                            .setCancelable(true)
                            .show();
                }
                break;
            }
        }
    }
}
