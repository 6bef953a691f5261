/*
 * Shows offers as cards in list_item_oferta, one card per list entry. Binding loads the image
 * through the shared Glide RequestManager, sets name, call to action and points, and sets a
 * RewardClickListener holding this adapter and the offer. NotificationHelper.styleOfferCard then
 * styles the card from the offer's completion state and a flag derived from started and the
 * offer's conversion time. Since the listener keeps a reference to the adapter, started is read
 * both here on bind and again when a card is tapped.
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

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.pro.R;

import rewards.RewardClickListener;

import utils.Util;

/**
 * Offer list whose cards go to RewardClickListener kind 1, which also reads started.
 */
public final class AyetOfferAdapter extends RecyclerView.Adapter<AyetOfferAdapter.AyetOfferViewHolder> {

    /**
     * Inflates rows and is passed to the card styling on each bind.
     */
    public Activity activity;
    /**
     * One shared image loader for every card in the list.
     */
    public RequestManager requestManager;
    public ArrayList<OfertaAyetStudios> offers;
    /**
     * Read on every bind for the styling flag and, through the click listener, again on tap.
     */
    public boolean started;

    public static final class AyetOfferViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public ImageView image;
        public TextView nameView;
        public TextView callToActionView;
        public TextView pointsView;

        public AyetOfferViewHolder(View itemView) {
            super(itemView);

            this.card = itemView.findViewById(R.id.tarjeta);
            this.image = itemView.findViewById(R.id.imagen);
            this.nameView = itemView.findViewById(R.id.nombre);
            this.callToActionView = itemView.findViewById(R.id.llamada_a_la_accion);
            this.pointsView = itemView.findViewById(R.id.puntos);
        }
    }

    public AyetOfferAdapter(Activity activity, RequestManager requestManager, ArrayList<OfertaAyetStudios> offers, boolean started) {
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
    public final void onBindViewHolder(AyetOfferViewHolder holder, int position) {
        OfertaAyetStudios data = this.offers.get(position);
        // Glide ties the request to this ImageView and cancels the holder's previous one, so
        // recycled cards do not show a stale image.
        this.requestManager.load(data.getUrl_imagen())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.image);
        // The name is set as received; only the call to action goes through Util.formatText.
        holder.nameView.setText(data.getNombre());
        holder.callToActionView.setText(Util.formatText(data.getLlamada_a_la_accion()));
        // Zero points is shown as infinity
        holder.pointsView.setText(data.getPuntos() == 0 ? "\u221E" : String.valueOf(data.getPuntos()));
        // A fresh listener replaces the one from the holder's previous position, so taps always
        // refer to the offer bound now.
        holder.card.setOnClickListener(new RewardClickListener(1, this, data));
        // The last argument is true only when started is false and the conversion time is at most
        // 300. For example, 300 qualifies and 301 does not.
        NotificationHelper.styleOfferCard(data.getCumplida(),
                this.activity,
                holder.nameView,
                holder.callToActionView,
                holder.pointsView,
                holder.card,
                !this.started && data.getTiempo_conversion() <= 300
        );
    }

    /**
     * One layout for every row; viewType is ignored.
     */
    @Override
    public final AyetOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(this.activity).inflate(R.layout.list_item_oferta, parent, false);
        return new AyetOfferViewHolder(view);
    }
}
