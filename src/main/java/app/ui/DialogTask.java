/*
 * Shows one of two dialogs on an activity, picked by mode: 0 asks for a referral code, and any
 * other value shows a notifications chooser with three options. The code entry and each option
 * hand their outcome to the shared TextCallback through their own listeners, which also receive
 * the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;

import li.makemoney.pro.R;

public final class DialogTask implements Runnable {
    public final Activity activity;
    public final NotificationHelper.TextCallback listener;
    public final int mode;

    /**
     * The activity is stored as a plain Activity; mode is kept as given, and only the value 0 is
     * told apart from the rest.
     */
    public DialogTask(FragmentActivity activity, NotificationHelper.TextCallback listener, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // A null or finishing activity gets no dialog, since showing one on a finishing
                // activity's window can fail.
                if (activity != null && !activity.isFinishing()) {
                    // Inflating with a null root is usual for dialog content, because the
                    // AlertDialog provides the parent; the code field inside is limited by
                    // CodeCharFilter(1) and a 15-character length cap.
                    View view = LayoutInflater.from(activity)
                            .inflate(R.layout.dialogo_agregar_padre, null);
                    // The positive button has to be declared here so that getButton can return it
                    // after show().
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.add_referral_code_title))
                            .setView(view)
                            .setPositiveButton(activity.getString(R.string.ok_button), new NoOpDialogClickListener())
                            .setCancelable(true)
                            .show();

                    // getButton returns null before show(), so the button is set up here. Setting
                    // the button's own click listener bypasses the dialog's automatic dismiss, so
                    // ReferralCodeListener decides when the dialog closes.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setOnClickListener(new ReferralCodeListener(activity, dialog, view, listener));
                    ((TextInputEditText) view.findViewById(R.id.codigo_referido_padre_valor))
                            .setFilters(new InputFilter[]{
                                    new CodeCharFilter(1),
                                    new InputFilter.LengthFilter(15)
                            });
                }

                break;
            }
            default: {
                if (activity != null && !activity.isFinishing()) {
                    View view = LayoutInflater.from(activity).inflate(
                            R.layout.dialogo_notificaciones_mayor_o,
                            null
                    );

                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.notifications))
                            .setView(view)
                            .setCancelable(true)
                            .show();

                    // Each of the three options gets its own listener class, and all of them share
                    // the dialog, the callback and the activity.
                    view.findViewById(R.id.chat)
                            .setOnClickListener(new OfferButtonClickListener(dialog, listener, activity));
                    view.findViewById(R.id.referral)
                            .setOnClickListener(new OfferClickListener(dialog, listener, activity));
                    view.findViewById(R.id.points)
                            .setOnClickListener(new OfferActionClickListener(dialog, listener, activity));
                }

                break;
            }
        }
    }
}
