/*
 * Handles the reply to one exchange-rate request made by AppUtils.fetchExchangeRate, and either
 * delivers the rate or asks for the next attempt. A connection failure, an unsuccessful status,
 * and a body that cannot be read or parsed all take the same route: attempts 1 to 3 call
 * fetchExchangeRate with intento + 1, and attempt 4 reports 0.0. OkHttp runs these methods on its
 * own background thread, so the callback is invoked on that thread too.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import li.makemoney.servidor.respuestas.R_TipoCambioUSD;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CurrencyRateCallback implements Callback {
    /**
     * The attempt number this request was made with, from 1 to 4; it decides whether another retry
     * follows.
     */
    public final int intento;
    public final Context contexto;
    public final String moneda;
    public final AppUtils.ExchangeRateCallback callback;

    public CurrencyRateCallback(int intento, Context contexto, String moneda, AppUtils.ExchangeRateCallback callback) {
        this.intento = intento;
        this.contexto = contexto;
        this.moneda = moneda;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("UtilidadesManager", "Error de conexión a la API TipoCambio con la petición " + intento);

        if (intento < 4)
            AppUtils.fetchExchangeRate(intento + 1, contexto, moneda, callback);
        else
            callback.onRate(0.000);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The try-with-resources block closes the response body on every path, including both
        // retry branches. An unreadable reply retries like a failed one.
        try (ResponseBody responseBody = response.body()) {
            if (!response.isSuccessful()) {

                Log.d("UtilidadesManager", "Error de la API TipoCambio con la petición " + intento
                        + ", código: " + response.code());

                if (intento < 4)
                    AppUtils.fetchExchangeRate(intento + 1, contexto, moneda, callback);
                else
                    callback.onRate(0.000);

            } else {
                // Gson maps the whole body onto R_TipoCambioUSD; malformed JSON throws
                // JsonSyntaxException, a subclass of JsonParseException that is caught below.
                R_TipoCambioUSD tipoCambio = new Gson().fromJson(responseBody.string(), R_TipoCambioUSD.class);
                // A JSON null is as unreadable as a reply that is no JSON at all.
                if (tipoCambio == null)
                    throw new JsonParseException("Respuesta vacía");

                callback.onRate(tipoCambio.getTipoCambio());
            }
        }
        catch (IOException | JsonParseException e) {

            Log.d("UtilidadesManager", "Excepción en el tratamiento de la respuesta de la API TipoCambio con la petición " + intento);

            if (intento < 4)
                AppUtils.fetchExchangeRate(intento + 1, contexto, moneda, callback);
            else
                callback.onRate(0.000);
        }
    }
}
