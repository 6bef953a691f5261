/*
 * Collects offer events as their names arrive: each result names one event, adds it to the shared
 * list and bumps a shared counter. Every instance in one batch shares eventos, counter and total.
 * When the count reaches total, the list is sorted and the adapter refreshed; with total 3, this
 * happens on the third result.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import adapters.AyetEventAdapter;
import adapters.SortComparator;
import li.makemoney.api_anunciantes.respuestas.EventoOfertaAyetStudios;

public final class OfertaAyetCallback implements AppUtils.ResultCallback {
    public final EventoOfertaAyetStudios evento;
    public final ArrayList eventos;
    public final AtomicInteger counter;
    public final int total;
    public final AyetEventAdapter adapter;

    @Override
    public final void onResult(String name) {
        evento.setNombre(name);
        eventos.add(evento);
        counter.getAndIncrement();
        // Sort and refresh once every offer has received its name.
        if (counter.get() == total) {
            Collections.sort(eventos, new SortComparator(0));
            adapter.notifyDataSetChanged();
        }
    }

    public OfertaAyetCallback(EventoOfertaAyetStudios evento, ArrayList eventos, AtomicInteger counter, int total, AyetEventAdapter adapter) {
        this.evento = evento;
        this.eventos = eventos;
        this.counter = counter;
        this.total = total;
        this.adapter = adapter;
    }
}
