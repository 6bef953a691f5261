/*
 * Binds OfferToro offers to cards in a RecyclerView, with one list_item_oferta row per offer.
 * onCreateViewHolder inflates the row and caches its views in an OfferHolder. onBindViewHolder
 * loads the offer image through the shared Glide RequestManager and fills in the name, the call to
 * action and the points. It attaches an OfferClickDispatcher that carries this adapter and the
 * offer, then has NotificationHelper style the card from the offer's completion state. The started
 * flag is fixed at construction and changes only that styling.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.NotificationHelper;

import clickhandlers.OfferClickDispatcher;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;
import li.makemoney.pro.R;

public final class OfferToroAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<OfertaOfferToro> offers;
    public RequestManager requests;
    /**
     * True when this adapter lists offers that were already started; it is read only when styling
     * a card.
     */
    public boolean started;

    public OfferToroAdapter(Activity activity, RequestManager requests, ArrayList<OfertaOfferToro> offers, boolean started) {
        this.activity = activity;
        this.requests = requests;
        this.offers = offers;
        this.started = started;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without being attached, so RecyclerView adds the view
        // itself while the row keeps its XML layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_oferta, parent, false);
        return new OfferHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfferHolder offerHolder = (OfferHolder) holder;
        OfertaOfferToro offer = offers.get(position);

        // The launcher icon shows until the image loads. Binding a reused holder starts a new load
        // into the same ImageView, and Glide replaces the earlier request for that view.
        requests
                .load(offer.getUrl_imagen())
                .placeholder(R.mipmap.ic_launcher)
                .into(offerHolder.image);

        offerHolder.name.setText(offer.getNombre());
        offerHolder.action.setText(offer.getLlamada_a_la_accion());
        // Points are shown as bare digits, with no formatting or unit text.
        offerHolder.points.setText(String.valueOf(offer.getPuntos()));
        offerHolder.card.setOnClickListener(new OfferClickDispatcher(2, this, offer));

        // The last flag is true only outside the started-offers list and when this offer's
        // conversion type is "cpi". A null conversion type throws NullPointerException here.
        NotificationHelper.styleOfferCard(offer.getCumplida(),
                                              activity,
                                              offerHolder.name,
                                              offerHolder.action,
                                              offerHolder.points,
                                              offerHolder.card,
                                              !started && offer.getTipoConversion().equals("cpi"));
    }

    @Override
    public int getItemCount() {
        // This counts the list passed in, so changes to that list appear only after the caller
        // notifies the adapter.
        return offers.size();
    }

    public static final class OfferHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView image;
        public TextView name;
        public TextView action;
        public TextView points;

        public OfferHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.tarjeta);
            image = itemView.findViewById(R.id.imagen);
            name = itemView.findViewById(R.id.nombre);
            action = itemView.findViewById(R.id.llamada_a_la_accion);
            points = itemView.findViewById(R.id.puntos);
        }
    }
}
