package li.makemoney.api_anunciantes;

import android.os.Handler;
import android.os.Looper;

import adapters.RankComparator;

import app.ui.AppUtils;
import app.ui.NotificationHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.pro.R;

import offers.TranslateCpiOfferTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives AdGateMedia's offers for its wall, keeps the ones Google's policies allow and lists them
 * on the main thread: by their order, after a language check and translation where the device is
 * not in English and translation is on.
 */
public final class AdGateMediaOfferHandler implements Callback {
    public final OfferWall_AdGateMedia offerWall;

    public AdGateMediaOfferHandler(OfferWall_AdGateMedia offerWall) {
        this.offerWall = offerWall;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        NotificationHelper.showAnnouncement(offerWall, offerWall.getString(R.string.connection_error_text));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ArrayList<OfertaAdGateMedia> reply = null;
        try {
            if (response.isSuccessful()) reply = new Gson().fromJson(response.body().string(), new TypeToken<ArrayList<OfertaAdGateMedia>>() {}.getType());
        } catch (JsonParseException e) {
        }
        if (reply == null) {
            onFailure(call, new IOException("AdGateMedia: " + response.code()));
            return;
        }
        ArrayList<OfertaAdGateMedia> offers = new ArrayList<>();
        for (OfertaAdGateMedia offer : reply) {
            if (!offer.estaProhibidaPorGoogle()) offers.add(offer);
        }
        if (offers.isEmpty()) {
            NotificationHelper.showAnnouncement(offerWall, offerWall.getString(R.string.no_offers_available));
        }
        new Handler(Looper.getMainLooper()).post(() -> list(offers));
    }

    public void list(ArrayList<OfertaAdGateMedia> offers) {
        Collections.sort(offers, new RankComparator(0));
        if (!Locale.getDefault().getLanguage().equals("en") && AppUtils.translationEnabled) {
            for (OfertaAdGateMedia offer : offers) {
                AppUtils.identifyLanguage(offer.getLlamada_a_la_accion(), new TranslateCpiOfferTask(offers.size(), this, offer, 0));
            }
        } else {
            offerWall.offers.addAll(offers);
            offerWall.adapter.notifyDataSetChanged();
            offerWall.loadedCount = offerWall.offers.size();
        }
    }
}
