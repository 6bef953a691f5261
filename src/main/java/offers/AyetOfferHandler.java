package offers;

import app.util.TaskRunner;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import li.makemoney.api_anunciantes.OfferWall_ayeTStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.R_AyetStudios;

/**
 * Receives ayeT-Studios' offers for its wall, keeps the Google Play offers that Google's policies
 * allow and lists them on the main thread (TaskRunner kind 18).
 */
public final class AyetOfferHandler extends OfferWallHandler<OfertaAyetStudios> {
    public final OfferWall_ayeTStudios offerWall;

    public AyetOfferHandler(OfferWall_ayeTStudios offerWall) {
        super(offerWall);
        this.offerWall = offerWall;
    }

    @Override
    protected List<OfertaAyetStudios> offers(String body) {
        R_AyetStudios reply = new Gson().fromJson(body, R_AyetStudios.class);
        return reply == null ? null : reply.getOfertas() != null ? reply.getOfertas() : new ArrayList<>();
    }

    @Override
    protected boolean keep(OfertaAyetStudios offer) {
        return !offer.estaProhibidaPorGoogle() && offer.estaEnGooglePlay();
    }

    @Override
    public void list(ArrayList<OfertaAyetStudios> offers) {
        new TaskRunner(18, this, offers).run();
    }
}
