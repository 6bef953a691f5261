/*
 * Fills one RecyclerView with two lists through a ConcatAdapter, startedAdapter first, so started
 * offers stay above the fetched ones. The started list is reloaded from AppPrefs on every
 * onResume, while the fetched list is requested once per onCreate and filled through
 * CpiOfferHandler.
 */
package li.makemoney.api_anunciantes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CpiDroidOfferAdapter;

import app.ui.AppPrefs;
import app.ui.ConnectionManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.pro.R;

import offers.CpiOfferHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * CPIDroid's offer wall: the offers already started (adapter flag set) above the offers the network
 * has now, which CpiOfferHandler fetches and TaskRunner kind 17 lists.
 */
public class OfferWall_CPIDroid extends AppCompatActivity {
    /**
     * Never cleared here, so it holds a single fetch per activity instance.
     */
    public final ArrayList<OfertaCPIDroid> offers = new ArrayList<>();
    public final ArrayList<OfertaCPIDroid> started = new ArrayList<>();
    /**
     * Built with the flag false, unlike startedAdapter.
     */
    public CpiDroidOfferAdapter adapter;
    public CpiDroidOfferAdapter startedAdapter;
    public int loadedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cpidroid);
        adapter = new CpiDroidOfferAdapter(this, Glide.with(this), offers, false);
        startedAdapter = new CpiDroidOfferAdapter(this, Glide.with(this), started, true);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ConcatAdapter(startedAdapter, adapter));
        setContentView(list);
        // The user id ("e") goes in the uid parameter, so the offers are this user's.
        String url = "https://www.cpidroid.com/api/offers.php?key=YOUR_CPIDROID_API_KEY&uid=" + AppPrefs.getString(this, "e");
        // The URL passes through ConnectionManager.route before the request is built; enqueue
        // returns at once and the reply reaches the handler on OkHttp's thread.
        new OkHttpClient().newCall(new Request.Builder().url(ConnectionManager.route(url)).build())
                .enqueue(new CpiOfferHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An offer started or fulfilled meanwhile shows up in the started list.
        started.clear();
        started.addAll(AppPrefs.getOfertasCPIDroid(this));
        startedAdapter.notifyDataSetChanged();
    }
}
