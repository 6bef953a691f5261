package offers;

import app.util.TaskRunner;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import li.makemoney.api_anunciantes.OfferWall_CPIDroid;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.api_anunciantes.respuestas.R_CPIDroid;

/**
 * Receives CPIDroid's offers for its wall, keeps the Google Play offers that Google's policies
 * allow and lists them on the main thread (TaskRunner kind 17).
 */
public final class CpiOfferHandler extends OfferWallHandler<OfertaCPIDroid> {
    public final OfferWall_CPIDroid offerWall;

    public CpiOfferHandler(OfferWall_CPIDroid offerWall) {
        super(offerWall);
        this.offerWall = offerWall;
    }

    @Override
    protected List<OfertaCPIDroid> offers(String body) {
        R_CPIDroid reply = new Gson().fromJson(body, R_CPIDroid.class);
        return reply == null ? null : reply.getOfertas();
    }

    @Override
    protected boolean keep(OfertaCPIDroid offer) {
        return !offer.estaProhibidaPorGoogle() && !offer.paraiOS() && offer.estaEnGooglePlay();
    }

    @Override
    public void list(ArrayList<OfertaCPIDroid> offers) {
        new TaskRunner(17, this, offers).run();
    }
}
