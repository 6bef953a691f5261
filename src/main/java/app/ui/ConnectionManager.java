/*
 * Sends JSON POST requests to the app's PHP endpoints with OkHttp and reports each outcome through
 * a ResponseCallback. sendRequest first checks connectivity with isConnected, builds the URL and
 * passes it through route, then enqueues the call. The result arrives later on an OkHttp worker
 * thread, not the caller's. Errors reach the callback as "error_conexion" for no network or a
 * failed call, and as "error_servidor" for a bad status or an unreadable body.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ConnectionManager {
  /**
   * When offline, onError("error_conexion") runs at once on the calling thread and no request is
   * made.
   */
  public static void sendRequest(Context context, final String endpoint, final String body, final boolean secure, final ResponseCallback callback) {
    Log.e("ConexionManager", "Petición " + endpoint + ": " + body);
    if (isConnected(context)) {
      String scheme = secure ? "https://" : "http://";
      // For example, endpoint "login" with secure false yields an http URL whose path is
      // /app/login.php.
      String url = route(scheme + "api.example/app/" + endpoint + ".php");
      final OkHttpClient okHttpClient = new OkHttpClient();
      RequestBody requestBody = RequestBody.create(body, MediaType.get("application/json; charset=utf-8"));
      Request.Builder builder = new Request.Builder();
      builder.url(url);
      builder.method("POST", requestBody);
      okHttpClient.newCall(builder.build()).enqueue(new Callback() {

        @Override
        public final void onFailure(Call call, IOException iOException) {
          Log.d("ConexionManager", "Error de conexión " + iOException.toString());
          callback.onError("error_conexion");
        }

        @Override
        public final void onResponse(Call call, Response response) {
          // Non-2xx codes are reported with no exception, and the response is closed here because
          // its body is never read.
          if (!response.isSuccessful()) {
            Log.d("ConexionManager", "Error del servidor, código: " + response.code());
            AppUtils.reportHttpError(context, endpoint, body, response.code(), null);
            response.close();
            callback.onError("error_servidor");
            return;
          }
          try {
            Log.d("ConexionManager", "Respuesta OK");
            // string() reads the whole body and closes it.
            String respuesta = response.body().string();
            Log.e("ConexionManager", "Respuesta " + endpoint + ": " + respuesta);
            callback.onSuccess(respuesta);
          } catch (IOException iOException) {
            Log.d("ConexionManager", "Excepción en el tratamiento de la respuesta del servidor");
            // A failed body read is reported with both the status code and the exception.
            AppUtils.reportHttpError(context, endpoint, body, response.code(), iOException);
            callback.onError("error_servidor");
          }
        }
      });
      return;
    }
    callback.onError("error_conexion");
  }

  /** The setting "makemoney.server" (a base URL) points every host the app calls at one server; unset, the code's own hosts stay. */
  public static String route(String url) {
    String server = System.getProperty("makemoney.server");
    // Only the leading scheme and host are swapped; the path and query are kept.
    return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
  }

  public static boolean isConnected(Context context) {
    // With no active network the lookup gives null, and so the method returns false.
    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  public interface ResponseCallback {
    void onError(String error);

    void onSuccess(String respuesta);
  }
}
