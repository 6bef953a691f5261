/*
 * Lists the stored points movements in a RecyclerView built in code. It then writes the stored
 * history back with every movement marked seen, so the highlight appears only on this opening.
 */
package li.makemoney.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MovementAdapter;

import app.ui.AppPrefs;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.pro.R;

/**
 * The points history ("hp"), newest first. The movements not seen yet are shown highlighted this
 * time and stored as seen.
 */
public class HistorialPuntosActivity extends AppCompatActivity {
    public MovementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.view_history));
        ArrayList<MovimientoPuntos> movimientos = AppPrefs.getMovimientos(this);
        // The read list is reversed in place before it reaches the adapter, so stored A, B, C is
        // shown as C, B, A.
        Collections.reverse(movimientos);
        adapter = new MovementAdapter(this, Glide.with(this), movimientos);
        RecyclerView lista = new RecyclerView(this);
        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.setAdapter(adapter);
        setContentView(lista);

        // Marking works on a second read taken after the adapter was built, and that whole list
        // replaces the history under "hp".
        ArrayList<MovimientoPuntos> vistos = AppPrefs.getMovimientos(this);
        for (MovimientoPuntos movimiento : vistos) {
            movimiento.marcarVisto();
        }
        AppPrefs.putString(this, "hp", new Gson().toJson(vistos));
    }
}
