/*
 * Builds and shows the detail dialog for one offer: image, name, description, and an action at the
 * bottom that depends on whether the offer is fulfilled. An unfulfilled offer shows its points and
 * a button handled by OfferClickListener. A fulfilled one shows either its completed status or a
 * claim button handled by OfferActionClickListener. The description may be replaced later by a
 * translation, which arrives asynchronously through AppUtils.translate.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;

import java.util.Locale;

import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;
import li.makemoney.pro.R;

public final class OfferDetailTask implements Runnable {
    public final Activity activity;
    public final boolean showBadge;
    public final boolean fulfilled;
    public final RequestManager glideManager;
    public final OfertaOfferToro offer;

    public OfferDetailTask(Activity activity, RequestManager glideManager, OfertaOfferToro offerToro,
                           boolean showBadge, boolean fulfilled) {
        this.activity = activity;
        this.showBadge = showBadge;
        this.fulfilled = fulfilled;
        this.glideManager = glideManager;
        this.offer = offerToro;
    }

    @Override
    public void run() {
        // No dialog is shown for a null or finishing activity.
        if (activity != null && !activity.isFinishing()) {
            View modalView = LayoutInflater.from(activity)
                    .inflate(R.layout.dialogo_oferta_detalle, null);
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setView(modalView)
                    .setCancelable(true)
                    .show();
            // The dialog takes its card's highlight only when showBadge is set and the offer is
            // not fulfilled.
            NotificationHelper.highlightDialog(activity, modalView,
                    showBadge && !fulfilled);
            // Glide shows the launcher icon as a placeholder until the offer image has loaded.
            glideManager.load(offer.getUrl_imagen())
                    .placeholder(R.mipmap.ic_launcher)
                    .into((ImageView) modalView.findViewById(R.id.imagen));
            ((TextView) modalView.findViewById(R.id.nombre))
                    .setText(offer.getNombre());

            if (!fulfilled) {
                ((TextView) modalView.findViewById(R.id.descripcion))
                        .setText(offer.getDescripcion());

                // Translation needs all three conditions: a device language other than English,
                // translation enabled, and an offer language different from the device's. A
                // Spanish device with an English offer qualifies, while an English device never
                // translates; the translated text overwrites the original when it arrives.
                if (!Locale.getDefault().getLanguage().equals("en") &&
                        AppUtils.translationEnabled &&
                        !offer.getIdioma().equals(Locale.getDefault().getLanguage()))
                    AppUtils.translate(offer.getDescripcion(),
                            translated -> ((TextView) modalView.findViewById(R.id.descripcion))
                                    .setText(translated));

                ((TextView) modalView.findViewById(R.id.puntos))
                        .setText(activity.getString(R.string.earn_x_points,
                                String.valueOf(offer.getPuntos())));
                // OfferClickListener receives the offer, the dialog and mode 3 for the earn
                // action.
                modalView.findViewById(R.id.puntos).setOnClickListener(
                        new OfferClickListener(activity, offer, alertDialog,
                                3));
            } else {
                ((TextView) modalView.findViewById(R.id.descripcion))
                        .setText(offer.getDescripcion());

                // A getCumplida of exactly 1 hides the points button and shows the status text
                // with the points; any other value turns the points button into a claim button
                // handled by OfferActionClickListener in mode 2.
                if (offer.getCumplida() == 1) {
                    NotificationHelper.hideView(modalView.findViewById(R.id.puntos));
                    NotificationHelper.showView(modalView.findViewById(R.id.estado_oferta_abierta));
                    ((TextView) modalView.findViewById(R.id.estado_oferta_abierta))
                            .setText(activity.getString(R.string.offer_fulfilled,
                                    offer.getPuntos()));
                } else {
                    ((TextView) modalView.findViewById(R.id.puntos))
                            .setText(activity.getString(R.string.claim_points));
                    modalView.findViewById(R.id.puntos).setOnClickListener(
                            new OfferActionClickListener(activity, offer, alertDialog,
                                    2));
                }
            }
        }
    }
}
