package offers;

import android.os.Handler;
import android.os.Looper;

import adapters.OfferComparator;

import app.ui.AppUtils;
import app.ui.NotificationHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import li.makemoney.api_anunciantes.OfferWall_OfferToro;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;
import li.makemoney.api_anunciantes.respuestas.R_OfferToro;
import li.makemoney.pro.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives OfferToro's offers for its wall, keeps the Android ones Google's policies allow and lists
 * them on the main thread: CPI first, then CPE, after a language check and translation where the
 * device is not in English and translation is on.
 */
public final class OfferToroOfferHandler implements Callback {
    public final OfferWall_OfferToro offerWall;

    public OfferToroOfferHandler(OfferWall_OfferToro offerWall) {
        this.offerWall = offerWall;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        NotificationHelper.showAnnouncement(offerWall, offerWall.getString(R.string.connection_error_text));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        R_OfferToro reply = null;
        try {
            if (response.isSuccessful()) reply = new Gson().fromJson(response.body().string(), R_OfferToro.class);
        } catch (JsonParseException e) {
        }
        if (reply == null || reply.getResponse() == null) {
            onFailure(call, new IOException("OfferToro: " + response.code()));
            return;
        }
        ArrayList<OfertaOfferToro> offers = new ArrayList<>();
        if (reply.getResponse().getOfertas() != null) for (OfertaOfferToro offer : reply.getResponse().getOfertas()) {
            if (!offer.estaProhibidaPorGoogle() && !offer.paraiOS()) offers.add(offer);
        }
        if (offers.isEmpty()) {
            NotificationHelper.showAnnouncement(offerWall, offerWall.getString(R.string.no_offers_available));
        }
        new Handler(Looper.getMainLooper()).post(() -> list(offers));
    }

    public void list(ArrayList<OfertaOfferToro> offers) {
        Collections.sort(offers, new OfferComparator(2));
        if (!Locale.getDefault().getLanguage().equals("en") && AppUtils.translationEnabled) {
            for (OfertaOfferToro offer : offers) {
                AppUtils.identifyLanguage(offer.getLlamada_a_la_accion(), new TranslateCpiOfferTask(offers.size(), this, offer, 2));
            }
        } else {
            offerWall.offers.addAll(offers);
            offerWall.adapter.notifyDataSetChanged();
            offerWall.loadedCount = offerWall.offers.size();
        }
    }
}
