package offers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ui.NotificationHelper;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import li.makemoney.pro.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * What the four offer walls' handlers share: the network's reply is read, the offers the wall's
 * filters allow are kept, and the handler lists them on the main thread. A failed or unreadable reply
 * says the connection failed; a reply with nothing to list says there are no offers.
 */
public abstract class OfferWallHandler<O> implements Callback {
    private final Activity activity;

    protected OfferWallHandler(Activity activity) {
        this.activity = activity;
    }

    /** The offers of the reply's body, or null when the body is no reply of the network. */
    protected abstract List<O> offers(String body);

    /** Whether the wall lists the offer. */
    protected abstract boolean keep(O offer);

    /** Lists the offers kept, on the main thread. */
    public abstract void list(ArrayList<O> offers);

    @Override
    public void onFailure(Call call, IOException e) {
        NotificationHelper.showAnnouncement(activity, activity.getString(R.string.connection_error_text));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        List<O> reply = null;
        try {
            if (response.isSuccessful()) reply = offers(response.body().string());
        } catch (JsonParseException e) {
        }
        if (reply == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        ArrayList<O> offers = new ArrayList<>();
        for (O offer : reply) {
            if (keep(offer)) offers.add(offer);
        }
        if (offers.isEmpty()) {
            NotificationHelper.showAnnouncement(activity, activity.getString(R.string.no_offers_available));
        }
        new Handler(Looper.getMainLooper()).post(() -> list(offers));
    }
}
