/*
 * Runs one of three deferred actions chosen by kind. Kinds 0 and 1 forward their three arguments
 * to static methods, and any other kind shows the reward request dialog. The dialog path inflates
 * a layout, fills the icon, title and account hint from the reward's concept, and shows an
 * AlertDialog whose positive button is rewired to RewardAccountListener. The untyped fields are
 * cast back by position, so callers must pass types that match kind.
 */
package app.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chartboost.sdk.impl.m2_2;
import com.chartboost.sdk.impl.q5_2;
import com.chartboost.sdk.impl.r5_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import li.makemoney.datos.Recompensa;
import li.makemoney.pro.R;

import messaging.IntentTaskHandler;

import app.ui.DismissListener;
import app.ui.NotificationHelper;
import app.ui.RewardAccountListener;

/**
 * Runnable that performs one of several deferred actions, chosen by {@link #kind};
 * the default action shows the dialog in which the user requests a reward payout.
 */
public final class RewardDialogTask
    implements Runnable {

    public final int kind;
    public final Object activity;
    public final Object reward;
    public final Object listener;

    /**
     * No type check ties the arguments to kind. For kinds other than 0 and 1 they must be an
     * Activity, a Recompensa and a NotificationHelper.TextCallback, or run() throws
     * ClassCastException.
     */
    public RewardDialogTask(final Object activity, final Object reward, final Object listener, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.reward = reward;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                m2_2.a((m2_2) this.activity, (q5_2) this.reward, (r5_2) this.listener);
                return;
            case 1:
                IntentTaskHandler.process((IntentTaskHandler) this.activity, (Intent) this.reward, (TaskCompletionSource) this.listener);
                return;
            default:
                Activity activity = (Activity) this.activity;
                Recompensa reward = (Recompensa) this.reward;
                NotificationHelper.TextCallback listener = (NotificationHelper.TextCallback) this.listener;
                // With a null or finishing activity nothing is inflated or shown, and no account
                // listener is ever attached.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Inflated with a null parent because the view becomes the dialog's content
                // through setView below.
                View view = LayoutInflater.from(activity).inflate(R.layout.dialogo_solicitar_recompensa, null);
                ((ImageView) view.findViewById(R.id.icono)).setImageResource(reward.getConcepto().logo);
                ((TextView) view.findViewById(R.id.titulo_recompensa)).setText(reward.getConcepto().getLabel(activity));
                // The account hint depends on the kind of payout account.
                switch (reward.getConcepto().category) {
                    // Category 1 formats the money-account hint with the concept's name string,
                    // and categories 2 and 3 use wallet and email hints. Any other category leaves
                    // the layout's own hint unchanged.
                    case 1:
                        ((TextInputLayout) view.findViewById(R.id.cuenta)).setHint(activity.getString(R.string.money_account, activity.getString(reward.getConcepto().name)));
                        break;
                    case 2:
                        ((TextInputLayout) view.findViewById(R.id.cuenta)).setHint(activity.getString(R.string.wallet_address));
                        break;
                    case 3:
                        ((TextInputLayout) view.findViewById(R.id.cuenta)).setHint(activity.getString(R.string.email_address));
                        break;
                }
                // When verify is set, the account field takes the web email input type; otherwise
                // the layout's input type stays.
                if (reward.getConcepto().verify) {
                    ((TextInputEditText) view.findViewById(R.id.valor_cuenta)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                }
                // setCancelable(true) lets the back key close the dialog without
                // RewardAccountListener running, so the text callback is not reached on that path.
                final AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_reward))
                        .setView(view)
                        .setPositiveButton(activity.getString(R.string.ok_button), new DismissListener(1))
                        .setCancelable(true).show();
                // The button exists only after show().
                // Replacing its click listener overrides the automatic dismiss, so
                // RewardAccountListener, which receives the dialog, decides when to close it.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RewardAccountListener(view, reward, activity, dialog, listener));
        }
    }
}
