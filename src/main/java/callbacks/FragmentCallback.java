package callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adapters.ReferralAdapter;

import app.ui.AppUtils;
import app.ui.NotificationHelper;

import com.google.android.gms.tasks.OnSuccessListener;

import li.makemoney.Concepto;
import li.makemoney.datos.Pais;
import li.makemoney.datos.Recompensa;
import li.makemoney.fragments.MiCuentaFragment;
import li.makemoney.fragments.RecompensasFragment;

/**
 * Callbacks that hand a result back to their host. Kind 18: the rating is done, so MiCuentaFragment
 * hides its rate card. Kind 19: the exchange rate for RecompensasFragment's country. Kind 22: a
 * translation for an AppUtils.ResultCallback. Kind 23: after the "update required" dialog the
 * activity opens the store page and closes. Kind 20: the referral history's adapter listener,
 * whose host (the activity) ClickDispatcher reads.
 */
public final class FragmentCallback implements AppUtils.ExchangeRateCallback, NotificationHelper.SingleActionListener,
        ReferralAdapter.ReferralListener, OnSuccessListener<String> {
    public final Object host;
    public final int kind;
    /** Kind 19: the country whose rate was asked for. */
    public final Pais pais;

    public FragmentCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
        this.pais = kind == 19 ? ((RecompensasFragment) host).pais : null;
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 18: {
                MiCuentaFragment fragment = (MiCuentaFragment) host;
                if (fragment.binding != null) {
                    fragment.binding.rate.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                Activity activity = (Activity) host;
                NotificationHelper.openCustomTab(activity,
                        "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.finish();
                break;
            }
        }
    }

    /**
     * Arrives on the HTTP thread; the country's own rewards are added on the main thread at this
     * rate. A rate of 0.0 (every try failed) gives each reward its minimum price, as Recompensa
     * does for any rate.
     */
    @Override
    public void onRate(double rate) {
        RecompensasFragment fragment = (RecompensasFragment) host;
        new Handler(Looper.getMainLooper()).post(() -> {
            // A rate for a country the user has left since is dropped; a second rate for the same
            // country (chosen again before the first came) replaces the rewards the first added.
            if (fragment.pais != pais || fragment.recompensaAdapter == null) {
                return;
            }
            fragment.recompensas.removeIf(r -> r.getConcepto().region.equals(pais.getCodigoPais()));
            for (Concepto.Recompensa recompensa : Concepto.Recompensa.values()) {
                if (recompensa.region.equals(pais.getCodigoPais())) {
                    fragment.recompensas.add(new Recompensa(recompensa, rate));
                }
            }
            fragment.recompensaAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onSuccess(String translated) {
        ((AppUtils.ResultCallback) host).onResult(translated);
    }
}
