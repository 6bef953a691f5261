package com.applovin.exoplayer2.e.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adapters.RewardAdapter;

import app.tasks.RewardDialogTask;
import app.ui.AppPrefs;
import app.ui.AppUtils;
import app.ui.ConnectionManager;
import app.ui.NotificationHelper;

import com.applovin.exoplayer2.a.RewardRequestHandler;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import li.makemoney.activities.PrincipalActivity;
import li.makemoney.datos.Recompensa;
import li.makemoney.fragments.CodigoResponseHandler;
import li.makemoney.fragments.MiCuentaFragment;
import li.makemoney.fragments.RecompensasFragment;
import li.makemoney.servidor.peticiones.P_ComprobarCodigo;

/**
 * Callbacks of the account, rewards and sign-up screens. Kind 17: the promo code typed in
 * MiCuentaFragment's dialog is sent to the server. Kind 19: a reward tapped in RecompensasFragment
 * opens the payout dialog. Kind 21: the identified language goes to an AppUtils.LanguageCallback.
 * Kind 20 (host: the sign-in activity) is the install-referrer callback: it keeps the inviter's
 * code under "rf" for the sign-up ("" when there is none).
 */
public final class HostCallback implements NotificationHelper.TextCallback, RewardAdapter.RewardListener,
        OnSuccessListener<String>, AppUtils.ReferrerCallback {
    public final Object host;
    public final int kind;

    public HostCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /**
     * Hides the promo-code card's content behind the progress bar while the code is checked;
     * CodigoResponseHandler shows the content again.
     */
    @Override
    public void onTextReceived(String code) {
        MiCuentaFragment fragment = (MiCuentaFragment) host;
        if (fragment.binding == null) {
            return;
        }
        ((PrincipalActivity) fragment.getActivity()).hideKeyboard();
        fragment.binding.container.setVisibility(View.GONE);
        fragment.binding.progress.setVisibility(View.VISIBLE);
        P_ComprobarCodigo peticion = new P_ComprobarCodigo(fragment.getContext(), code);
        Gson gson = new Gson();
        ConnectionManager.sendRequest(fragment.getContext(), "comprobar_codigo", gson.toJson(peticion), true,
                new CodigoResponseHandler(fragment, gson, peticion));
    }

    @Override
    public void onRewardSelected(Recompensa reward) {
        RecompensasFragment fragment = (RecompensasFragment) host;
        new Handler(Looper.getMainLooper()).post(new RewardDialogTask(fragment.getActivity(), reward,
                new RewardRequestHandler(9, fragment, reward), 2));
    }

    @Override
    public void onSuccess(String language) {
        ((AppUtils.LanguageCallback) host).onLanguage(language);
    }

    @Override
    public void onReferrer(String code) {
        AppPrefs.putString((Context) host, "rf", code);
    }
}
