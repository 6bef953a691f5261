package adapters;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.NotificationHelper;

import com.bumptech.glide.f_2;
import com.bumptech.glide.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import li.makemoney.Concepto;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.pro.R;

/**
 * Lists point movements with image, name, signed points and date. Unseen movements get a
 * highlighted card.
 */
public final class MovementAdapter extends RecyclerView.g_2<MovementAdapter.MovementViewHolder> {

    public Context context;
    public g_2 requestManager;
    public List<MovimientoPuntos> movements;

    public static final class MovementViewHolder extends RecyclerView.d0_2 {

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

    public MovementAdapter(Context context, g_2 requestManager, ArrayList<MovimientoPuntos> movements) {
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
        // Referral movements load their image from getImagen(context) with R.drawable.referido.
        // All others load a local resource id.
        if (data.getConcepto().getClass() == Concepto.NivelReferido.class) {
            ((f_2) ((f_2) this.requestManager.k(data.getImagen(this.context)).c())
                    .j(R.drawable.referido))
                    .v(holder.image);
        } else {
            Integer resourceId = data.getImagen();
            // The resource request is built by hand so it carries a cache signature from app
            // version and night mode. An image cached before an update or theme switch is then not
            // reused.
            f_2 builder = new f_2<>(this.requestManager.c, this.requestManager, Drawable.class, this.requestManager.d);
            builder.H = resourceId;
            builder.J = true;
            Context builderContext = builder.C;
            // The resource image is keyed by the app version and the night-mode configuration
            String packageName = builderContext.getPackageName();
            // Version keys are cached per package name. putIfAbsent keeps the first key if two
            // binds race, and both then use that key.
            y2.e versionKey = (y2.e) t3.b_2.a.get(packageName);
            if (versionKey == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppVersionSignature",
                            a3.l_2.f("Cannot resolve info for").append(builderContext.getPackageName()).toString(), e);
                    packageInfo = null;
                }
                // If the package info cannot be read, a random UUID replaces the version code, so
                // such cached images are not shared with a later run.
                String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                t3.d_2 newKey = new t3.d_2(version);
                versionKey = (y2.e) t3.b_2.a.putIfAbsent(packageName, newKey);
                if (versionKey == null) {
                    versionKey = newKey;
                }
            }
            // 0x30 keeps only the night-mode bits of uiMode, so light and dark configurations get
            // different keys.
            int nightMode = builderContext.getResources().getConfiguration().uiMode & 0x30;
            t3.a_2 resourceKey = new t3.a_2(nightMode, versionKey);
            ((f_2) ((f_2) builder.t((q3.e) new q3.e().n(resourceKey)).c())
                    .j(R.mipmap.ic_launcher))
                    .v(holder.image);
        }
        holder.nameView.setText(data.getNombre(this.context));
        // The singular text is used only for exactly 1 or -1. For example, -5 goes through
        // x_points with its sign kept.
        holder.pointsView.setText(Math.abs(data.getPuntos()) == 1 ? this.context.getString(R.string.one_point) :
                this.context.getString(R.string.x_points, data.getPuntos()));
        holder.dateView.setText(data.getFecha());
        NotificationHelper.setCardHighlight(this.context, holder.card, data.noVisto());
    }

    @Override
    public final MovementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_movimiento_puntos, parent, false);
        return new MovementViewHolder(view);
    }
}
