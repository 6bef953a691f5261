/*
 * One class serves two unrelated callback roles, and the int kind decides how the three untyped
 * fields are read. The casts in each method hold only if the caller built the object with matching
 * arguments for that kind. In the scheduler role the fields are the scheduler, the transport
 * context and the event. In the advertising-id role they are the offer or URL array, the activity
 * and the dialog.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.ui.AppPrefs;
import app.ui.AppUtils;
import app.ui.NotificationHelper;

import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;

import scheduling.EventScheduler;

/**
 * Kind 1 is the transport scheduler's critical section: the prepared event is stored and an upload
 * is scheduled for its context. Kinds 2, 4 and 5 receive the advertising id on a background thread
 * and open an offer: 2 a CPIDroid offer, 5 an OfferToro offer (each recorded once as started under
 * "oi_cd" / "oi_ot"), 4 a featured offer's URL held in a one-element array. Each then closes the
 * detail dialog.
 */
public final class OfferOpenCallback implements SynchronizationGuard.CriticalSection<Object>, AppUtils.AdvertisingIdCallback {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The parameter order differs from the field order: the kind comes last here.
     */
    public OfferOpenCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The event is persisted before the upload is scheduled, so it is already in the store when
     * work is scheduled for its context; the section yields no value, hence null.
     */
    @Override
    public Object execute() {
        EventScheduler scheduler = (EventScheduler) first;
        TransportContext context = (TransportContext) second;
        scheduler.eventStore.persist(context, (EventInternal) third);
        scheduler.workScheduler.schedule(context, 1);
        return null;
    }

    @Override
    public void onAdvertisingId(String gaid) {
        Activity activity = (Activity) second;
        Dialog dialog = (Dialog) third;
        switch (kind) {
            case 2: {
                OfertaCPIDroid offer = (OfertaCPIDroid) first;
                // The "[id_usuario]" placeholder takes the id stored under "e" and "[gaid]" takes
                // the advertising id just received.
                NotificationHelper.openCustomTab(activity, offer.getUrl()
                        .replace("[id_usuario]", AppPrefs.getString(activity, "e")).replace("[gaid]", gaid));
                ArrayList<OfertaCPIDroid> lista = AppPrefs.getOfertasCPIDroid(activity);
                // A linear scan by ID keeps the started list free of duplicates. With stored IDs 7
                // and 9, opening offer 9 writes nothing; opening offer 12 appends it and rewrites
                // all three entries under "oi_cd".
                boolean yaIniciada = false;
                for (OfertaCPIDroid iniciada : lista) {
                    if (iniciada.getID() == offer.getID()) {
                        yaIniciada = true;
                        break;
                    }
                }
                if (!yaIniciada) {
                    lista.add(offer);
                    AppPrefs.putString(activity, "oi_cd", new Gson().toJson(lista.clone()));
                }
                dialog.dismiss();
                break;
            }
            case 4: {
                // The replaced URL is written back into the array, so whoever holds the array sees
                // the filled-in URL. A second call finds no "[gaid]" left and opens the same link.
                String[] url = (String[]) first;
                url[0] = url[0].replace("[gaid]", gaid);
                NotificationHelper.openCustomTab(activity, url[0]);
                dialog.dismiss();
                break;
            }
            // Kind 5, and any kind other than 2 and 4, treats the first field as an OfferToro
            // offer.
            default: {
                OfertaOfferToro offer = (OfertaOfferToro) first;
                NotificationHelper.openCustomTab(activity, offer.getUrl()
                        .replace("[id_usuario]", AppPrefs.getString(activity, "e")).replace("[gaid]", gaid));
                ArrayList<OfertaOfferToro> lista = AppPrefs.getOfertasOfferToro(activity);
                boolean yaIniciada = false;
                for (OfertaOfferToro iniciada : lista) {
                    if (iniciada.getID() == offer.getID()) {
                        yaIniciada = true;
                        break;
                    }
                }
                if (!yaIniciada) {
                    lista.add(offer);
                    AppPrefs.putString(activity, "oi_ot", new Gson().toJson(lista.clone()));
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
