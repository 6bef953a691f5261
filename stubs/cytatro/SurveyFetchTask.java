// Stand-in for the CytaTro survey SDK's HTTP task (AsyncTask style): one request on a background
// thread, the outcome delivered on the main thread. A 401 reply is an AuthenticationException.
package cytatro;

import android.os.Handler;
import android.os.Looper;

import app.ui.ConnectionManager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class SurveyFetchTask {
    public final ResponseCallback callback;

    public SurveyFetchTask(ResponseCallback callback) {
        this.callback = callback;
    }

    /** GET url, with the access token as bearer when there is one. */
    public void execute(String url, String bearerToken) {
        Request.Builder request = new Request.Builder().url(ConnectionManager.route(url));
        if (bearerToken != null) request.header("Authorization", "Bearer " + bearerToken);
        run(request.build());
    }

    /** POST a JSON body to url. */
    public void post(String url, String json) {
        run(new Request.Builder().url(ConnectionManager.route(url))
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8"))).build());
    }

    private void run(Request request) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    main.post(() -> callback.onSuccess(body));
                } else if (response.code() == 401) {
                    main.post(() -> callback.onError(new AuthenticationException(body)));
                } else {
                    main.post(() -> callback.onError(new IOException("HTTP " + response.code())));
                }
            } catch (IOException e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }
}
