/*
 * Fills one RecyclerView with two lists through a ConcatAdapter, startedAdapter first, so started
 * offers always sit above the fetched ones. The started list is reloaded from AppPrefs on every
 * onResume, while the fetched list is requested once per onCreate and filled by
 * AdGateMediaOfferHandler.
 */
package li.makemoney.api_anunciantes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AdGateOfferAdapter;

import app.ui.AppPrefs;
import app.ui.ConnectionManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.pro.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * AdGateMedia's offer wall: the offers already started (adapter flag set) above the offers the network
 * has now for this user, which AdGateMediaOfferHandler fetches and lists.
 */
public class OfferWall_AdGateMedia extends AppCompatActivity {
    /**
     * Filled by AdGateMediaOfferHandler and never cleared here, so it holds a single fetch per
     * activity instance.
     */
    public final ArrayList<OfertaAdGateMedia> offers = new ArrayList<>();
    public final ArrayList<OfertaAdGateMedia> started = new ArrayList<>();
    public AdGateOfferAdapter adapter;
    public AdGateOfferAdapter startedAdapter;
    /**
     * Set by the handler to the size of offers after they are added.
     */
    public int loadedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.adgatemedia);
        adapter = new AdGateOfferAdapter(this, Glide.with(this), offers, false);
        startedAdapter = new AdGateOfferAdapter(this, Glide.with(this), started, true);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ConcatAdapter(startedAdapter, adapter));
        setContentView(list);
        // The user id ("e") is part of the path, so the network answers with this user's offers.
        String url = "https://wall.adgaterewards.com/apiv1/vc/oKeXqA/users/" + AppPrefs.getString(this, "e") + "/offers";
        // enqueue returns at once; the request runs on OkHttp's thread and its reply goes to the
        // handler.
        new OkHttpClient().newCall(new Request.Builder().url(ConnectionManager.route(url)).build())
                .enqueue(new AdGateMediaOfferHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An offer started or fulfilled meanwhile shows up in the started list.
        started.clear();
        started.addAll(AppPrefs.getOfertasAdGateMedia(this));
        startedAdapter.notifyDataSetChanged();
    }
}
