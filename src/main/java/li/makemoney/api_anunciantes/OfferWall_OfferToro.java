/*
 * Fills one RecyclerView with two lists through a ConcatAdapter, startedAdapter first, so started
 * offers stay above the fetched ones. The started list is reloaded from AppPrefs on every
 * onResume, while the fetched list is requested once per onCreate and filled by
 * OfferToroOfferHandler.
 */
package li.makemoney.api_anunciantes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.OfferToroAdapter;

import app.ui.AppPrefs;
import app.ui.ConnectionManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;
import li.makemoney.pro.R;

import offers.OfferToroOfferHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OfferToro's offer wall: the offers already started (adapter flag set) above the offers the network
 * has now, which OfferToroOfferHandler fetches and lists.
 */
public class OfferWall_OfferToro extends AppCompatActivity {
    /**
     * Never cleared here, so it holds a single fetch per activity instance.
     */
    public final ArrayList<OfertaOfferToro> offers = new ArrayList<>();
    public final ArrayList<OfertaOfferToro> started = new ArrayList<>();
    /**
     * Built with the flag false, unlike startedAdapter.
     */
    public OfferToroAdapter adapter;
    public OfferToroAdapter startedAdapter;
    public int loadedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.offertoro);
        adapter = new OfferToroAdapter(this, Glide.with(this), offers, false);
        startedAdapter = new OfferToroAdapter(this, Glide.with(this), started, true);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ConcatAdapter(startedAdapter, adapter));
        setContentView(list);
        // The query asks for JSON for the Android platform and carries no user id, unlike the
        // other walls' requests.
        String url = "https://www.offertoro.com/api/?pubid=YOUR_OFFERTORO_PUB_ID&appid=YOUR_OFFERTORO_APP_ID&secretkey=YOUR_OFFERTORO_SECRET_KEY&platform=android&format=json";
        // The URL passes through ConnectionManager.route first; enqueue returns at once and the
        // reply reaches the handler on OkHttp's thread.
        new OkHttpClient().newCall(new Request.Builder().url(ConnectionManager.route(url)).build())
                .enqueue(new OfferToroOfferHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An offer started or fulfilled meanwhile shows up in the started list.
        started.clear();
        started.addAll(AppPrefs.getOfertasOfferToro(this));
        startedAdapter.notifyDataSetChanged();
    }
}
