/*
 * Lists rewards as cards in a RecyclerView, with one list_item_recompensa row each. Each row shows
 * the icon and label of the reward's concept and its points. Tapping the card hands a
 * RewardClickListener this adapter and the reward. The listener is typed as RewardListener but is
 * taken from a HostCallback, so that type must implement the interface.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.e.b.HostCallback;

import java.util.ArrayList;
import java.util.List;

import li.makemoney.datos.Recompensa;
import li.makemoney.pro.R;

import rewards.RewardClickListener;

public final class RewardAdapter extends RecyclerView.Adapter {
    public Context context;
    public RewardListener listener;
    public List<Recompensa> rewards;

    public RewardAdapter(FragmentActivity activity, ArrayList rewards, HostCallback listener) {
        this.context = activity;
        this.rewards = rewards;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_recompensa, parent, false);
        return new RewardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardHolder rewardHolder = (RewardHolder) holder;
        Recompensa reward = rewards.get(position);

        // The icon and the label both come from the reward's concept. The icon is a resource id
        // set directly, with no network load.
        rewardHolder.image.setImageResource(reward.getConcepto().getIcon());
        rewardHolder.name.setText(reward.getConcepto().getLabel(context));
        // Points go through the x_points string resource, which takes the point count as its
        // format argument.
        rewardHolder.points.setText(context.getString(R.string.x_points, reward.getPuntos()));
        rewardHolder.card.setOnClickListener(new RewardClickListener(2, this, reward));
    }

    @Override
    public int getItemCount() {
        // The size comes from the list given to the constructor, with no filtering.
        return rewards.size();
    }

    /**
     * Receives the reward whose card was tapped.
     */
    public interface RewardListener {
        void onRewardSelected(Recompensa reward);
    }

    public static final class RewardHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView image;
        public TextView name;
        public TextView points;

        public RewardHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.tarjeta);
            image = itemView.findViewById(R.id.imagen);
            name = itemView.findViewById(R.id.nombre);
            points = itemView.findViewById(R.id.puntos);
        }
    }
}
