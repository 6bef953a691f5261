package rewards;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adapters.AyetOfferAdapter;
import adapters.RewardAdapter;

import app.ui.OfferDetailDialog;

import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.datos.Recompensa;

/**
 * Card clicks of two lists. Kind 1: an ayeT offer (AyetOfferAdapter, OfertaAyetStudios) opens its
 * detail dialog. Kind 2: a reward (RewardAdapter, Recompensa) goes to the adapter's listener.
 */
public final class RewardClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public RewardClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                AyetOfferAdapter adapter = (AyetOfferAdapter) first;
                OfertaAyetStudios data = (OfertaAyetStudios) second;
                // Points can be earned on an offer that converts within 300 seconds, as the card's
                // highlight shows; a list of started offers opens it as claimed.
                new Handler(Looper.getMainLooper()).post(new OfferDetailDialog(adapter.activity, adapter.requestManager, data,
                        data.getTiempo_conversion() <= 300,
                        adapter.started
                ));
                break;

            default:
                RewardAdapter rewardAdapter = (RewardAdapter) first;
                rewardAdapter.listener.onRewardSelected((Recompensa) second);
                break;
        }
    }
}
