// Stand-in for the CytaTro survey SDK's manager. It does the SDK's work against the CytaTro API
// (routed through ConnectionManager): an access token from the app's client credentials, the list
// of supported countries, then the panelist's survey availability (SurveyAvailabilityChecker), and
// it shows the panelist's surveys in the browser.
package cytatro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.ui.ConnectionManager;

import com.applovin.exoplayer2.a.RewardRequestHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SurveyManager {
    private static final String BASE = "https://api.surveyb.in/api/v1/";
    private static SurveyManager instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public String token;
    private String clientId;
    private String clientSecret;
    private String panelistId;

    /** Receives the close of the survey screen. */
    public interface SurveyListener {
        void onSurveyClosed();
    }

    public static SurveyManager getInstance() {
        if (instance == null) instance = new SurveyManager();
        return instance;
    }

    /** The app's credentials and the panelist (the user); the SDK is available from then on. */
    public void init(String clientId, String clientSecret, String panelistId) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.panelistId = panelistId;
        this.token = null;
    }

    public boolean isAvailable() {
        return panelistId != null && !panelistId.isEmpty();
    }

    /** POST token {"client_id","client_secret"} → {"access_token"}; the token is kept for later requests. */
    public void requestAccessToken(TokenCallback callback) {
        JSONObject credentials = new JSONObject();
        try {
            credentials.put("client_id", clientId).put("client_secret", clientSecret);
        } catch (JSONException e) {
            callback.onTokenFailed(e);
            return;
        }
        new SurveyFetchTask(new AccessTokenParser(new TokenCallback() {
            @Override
            public void onTokenFailed(Throwable th) {
                callback.onTokenFailed(th);
            }

            @Override
            public void onTokenReceived(String str) {
                token = str;
                callback.onTokenReceived(str);
            }
        })).post(BASE + "token", credentials.toString());
    }

    /** GET supported-countries → ["US", …]; a supported device country goes on to surveys-available. */
    public void startSurvey(Context context, RewardRequestHandler callback, boolean shouldRetry) {
        SurveyRequestState state = new SurveyRequestState(this, callback, shouldRetry, context);
        new SurveyFetchTask(new ResponseCallback() {
            @Override
            public void onError(Exception exc) {
                new SurveyApi.SurveyResponseHandler(state).onError(exc);
            }

            @Override
            public void onSuccess(String str) {
                ArrayList<String> countries = new ArrayList<>();
                try {
                    JSONArray list = new JSONArray(str);
                    for (int i = 0; i < list.length(); i++) countries.add(list.getString(i));
                } catch (JSONException e) {
                    onError(e);
                    return;
                }
                new SurveyAvailabilityChecker(new SurveyApi(), context, token, clientId, panelistId, state)
                        .checkCountrySupported(countries);
            }
        }).execute(BASE + "supported-countries", token);
    }

    /** Opens the panelist's surveys; the listener hears of the close once the user is sent there. */
    public void show(Activity activity, SurveyListener listener) {
        String url = BASE + "external-panelist/" + clientId + "/" + panelistId + "/surveys?access_token=" + token;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConnectionManager.route(url))));
        } catch (ActivityNotFoundException e) {
        }
        handler.post(listener::onSurveyClosed);
    }
}
