/*
 * Shows offers as cards in list_item_oferta, one card per list entry. Binding loads the offer
 * image through the shared Glide RequestManager with the launcher icon as placeholder, fills name,
 * call to action and points, and styles the card by its completion state through
 * NotificationHelper. Each card gets an OfferClickDispatcher holding this adapter and the offer.
 * Because the dispatcher reads activity, requestManager and started from the adapter only when
 * tapped, those fields are taken as they are at click time, not as they were at bind time.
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

import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.pro.R;

import utils.Util;

/**
 * Offer list whose cards open details through OfferClickDispatcher kind 1, which reads started.
 * This adapter passes started to nothing else.
 */
public final class AdGateOfferAdapter extends RecyclerView.Adapter<AdGateOfferAdapter.AdGateOfferViewHolder> {

    /**
     * Used to inflate rows, and read by the click dispatcher when it opens an offer's details.
     */
    public Activity activity;
    /**
     * Shared image loader for every card; the click dispatcher also passes it on to the detail
     * task.
     */
    public RequestManager requestManager;
    public ArrayList<OfertaAdGateMedia> offers;
    /**
     * Read only on tap, so a change to this field also affects cards that were bound before the
     * change.
     */
    public boolean started;

    public static final class AdGateOfferViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public ImageView image;
        public TextView nameView;
        public TextView callToActionView;
        public TextView pointsView;

        public AdGateOfferViewHolder(View itemView) {
            super(itemView);

            this.card = itemView.findViewById(R.id.tarjeta);
            this.image = itemView.findViewById(R.id.imagen);
            this.nameView = itemView.findViewById(R.id.nombre);
            this.callToActionView = itemView.findViewById(R.id.llamada_a_la_accion);
            this.pointsView = itemView.findViewById(R.id.puntos);
        }
    }

    public AdGateOfferAdapter(Activity activity, RequestManager requestManager, ArrayList<OfertaAdGateMedia> offers, boolean started) {
        this.activity = activity;
        this.requestManager = requestManager;
        this.offers = offers;
        this.started = started;
    }

    @Override
    public final int getItemCount() {
        return this.offers.size();
    }

    @Override
    public final void onBindViewHolder(AdGateOfferViewHolder holder, int position) {
        OfertaAdGateMedia data = this.offers.get(position);
        // Glide cancels any earlier request aimed at the same ImageView, so a recycled holder does
        // not finish loading the previous offer's image over this one.
        this.requestManager.load(data.getUrl_imagen())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.image);
        // Both name and call to action pass through Util.formatText; points are shown as plain
        // digits, for example 120 becomes "120".
        holder.nameView.setText(Util.formatText(data.getNombre()));
        holder.callToActionView.setText(Util.formatText(data.getLlamada_a_la_accion()));
        holder.pointsView.setText(String.valueOf(data.getPuntos()));
        // A new listener is set on every bind and replaces the one from the holder's previous
        // position, so a tap opens the offer now shown on the card.
        holder.card.setOnClickListener(new OfferClickDispatcher(1, this, data));
        // The last argument is always false here. The Ayet and CPIDroid adapters compute it from
        // started.
        NotificationHelper.styleOfferCard(data.getCumplida(),
                this.activity,
                holder.nameView,
                holder.callToActionView,
                holder.pointsView,
                holder.card,
                false
        );
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    @Override
    public final AdGateOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(this.activity).inflate(R.layout.list_item_oferta, parent, false);
        return new AdGateOfferViewHolder(view);
    }
}
