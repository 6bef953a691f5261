/*
 * Collects translated AdGateMedia event descriptions as they arrive one by one, with every
 * callback holding the same list, counter and total.
 */
package app.ui;

import adapters.AdGateEventAdapter;
import adapters.OfferComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import li.makemoney.api_anunciantes.respuestas.EventoOfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;

public final class TranslatedDescriptionCallback implements AppUtils.ResultCallback {
    public final AtomicInteger completedCount;
    public final AdGateEventAdapter adapter;
    public final ArrayList<EventoOfertaAdGateMedia> events;
    public final EventoOfertaAdGateMedia event;
    public final int totalCount;
    public final OfertaAdGateMedia offer;
    @Override
    public void onResult(String text) {
        // Events are appended in arrival order, not in the offer's order.
        event.setDescripcion(text);
        events.add(event);
        completedCount.getAndIncrement();
        // Once every translation has arrived, sort and publish the events
        if(completedCount.get() == totalCount){
            Collections.sort(events, new OfferComparator(0));
            offer.setEventos(events);
            adapter.notifyDataSetChanged();
        }
    }

    public TranslatedDescriptionCallback(EventoOfertaAdGateMedia event, ArrayList<EventoOfertaAdGateMedia> events,
                                  AtomicInteger completedCount, int totalCount, OfertaAdGateMedia offer,
                                  AdGateEventAdapter adapter) {
        this.event = event;
        this.events = events;
        this.completedCount = completedCount;
        this.totalCount = totalCount;
        this.offer = offer;
        this.adapter = adapter;
    }
}
