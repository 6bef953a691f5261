/*
 * Fills one RecyclerView with two lists through a ConcatAdapter, startedAdapter first, so started
 * offers stay above the fetched ones. The started list is reloaded from AppPrefs on every
 * onResume, while the fetched list is requested once per onCreate and filled through
 * AyetOfferHandler.
 */
package li.makemoney.api_anunciantes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AyetOfferAdapter;

import app.ui.AppPrefs;
import app.ui.ConnectionManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.pro.R;

import offers.AyetOfferHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * ayeT-Studios' offer wall: the offers already started (adapter flag set) above the offers the network
 * has now, which AyetOfferHandler fetches and TaskRunner kind 18 lists.
 */
public class OfferWall_ayeTStudios extends AppCompatActivity {
    /**
     * Never cleared here, so it holds a single fetch per activity instance.
     */
    public final ArrayList<OfertaAyetStudios> offers = new ArrayList<>();
    public final ArrayList<OfertaAyetStudios> started = new ArrayList<>();
    /**
     * Built with the flag false, unlike startedAdapter.
     */
    public AyetOfferAdapter adapter;
    public AyetOfferAdapter startedAdapter;
    public int loadedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ayetstudios);
        adapter = new AyetOfferAdapter(this, Glide.with(this), offers, false);
        startedAdapter = new AyetOfferAdapter(this, Glide.with(this), started, true);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ConcatAdapter(startedAdapter, adapter));
        setContentView(list);
        // The user id ("e") is sent as external_identifier, so the offers are this user's.
        String url = "https://www.ayetstudios.com/offers/get/YOUR_ADSLOT_ID?apiKey=YOUR_AYET_API_KEY&external_identifier=" + AppPrefs.getString(this, "e");
        // The URL passes through ConnectionManager.route first; enqueue returns at once and the
        // reply reaches the handler on OkHttp's thread.
        new OkHttpClient().newCall(new Request.Builder().url(ConnectionManager.route(url)).build())
                .enqueue(new AyetOfferHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An offer started or fulfilled meanwhile shows up in the started list.
        started.clear();
        started.addAll(AppPrefs.getOfertasAyetStudios(this));
        startedAdapter.notifyDataSetChanged();
    }
}
