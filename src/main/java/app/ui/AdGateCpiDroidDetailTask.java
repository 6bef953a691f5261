/*
 * Builds and shows the detail dialog of one offer: an AdGate Media offer for kind 0 or a CPIDroid
 * offer for kind 1, fixed by which constructor made the task. run inflates dialogo_oferta_detalle
 * and shows it at once, then fills in the image, name and texts, so the dialog object exists
 * before it is handed to the click listeners that receive it. The claimed flag splits each kind
 * into an earn view with a tappable points button and a status view. For AdGate Media offers, the
 * description and the event texts may go through AppUtils.translate, whose callbacks get the view,
 * list and adapter they fill.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import adapters.AdGateEventAdapter;
import li.makemoney.api_anunciantes.respuestas.EventoOfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.pro.R;

public final class AdGateCpiDroidDetailTask implements Runnable {
    public final int kind;
    /**
     * Kind 1 takes it from its caller and passes canEarn && !claimed to highlightDialog.
     */
    public final boolean canEarn;
    public final boolean claimed;
    public final Activity activity;
    public final RequestManager glideRequests;
    /**
     * An OfertaAdGateMedia for kind 0 and an OfertaCPIDroid for kind 1. run casts it by kind, so
     * the object must match the constructor that was used.
     */
    public final Object offer;

    /**
     * Kind 0. canEarn is fixed to false here, so the event adapter's flag and the visibility
     * flag are false for this type.
     */
    public AdGateCpiDroidDetailTask(Activity activity, RequestManager glideRequests, OfertaAdGateMedia offer, boolean claimed) {
        this.kind = 0;
        this.activity = activity;
        this.glideRequests = glideRequests;
        this.offer = offer;
        this.claimed = claimed;
        this.canEarn = false;
    }

    /**
     * Kind 1, for CPIDroid offers; run handles it in the default branch.
     */
    public AdGateCpiDroidDetailTask(Activity activity, RequestManager glideRequests, OfertaCPIDroid offer, boolean canEarn, boolean claimed) {
        this.kind = 1;
        this.activity = activity;
        this.canEarn = canEarn;
        this.claimed = claimed;
        this.glideRequests = glideRequests;
        this.offer = offer;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                OfertaAdGateMedia offer = (OfertaAdGateMedia) this.offer;
                // With a null or finishing activity no dialog is built and the task does nothing.
                if (activity != null && !activity.isFinishing()) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialogo_oferta_detalle, null);
                    final AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setView(view)
                            .setCancelable(true)
                            .show();
                    // Glide shows the launcher icon as a placeholder until the offer image loads,
                    // and also if it fails.
                    glideRequests.load(offer.getUrl_imagen())
                            .placeholder(R.mipmap.ic_launcher)
                            .into((ImageView) view.findViewById(R.id.imagen));
                    ((TextView) view.findViewById(R.id.nombre)).setText(offer.getNombre());
                    // An empty description, or any claimed offer, hides the description field.
                    if (!offer.getDescripcion().isEmpty() && !claimed) {
                        ((TextView) view.findViewById(R.id.descripcion)).setText(offer.getDescripcion());
                        // Translation runs only when the device language is not English,
                        // translation is on, and the offer's language differs. With device
                        // language es and offer language en the text is sent; with both es it is
                        // not.
                        if (!Locale.getDefault().getLanguage().equals("en") && AppUtils.translationEnabled && !offer.getIdioma().equals(Locale.getDefault().getLanguage())) {
                            AppUtils.translate(offer.getDescripcion(), new TextSetter(view, 1));
                        }
                    } else {
                        view.findViewById(R.id.descripcion).setVisibility(View.GONE);
                    }
                    //Requisitos
                    view.findViewById(R.id.label_requisitos).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.requisitos).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.requisitos)).setText(offer.getLlamada_a_la_accion());

                    //Eventos
                    ArrayList<EventoOfertaAdGateMedia> eventos = new ArrayList<>();
                    RecyclerView listaEventos = view.findViewById(R.id.lista_eventos);
                    // eventos starts empty and is the adapter's own list. It is filled
                    // later, directly or by translation callbacks, so it must stay this same
                    // instance.
                    AdGateEventAdapter eventosAdapter = new AdGateEventAdapter(activity, eventos, canEarn && !claimed);
                    listaEventos.setLayoutManager(new LinearLayoutManager(activity));
                    listaEventos.setAdapter(eventosAdapter);

                    // For open offers the event list appears only when the offer has more than one
                    // event. A single event is never added here, so the adapter stays empty.
                    if (!claimed) {
                        NotificationHelper.highlightDialog(activity, view, canEarn);
                        ArrayList<EventoOfertaAdGateMedia> eventosFuente = offer.getEventos();
                        if (eventosFuente.size() > 1) {
                            view.findViewById(R.id.label_eventos).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.lista_eventos).setVisibility(View.VISIBLE);
                            if (!Locale.getDefault().getLanguage().equals("en") && AppUtils.translationEnabled && !offer.getIdioma().equals(Locale.getDefault().getLanguage())) {
                                // With three source events, total is 3 and three translate calls
                                // go out. Each callback gets the same progreso counter, the total,
                                // the target list and the adapter, and this branch adds nothing to
                                // eventos itself.
                                int total = eventosFuente.size();
                                AtomicInteger progreso = new AtomicInteger();
                                for (EventoOfertaAdGateMedia evento : eventosFuente) {
                                    AppUtils.translate(evento.getDescripcion(), new TranslatedDescriptionCallback(evento, eventos, progreso, total, offer, eventosAdapter));
                                }
                            } else {
                                // Untranslated events go straight into the adapter's list,
                                // followed by a single refresh.
                                eventos.addAll(eventosFuente);
                                eventosAdapter.notifyDataSetChanged();
                            }
                        }
                        TextView points = view.findViewById(R.id.puntos);
                        points.setText(activity.getString(R.string.earn_x_points, String.valueOf(offer.getPuntos())));
                        // The earn button gets the offer, activity and dialog, so its listener can
                        // act on this dialog.
                        points.setOnClickListener(new OfferClickListener(offer, activity, dialog));
                    } else {
                        // Claimed offers load every event even when there is only one, but the
                        // list stays hidden unless there are at least two.
                        eventos.addAll(offer.getEventos());
                        if (eventos.size() > 1) {
                            view.findViewById(R.id.label_eventos).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.lista_eventos).setVisibility(View.VISIBLE);
                            eventosAdapter.notifyDataSetChanged();
                        }
                        NotificationHelper.highlightDialog(activity, view, canEarn);
                        // getCumplida() == 1 marks a fulfilled offer, and the points button is
                        // swapped for the fulfilled text. Any other value keeps the button,
                        // relabelled to claim points and wired to OfferActionClickListener kind 0.
                        if (offer.getCumplida() == 1) {
                            NotificationHelper.hideView(view.findViewById(R.id.puntos));
                            NotificationHelper.showView(view.findViewById(R.id.estado_oferta_abierta));
                            ((TextView) view.findViewById(R.id.estado_oferta_abierta)).setText(activity.getString(R.string.offer_fulfilled, offer.getPuntos()));
                        } else {
                            ((TextView) view.findViewById(R.id.puntos)).setText(activity.getString(R.string.claim_points));
                            view.findViewById(R.id.puntos).setOnClickListener(new OfferActionClickListener(activity, offer, dialog, 0));
                        }
                    }
                }
                return;
            }
            // The constructors set only kinds 0 and 1, so this branch serves kind 1.
            default: {
                OfertaCPIDroid offer = (OfertaCPIDroid) this.offer;
                if (activity != null && !activity.isFinishing()) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialogo_oferta_detalle, null);
                    final AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setView(view)
                            .setCancelable(true)
                            .show();
                    // Unlike kind 0, the flag here is true only for offers that can earn points and
                    // are not claimed.
                    NotificationHelper.highlightDialog(activity, view, canEarn && !claimed);
                    glideRequests.load(offer.getUrl_imagen())
                            .placeholder(R.mipmap.ic_launcher)
                            .into((ImageView) view.findViewById(R.id.imagen));
                    ((TextView) view.findViewById(R.id.nombre)).setText(offer.getNombre());
                    ((TextView) view.findViewById(R.id.descripcion)).setText(offer.getLlamada_a_la_accion());
                    // Offers that are not claimed get a tappable earn button. Claimed ones
                    // show only status text (fulfilled or not supported) and no click handler.
                    if (!claimed) {
                        ((TextView) view.findViewById(R.id.puntos)).setText(activity.getString(R.string.earn_x_points, String.valueOf(offer.getPuntos())));
                        // This OfferClickListener constructor takes the CPIDroid offer and kind 0,
                        // and it is distinct from the one kind 0 uses.
                        view.findViewById(R.id.puntos).setOnClickListener(new OfferClickListener(activity, offer, dialog, 0));
                    } else {
                        // For claimed CPIDroid offers the points button is always hidden,
                        // fulfilled or not.
                        NotificationHelper.hideView(view.findViewById(R.id.puntos));
                        NotificationHelper.showView(view.findViewById(R.id.estado_oferta_abierta));
                        // A claimed offer whose getCumplida is anything other than 1 shows the
                        // cpidroid_no_support text instead of the fulfilled message.
                        if (offer.getCumplida() == 1) {
                            ((TextView) view.findViewById(R.id.estado_oferta_abierta)).setText(activity.getString(R.string.offer_fulfilled, offer.getPuntos()));
                        } else {
                            ((TextView) view.findViewById(R.id.estado_oferta_abierta)).setText(activity.getString(R.string.cpidroid_no_support));
                        }
                    }
                }
                return;
            }
        }
    }
}
