package app.ui;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import li.makemoney.servidor.respuestas.R_TipoCambioUSD;

import qa.d0_2;
import qa.e;

/**
 * Handles one exchange-rate request. Attempts 1 to 4 each ask a different URL. After the fourth
 * failed attempt the callback receives 0.0 instead of a rate.
 */
public final class CurrencyRateCallback implements qa.f_2 {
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
    public void onFailure(e call, IOException e) {
        Log.d("UtilidadesManager", "Error de conexión a la API TipoCambio con la petición " + intento);

        // A failure retries with the next attempt number until attempt 4. A rate of 0.0 therefore
        // means that every attempt failed.
        if (intento < 4)
            AppUtils.fetchExchangeRate(intento + 1, contexto, moneda, callback);
        else
            ((h6.a_2) callback).f(0.000);
    }

    @Override
    public void onResponse(e call, qa.c0_2 response) {
        // The try-with-resources block closes the response body on every path, including both
        // retry branches.
        try (d0_2 responseBody = response.i) {
            if (!response.h()) {

                Log.d("UtilidadesManager", "Error de la API TipoCambio con la petición " + intento
                        + ", código: " + response.f);

                if (intento < 4)
                    AppUtils.fetchExchangeRate(intento + 1, contexto, moneda, callback);
                else
                    ((h6.a_2) callback).f(0.000);

            } else {
                Gson gson = new Gson();
                R_TipoCambioUSD r_tipoCambioUSD = (R_TipoCambioUSD) gson.c(R_TipoCambioUSD.class, responseBody.string());

                ((h6.a_2) callback).f(r_tipoCambioUSD.getTipoCambio());
            }
        }
        catch (IOException e) {

            Log.d("UtilidadesManager", "Excepción en el tratamiento de la respuesta de la API TipoCambio con la petición " + intento);

            if (intento < 4)
                AppUtils.fetchExchangeRate(intento + 1, contexto, moneda, callback);
            else
                ((h6.a_2) callback).f(0.000);
        }
    }
}
