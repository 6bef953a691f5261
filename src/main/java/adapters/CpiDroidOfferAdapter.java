/*
 * Shows offers as cards in list_item_oferta, one card per list entry. Binding loads the offer
 * image through the shared Glide RequestManager, writes name, call to action and points as
 * received, and sets a ClickDispatcher of kind 1 holding this adapter and the offer.
 * NotificationHelper.styleOfferCard then styles the card from the offer's completion state and a
 * flag built from started and the offer's conversion type. The dispatcher reads activity,
 * requestManager and started from this adapter only when a card is tapped.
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

import clickhandlers.ClickDispatcher;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.pro.R;

/**
 * Offer list whose cards open details through ClickDispatcher kind 1, which also reads started.
 */
public final class CpiDroidOfferAdapter extends RecyclerView.Adapter<CpiDroidOfferAdapter.CpiDroidOfferViewHolder> {

    /**
     * Inflates rows, styles cards and is read by the dispatcher to host the detail task.
     */
    public Activity activity;
    /**
     * Shared image loader; the dispatcher also passes it to the detail task on tap.
     */
    public RequestManager requestManager;
    public ArrayList<OfertaCPIDroid> offers;
    /**
     * Read on bind for the styling flag and again by the dispatcher at tap time.
     */
    public boolean started;

    public static final class CpiDroidOfferViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public ImageView image;
        public TextView nameView;
        public TextView callToActionView;
        public TextView pointsView;

        public CpiDroidOfferViewHolder(View itemView) {
            super(itemView);

            this.card = itemView.findViewById(R.id.tarjeta);
            this.image = itemView.findViewById(R.id.imagen);
            this.nameView = itemView.findViewById(R.id.nombre);
            this.callToActionView = itemView.findViewById(R.id.llamada_a_la_accion);
            this.pointsView = itemView.findViewById(R.id.puntos);
        }
    }

    public CpiDroidOfferAdapter(Activity activity, RequestManager requestManager, ArrayList<OfertaCPIDroid> offers, boolean started) {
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
    public final void onBindViewHolder(CpiDroidOfferViewHolder holder, int position) {
        OfertaCPIDroid data = this.offers.get(position);
        // Glide cancels the holder's earlier request for this ImageView, so a recycled card shows
        // this offer's image or the launcher placeholder.
        this.requestManager.load(data.getUrl_imagen())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.image);
        // Neither name nor call to action passes through Util.formatText here; points are shown as
        // plain digits.
        holder.nameView.setText(data.getNombre());
        holder.callToActionView.setText(data.getLlamada_a_la_accion());
        holder.pointsView.setText(String.valueOf(data.getPuntos()));
        // The listener is replaced on every bind, so a tap opens the offer currently bound to the
        // card.
        holder.card.setOnClickListener(new ClickDispatcher(1, this, data));
        // The last argument is true only when started is false and the conversion type is not exactly
        // "cpa". A null type throws here.
        NotificationHelper.styleOfferCard(data.getCumplida(),
                this.activity,
                holder.nameView,
                holder.callToActionView,
                holder.pointsView,
                holder.card,
                !this.started && !data.getTipoConversion().equals("cpa")
        );
    }

    /**
     * All rows share one layout; viewType is not used.
     */
    @Override
    public final CpiDroidOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(this.activity).inflate(R.layout.list_item_oferta, parent, false);
        return new CpiDroidOfferViewHolder(view);
    }
}
