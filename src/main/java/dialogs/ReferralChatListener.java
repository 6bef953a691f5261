package dialogs;

import app.ui.NotificationHelper;

import li.makemoney.activities.HistorialReferidosActivity;
import li.makemoney.datos.Referido;

/**
 * Buttons of the notice shown for a level-2 referral: "talk to" opens the chat with the referral's
 * parent, who is a level-1 referral; cancel does nothing.
 */
public final class ReferralChatListener implements NotificationHelper.DualActionListener {
    public final HistorialReferidosActivity activity;
    public final Referido referido;

    public ReferralChatListener(HistorialReferidosActivity activity, Referido referido) {
        this.activity = activity;
        this.referido = referido;
    }

    @Override
    public void onConfirm() {
        NotificationHelper.launchChatActivity(activity, referido.getIdPadre());
    }

    @Override
    public void onCancel() {
    }
}
