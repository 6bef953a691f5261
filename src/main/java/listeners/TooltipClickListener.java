package listeners;

import android.view.View;

import app.ui.AppPrefs;
import app.ui.NotificationHelper;

import li.makemoney.fragments.MiCuentaFragment;
import li.makemoney.fragments.OfertasFragment;
import li.makemoney.fragments.RecompensasFragment;

/**
 * Close button of a screen's intro tooltip: hides the tooltip and stores that the intro was shown,
 * so it does not come back. Kind 3 is the offers screen ("N"), 4 the account screen ("P"), 5 the
 * rewards screen ("O").
 */
public final class TooltipClickListener implements View.OnClickListener {
    public final Object fragment;
    public final int kind;

    public TooltipClickListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                OfertasFragment ofertas = (OfertasFragment) fragment;
                NotificationHelper.hideView((View) ofertas.binding.footer.container);
                AppPrefs.putBoolean("N", Boolean.TRUE, ofertas.getActivity());
                break;
            }
            case 4: {
                MiCuentaFragment miCuenta = (MiCuentaFragment) fragment;
                NotificationHelper.hideView((View) miCuenta.binding.tooltip.container);
                AppPrefs.putBoolean("P", Boolean.TRUE, miCuenta.getActivity());
                break;
            }
            default: {
                RecompensasFragment recompensas = (RecompensasFragment) fragment;
                NotificationHelper.hideView((View) recompensas.binding.footer.container);
                AppPrefs.putBoolean("O", Boolean.TRUE, recompensas.getActivity());
                break;
            }
        }
    }
}
