/*
 * Runnable that builds and shows the detail dialog for an AyetStudios offer. It inflates the
 * layout, loads the offer image with Glide, and fills in the name, the event list for CPE offers
 * and the description. Texts are translated when the offer language differs from the device's. The
 * bottom action depends on claimed: unclaimed offers show the points, claimed but unfulfilled ones
 * get a support claim action, and fulfilled ones show a status line instead.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.AyetEventAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rewards.AyetSupportClickListener;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import li.makemoney.api_anunciantes.respuestas.EventoOfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.pro.R;

public final class OfferDetailDialog implements Runnable {
    public final boolean canEarn, claimed;
    public final RequestManager imageLoader;
    public final Activity activity;
    public final OfertaAyetStudios offer;
    @Override
    public void run() {
        // Does nothing when the activity is gone or finishing, so no dialog is attached to a
        // closing window.
        if(activity == null || activity.isFinishing())
            return;        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.dialogo_oferta_detalle, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(true).show();
        boolean isOpen = false;
        // The offer counts as open only when the user can earn and has not yet claimed it.
        if (canEarn && !claimed)
            isOpen = true;
        NotificationHelper.highlightDialog(activity, view, isOpen);
        imageLoader.load(offer.getUrl_imagen()).placeholder(R.mipmap.ic_launcher).into((ImageView) view.findViewById(R.id.imagen));
        ((TextView) view.findViewById(R.id.nombre)).setText(offer.getNombre());
        // Event rows use the same open flag and are bound to an adapter over an empty list, which
        // is filled later, either directly or through translation callbacks.
        if(offer.esCPE()){
            final AyetEventAdapter adapter;
            final ArrayList<EventoOfertaAyetStudios> offerEvents = new ArrayList<>();
            final RecyclerView recycler_events = view.findViewById(R.id.lista_eventos);
            isOpen = false;
            if (canEarn && !claimed)
                isOpen = true;
            adapter = new AyetEventAdapter(activity, offerEvents, isOpen);
            recycler_events.setLayoutManager(new LinearLayoutManager(activity));
            recycler_events.setAdapter(adapter);
            final ArrayList<EventoOfertaAyetStudios> events = offer.getEventos();
            // The label and list are made visible only when there is more than one event; with one
            // or none, they keep their layout visibility and the list stays empty.
            if(events.size() > 1) {
                view.findViewById(R.id.label_eventos).setVisibility(View.VISIBLE);
                view.findViewById(R.id.lista_eventos).setVisibility(View.VISIBLE);
                // Translate the event names when the offer is in another language than the device
                if (!Locale.getDefault().getLanguage().equals("en") &&
                        AppUtils.translationEnabled && !offer.getIdioma().equals(Locale.getDefault().getLanguage())) {
                    final int total = events.size();
                    // Each translation request gets the shared list, this counter, the total and
                    // the adapter along with its own event.
                    final AtomicInteger count = new AtomicInteger();
                    for (final EventoOfertaAyetStudios event : events)
                        AppUtils.translate(event.getNombre(), new OfertaAyetCallback(event, offerEvents, count, total, adapter));
                }else{
                    offerEvents.addAll(events);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (!claimed) {
            ((TextView) view.findViewById(R.id.descripcion)).setText(offer.getDescripcion());
            // The description is first set in its original language, then the translation request
            // is passed to OfferDetailCallback with code 12 and the view.
            if (!Locale.getDefault().getLanguage().equals("en") &&
                    AppUtils.translationEnabled && !offer.getIdioma().equals(Locale.getDefault().getLanguage()))
                AppUtils.translate(offer.getDescripcion(), new com.applovin.exoplayer2.a.OfferDetailCallback(12, view, offer));
            ((TextView) view.findViewById(R.id.puntos)).setText(activity.getString(R.string.earn_x_points,
                    offer.getPuntos() == 0 ? "∞" : String.valueOf(offer.getPuntos())));
            // The points label, which reads ∞ when getPuntos is 0, gets an OfferClickListener with
            // code 4.
            view.findViewById(R.id.puntos).setOnClickListener(new OfferClickListener(activity, offer, dialog, 4));
        } else {
            ((TextView) view.findViewById(R.id.descripcion)).setText(offer.getDescripcion());
            // A getCumplida value of 1 means fulfilled: the points button is hidden and the status
            // shows the earned points. Any other value turns the button into a claim action
            // handled by AyetSupportClickListener.
            if (offer.getCumplida() == 1) {
                NotificationHelper.hideView(view.findViewById(R.id.puntos));
                NotificationHelper.showView(view.findViewById(R.id.estado_oferta_abierta));
                ((TextView) view.findViewById(R.id.estado_oferta_abierta)).setText(activity.getString(R.string.offer_fulfilled, offer.getPuntos()));
            } else {
                ((TextView) view.findViewById(R.id.puntos)).setText(activity.getString(R.string.claim_points));
                view.findViewById(R.id.puntos).setOnClickListener(new AyetSupportClickListener(activity, dialog));
            }
        }
    }
    public OfferDetailDialog(Activity activity, RequestManager imageLoader, OfertaAyetStudios offer,
                      boolean canEarn, boolean claimed) {
        this.activity = activity;
        this.canEarn = canEarn;
        this.claimed = claimed;
        this.imageLoader = imageLoader;
        this.offer = offer;
    }
}
