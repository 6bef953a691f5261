/*
 * Shows referrals in a RecyclerView with two row layouts, chosen by referral level.
 * getItemViewType maps NIVEL1 to type 1 and every other level to type 2, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills the shared avatar, title and points views
 * first. It then does the level-specific work: a pending-chat badge and card colouring for level
 * 1, and the parent id for level 2. Taps go to a ClickDispatcher that carries this adapter and the
 * referral.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.NotificationHelper;

import clickhandlers.ClickDispatcher;

import com.bumptech.glide.RequestManager;

import callbacks.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

import li.makemoney.Concepto;
import li.makemoney.datos.Referido;
import li.makemoney.pro.R;

public final class ReferralAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Referido> referrals;
    /**
     * This holds the FragmentCallback passed to the constructor, so that callback type must
     * implement this interface.
     */
    public ReferralListener listener;
    public RequestManager requests;

    public ReferralAdapter(Context context, RequestManager requests, ArrayList referrals, FragmentCallback fragmentCallback) {
        this.context = context;
        this.requests = requests;
        this.referrals = referrals;
        listener = fragmentCallback;
    }

    @Override
    public int getItemViewType(int position) {
        if (referrals.get(position).getNivel().equals(Concepto.NivelReferido.NIVEL1)) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == 1) {
            view = inflater.inflate(R.layout.list_item_referido_nivel_1, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.list_item_referido_nivel_2, viewGroup, false);
        }

        return new ReferralHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReferralHolder referralHolder = (ReferralHolder) holder;
        Referido referred = referrals.get(position);

        // The avatar is cropped to a circle and shows the default referral drawable until the
        // image loads.
        requests
                .load(referred.getUrlImagen())
                .circleCrop()
                .placeholder(R.drawable.referido)
                .into(referralHolder.image);
        referralHolder.name.setText(context.getString(R.string.referral_title, referred.getNombre(), referred.getId()));
        referralHolder.points.setText(context.getString(R.string.x_points, referred.getPuntos()));
        referralHolder.card.setOnClickListener(new ClickDispatcher(2, this, referred));

        // This repeats the level check of getItemViewType, so the holder here was built from the
        // matching layout and has the views this branch writes to.
        if (referred.getNivel().equals(Concepto.NivelReferido.NIVEL1)) {
            if (referred.getChatPendientes() > 0) {
                NotificationHelper.showView(referralHolder.chatLayout);
                referralHolder.chatCount.setText(String.valueOf(referred.getChatPendientes()));
                NotificationHelper.colorCardYellow(context, referralHolder.card);
            } else {
                // The badge is hidden explicitly because a recycled level-1 holder may still show
                // it from a referral that had pending chats. The card is then marked by whether
                // the referral is unseen.
                NotificationHelper.hideView(referralHolder.chatLayout);
                NotificationHelper.markCard(context, referralHolder.card, referred.noVisto());
            }
        } else {
            // Level-2 rows show the parent's id in place of a chat badge.
            referralHolder.parent.setText(context.getString(R.string.referral_from, referred.getIdPadre()));
            NotificationHelper.markCard(context, referralHolder.card, referred.noVisto());
        }
    }

    @Override
    public int getItemCount() {
        return referrals.size();
    }

    /**
     * This declares no methods; it only gives the listener field its type.
     */
    public interface ReferralListener {
    }

    public static final class ReferralHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView image;
        public TextView name;
        public TextView points;
        public TextView parent;
        public LinearLayout chatLayout;
        public TextView chatCount;

        /**
         * Every view either layout may hold is looked up here; if a layout lacks one of these ids,
         * findViewById leaves that field null.
         */
        public ReferralHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.tarjeta);
            image = itemView.findViewById(R.id.imagen);
            name = itemView.findViewById(R.id.nombre);
            points = itemView.findViewById(R.id.puntos);
            parent = itemView.findViewById(R.id.padre);
            chatLayout = itemView.findViewById(R.id.layout_chat_pendientes);
            chatCount = itemView.findViewById(R.id.valor_chat_pendientes);
        }
    }
}
