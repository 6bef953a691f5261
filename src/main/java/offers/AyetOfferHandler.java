package offers;

import android.os.Handler;
import android.os.Looper;

import app.ui.NotificationHelper;
import app.util.TaskRunner;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;

import li.makemoney.api_anunciantes.OfferWall_ayeTStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.R_AyetStudios;
import li.makemoney.pro.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives ayeT-Studios' offers for its wall, keeps the Google Play offers that Google's policies
 * allow and lists them on the main thread (TaskRunner kind 18).
 */
public final class AyetOfferHandler implements Callback {
    public final OfferWall_ayeTStudios offerWall;

    public AyetOfferHandler(OfferWall_ayeTStudios offerWall) {
        this.offerWall = offerWall;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        NotificationHelper.showAnnouncement(offerWall, offerWall.getString(R.string.connection_error_text));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        R_AyetStudios reply = null;
        try {
            if (response.isSuccessful()) reply = new Gson().fromJson(response.body().string(), R_AyetStudios.class);
        } catch (JsonParseException e) {
        }
        if (reply == null) {
            onFailure(call, new IOException("ayeT-Studios: " + response.code()));
            return;
        }
        ArrayList<OfertaAyetStudios> offers = new ArrayList<>();
        if (reply.getOfertas() != null) for (OfertaAyetStudios offer : reply.getOfertas()) {
            if (!offer.estaProhibidaPorGoogle() && offer.estaEnGooglePlay()) offers.add(offer);
        }
        if (offers.isEmpty()) {
            NotificationHelper.showAnnouncement(offerWall, offerWall.getString(R.string.no_offers_available));
        }
        new Handler(Looper.getMainLooper()).post(new TaskRunner(18, this, offers));
    }
}
