/*
 * Lists point movements as cards in list_item_movimiento_puntos, one card per list entry. Each
 * card gets a circle-cropped image whose source depends on the movement's concept, a name, a
 * points line with a singular or plural text, and a date. NotificationHelper.markCard is then
 * given the card and the movement's unseen flag. The context serves for inflation, strings and the
 * context-dependent image and name lookups.
 */
package adapters;

import android.content.Context;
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
import java.util.List;

import li.makemoney.Concepto;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.pro.R;

public final class MovementAdapter extends RecyclerView.Adapter<MovementAdapter.MovementViewHolder> {

    public Context context;
    public RequestManager requestManager;
    /**
     * The list is read live in getItemCount and on each bind, so it must be non-null.
     */
    public List<MovimientoPuntos> movements;

    public static final class MovementViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public ImageView image;
        public TextView nameView;
        public TextView pointsView;
        public TextView dateView;

        public MovementViewHolder(View itemView) {
            super(itemView);

            this.card = itemView.findViewById(R.id.tarjeta);
            this.image = itemView.findViewById(R.id.imagen);
            this.nameView = itemView.findViewById(R.id.nombre);
            this.pointsView = itemView.findViewById(R.id.puntos);
            this.dateView = itemView.findViewById(R.id.fecha);
        }
    }

    public MovementAdapter(Context context, RequestManager requestManager, ArrayList<MovimientoPuntos> movements) {
        this.context = context;
        this.requestManager = requestManager;
        this.movements = movements;
    }

    @Override
    public final int getItemCount() {
        return this.movements.size();
    }

    @Override
    public final void onBindViewHolder(MovementViewHolder holder, int position) {
        MovimientoPuntos data = this.movements.get(position);
        // The check compares exact runtime classes, so only a concept whose class is NivelReferido
        // itself takes this branch; any other class, including a subclass, uses the resource
        // image.
        if (data.getConcepto().getClass() == Concepto.NivelReferido.class) {
            // Referral movements resolve their image with the context and show the referral
            // drawable while loading; both branches crop the image to a circle.
            this.requestManager.load(data.getImagen(this.context)).circleCrop()
                    .placeholder(R.drawable.referido)
                    .into(holder.image);
        } else {
            // Kept as an Integer so that the resource-ID overload of load is chosen.
            Integer resourceId = data.getImagen();
            // Glide's load(Integer) gives the resource request a cache signature from app version
            // and night mode. An image cached before an update or theme switch is then not reused.
            this.requestManager.load(resourceId).circleCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .into(holder.image);
        }
        holder.nameView.setText(data.getNombre(this.context));
        // The singular text is used only for exactly 1. For example, -1 and -5 go through
        // x_points with their sign kept.
        holder.pointsView.setText(data.getPuntos() == 1 ? this.context.getString(R.string.one_point) :
                this.context.getString(R.string.x_points, data.getPuntos()));
        // The date text is set as the movement supplies it, with no formatting here.
        holder.dateView.setText(data.getFecha());
        // Called on every bind with this movement's own unseen flag, true or false, so the card is
        // marked from the row it now shows.
        NotificationHelper.markCard(this.context, holder.card, data.noVisto());
    }

    @Override
    public final MovementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_movimiento_puntos, parent, false);
        return new MovementViewHolder(view);
    }
}
