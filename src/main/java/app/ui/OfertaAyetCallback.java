package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import adapters.AyetEventAdapter;
import adapters.SortComparator;
import li.makemoney.api_anunciantes.respuestas.EventoOfertaAyetStudios;

public final class OfertaAyetCallback implements AppUtils.ResultCallback {
    public final EventoOfertaAyetStudios oferta;
    public final ArrayList ofertas;
    public final AtomicInteger counter;
    public final int total;
    public final AyetEventAdapter adapter;

    @Override
    public final void onResult(String name) {
        EventoOfertaAyetStudios oferta = this.oferta;
        ArrayList ofertas = this.ofertas;
        AtomicInteger counter = this.counter;
        int total = this.total;
        RecyclerView.Adapter adapter = this.adapter;
        oferta.setNombre(name);
        ofertas.add(oferta);
        counter.getAndIncrement();
        // Sort and refresh once every offer has received its name.
        if (counter.get() == total) {
            Collections.sort(ofertas, new SortComparator(0));
            adapter.notifyDataSetChanged();
        }
    }

    public OfertaAyetCallback(EventoOfertaAyetStudios oferta, ArrayList ofertas, AtomicInteger counter, int total, AyetEventAdapter adapter) {
        this.oferta = oferta;
        this.ofertas = ofertas;
        this.counter = counter;
        this.total = total;
        this.adapter = adapter;
    }
}
