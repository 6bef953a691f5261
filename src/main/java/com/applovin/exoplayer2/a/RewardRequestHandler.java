/*
 * Bundles four unrelated callbacks, each of which casts the stored target and variant to the types
 * its role needs. A survey confirmation either shows a survey or declines it, a dialog dismissal
 * opens a browser tab and then closes the dialog, and text entry starts a reward request over the
 * network. execute loads an event batch as a synchronization critical section, and invoke forwards
 * to one of five a_2 helpers chosen by mode.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.gson.Gson;

import app.ui.NotificationHelper;
import app.ui.AppPrefs;
import app.ui.ConnectionManager;

import callbacks.SurveyCallback;
import callbacks.SurveyListenerAdapter;

import li.makemoney.activities.PrincipalActivity;
import li.makemoney.datos.Recompensa;
import li.makemoney.fragments.RecompensasFragment;
import li.makemoney.fragments.SolicitarRecompensaCallback;
import li.makemoney.servidor.peticiones.P_SolicitarRecompensa;

import screens.SurveyScreen;

import cytatro.SurveyManager;

public final class RewardRequestHandler implements com.applovin.exoplayer2.l.p_2.a_2, SynchronizationGuard.CriticalSection<Object>,
        NotificationHelper.TextCallback, NotificationHelper.SingleActionListener {
    public final int mode;
    public final Object target;
    public final Object variant;

    public RewardRequestHandler(int mode, Object target, Object variant) {
        this.mode = mode;
        this.target = target;
        this.variant = variant;
    }

    /**
     * Declining reports false straight to the callback, which must then be a SurveyScreen;
     * accepting wraps the callback in a SurveyListenerAdapter and hands it to the survey manager.
     */
    public final void onConfirm(boolean accepted) {
        Activity activity = (Activity) this.target;
        SurveyCallback callback = (SurveyCallback) this.variant;
        if (accepted) {
            SurveyManager.getInstance().show(activity, new SurveyListenerAdapter(callback));
        } else {
            ((SurveyScreen) callback).onSurveyResult(false);
        }
    }

    @Override
    public final void onDismiss() {
        Activity activity = (Activity) this.target;
        Dialog dialog = (AlertDialog) this.variant;
        // The address ends with the value stored under key e followed by a slash, and the tab
        // opens before the dialog is dismissed.
        NotificationHelper.openCustomTab(activity,
                new StringBuilder("https://www.ayetstudios.com/UserManagement/submit_ticket/YOUR_APP_ID/")
                .append(AppPrefs.getString(activity, "e"))
                .append("/").toString());
        dialog.dismiss();
    }

    @Override
    public final void onTextReceived(String text) {
        RecompensasFragment fragment = (RecompensasFragment) this.target;
        Recompensa reward = (Recompensa) this.variant;
        ((PrincipalActivity) fragment.getActivity()).hideKeyboard();
        // Hides the country and reward views and shows the progress bar while the request runs.
        NotificationHelper.hideView(fragment.binding.container);
        NotificationHelper.hideView((LinearLayout) fragment.binding.subtitle);
        NotificationHelper.showView((ProgressBar) fragment.binding.header);
        // The request carries the reward's concept, converted to text, together with the text the
        // user entered.
        P_SolicitarRecompensa recompensa = new P_SolicitarRecompensa(fragment.getContext(), reward.getConcepto().toString(), text);
        Gson gson = new Gson();
        // The same Gson instance, the reward and the request object are passed to the response
        // callback, so it has what was sent alongside the reward.
        ConnectionManager.sendRequest(fragment.getContext(), "solicitar_recompensa", gson.toJson(recompensa), true,
                new SolicitarRecompensaCallback(fragment, gson, reward, recompensa));
    }

    @Override
    public final Object execute() {
        upload.EventUploader uploader = (upload.EventUploader) this.target;
        TransportContext transportContext = (TransportContext) this.variant;
        return uploader.eventStore.loadBatch(transportContext);
    }

    @Override
    public final void invoke(Object obj) {
        // Mode picks which a_2 helper gets the event time, the stored value and the listener, and
        // every mode above 3 goes to a_2.u.
        switch (this.mode) {
            case 0:
                a_2.g0((b_2.a_2) this.target, (ak) this.variant, (b_2) obj);
                return;
            case 1:
                a_2.T((b_2.a_2) this.target, (Exception) this.variant, (b_2) obj);
                return;
            case 2:
                a_2.d0((b_2.a_2) this.target, (com.applovin.exoplayer2.g.a_2) this.variant, (b_2) obj);
                return;
            case 3:
                a_2.k((b_2.a_2) this.target, (am) this.variant, (b_2) obj);
                return;
            default:
                a_2.u((b_2.a_2) this.target, (an.a_2) this.variant, (b_2) obj);
                return;
        }
    }
}
