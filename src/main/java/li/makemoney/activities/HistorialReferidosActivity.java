package li.makemoney.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RankComparator;
import adapters.ReferralAdapter;

import app.ui.AppPrefs;

import callbacks.FragmentCallback;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import li.makemoney.Concepto;
import li.makemoney.datos.Referido;
import li.makemoney.pro.R;

/**
 * The referrals of the level in the int extra NIVEL (1 or 2): pending chats first, then the ones not
 * seen yet, each by points. Each time the list is shown, its unseen referrals are shown highlighted
 * and stored as seen. A tap is handled by ClickDispatcher through the adapter's FragmentCallback.
 */
public class HistorialReferidosActivity extends AppCompatActivity {
    /** Read by ClickDispatcher; this screen starts nothing for a result. */
    public static int requestCode;
    public Concepto.NivelReferido nivel;
    public ArrayList<Referido> referidos = new ArrayList<>();
    public ReferralAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nivel = getIntent().getIntExtra("NIVEL", 1) == 2 ? Concepto.NivelReferido.NIVEL2 : Concepto.NivelReferido.NIVEL1;
        setTitle(getString(nivel == Concepto.NivelReferido.NIVEL2 ? R.string.referral_level_2 : R.string.referral_level_1));
        adapter = new ReferralAdapter(this, Glide.with(this), referidos, new FragmentCallback(this, 20));
        RecyclerView lista = new RecyclerView(this);
        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.setAdapter(adapter);
        setContentView(lista);
    }

    /** Reloaded on each return, since a chat opened from here clears its pending count. */
    @Override
    protected void onResume() {
        super.onResume();
        referidos.clear();
        referidos.addAll(AppPrefs.getReferidos(this, nivel));
        Collections.sort(referidos, new RankComparator(2));
        adapter.notifyDataSetChanged();

        ArrayList<Referido> vistos = AppPrefs.getReferidos(this, nivel);
        for (Referido referido : vistos) {
            referido.marcarVisto();
        }
        AppPrefs.saveReferidos(this, nivel, vistos);
    }
}
