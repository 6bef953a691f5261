/*
 * Binds a list of offer events to rows of list_item_evento_oferta, one row per event, in list
 * order. Each row shows a line built from the event's order and its formatted description, plus
 * its points. Styling by completion state is not done inline: a TextStyleRunnable is posted to the
 * main thread with the completion value, both text views and the adapter's active flag. The
 * activity, list and flag sit in public fields and are read on every bind.
 */
package adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.TextStyleRunnable;

import java.util.ArrayList;

import li.makemoney.api_anunciantes.respuestas.EventoOfertaAdGateMedia;
import li.makemoney.pro.R;

import utils.Util;

public final class AdGateEventAdapter extends RecyclerView.Adapter<AdGateEventAdapter.AdGateEventViewHolder> {

    /**
     * Supplies both the format string for the description line and the inflater for new rows.
     */
    public Activity activity;
    public ArrayList<EventoOfertaAdGateMedia> events;
    /**
     * Handed unchanged to every TextStyleRunnable; this adapter does not read it in any other
     * place.
     */
    public boolean active;

    public static final class AdGateEventViewHolder extends RecyclerView.ViewHolder {

        public TextView descriptionView;
        public TextView pointsView;

        public AdGateEventViewHolder(View itemView) {
            super(itemView);

            this.descriptionView = itemView.findViewById(R.id.descripcion);
            this.pointsView = itemView.findViewById(R.id.puntos);
        }
    }

    public AdGateEventAdapter(Activity activity, ArrayList<EventoOfertaAdGateMedia> events, boolean active) {
        this.activity = activity;
        this.events = events;
        this.active = active;
    }

    @Override
    public final int getItemCount() {
        // Reads the live list size on each call, so the list must be non-null from construction
        // on.
        return this.events.size();
    }

    @Override
    public final void onBindViewHolder(AdGateEventViewHolder holder, int position) {
        EventoOfertaAdGateMedia event = this.events.get(position);
        // The separator resource takes the event's order as its first format argument and the
        // formatted description as its second.
        holder.descriptionView.setText(this.activity.getString(R.string.offers_event_separator,
                event.getOrden(),
                Util.formatText(event.getDescripcion())
        ));
        holder.pointsView.setText(String.valueOf(event.getPuntos()));
        int completed = event.getCumplido();
        if (holder.descriptionView != null) {
            // Posting defers styling until the current bind has returned, so it runs after both
            // texts above are set. The runnable keeps references to this holder's views, not to
            // the event.
            new Handler(Looper.getMainLooper()).post(new TextStyleRunnable(completed,
                    this.activity,
                    holder.descriptionView,
                    holder.pointsView,
                    this.active
            ));
        }
    }

    @Override
    public final AdGateEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(this.activity).inflate(R.layout.list_item_evento_oferta, parent, false);
        return new AdGateEventViewHolder(view);
    }
}
