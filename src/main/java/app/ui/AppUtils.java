/*
 * Static helpers shared by the UI: random and list-based key checks, Crashlytics reports for
 * failed requests, a Play services check, and asynchronous lookups whose results come back through
 * the small callback interfaces declared at the end. The exchange-rate lookup is a chain.
 * fetchExchangeRate builds one of four URLs from the attempt number and enqueues an OkHttp call.
 * Its CurrencyRateCallback calls fetchExchangeRate again with the next number until attempt 4,
 * then gives up with 0.0. The static translator must be assigned before translate is called, and
 * translationEnabled is read elsewhere to decide whether to translate at all.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.mlkit.nl.languageid.LanguageIdentification;
import com.google.mlkit.nl.translate.Translator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.TaskRunner;
import callbacks.FragmentCallback;
import li.makemoney.pro.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class AppUtils {
    /**
     * Stays null until something outside this class assigns it; translate calls it directly, so it
     * must be set first.
     */
    public static Translator translator;
    /**
     * Read by OfferDetailTask as one of the conditions for translating an offer's description.
     */
    public static boolean translationEnabled;

    /**
     * Returns one of the 25 strings below, each equally likely; a fresh Random is created on every
     * call.
     */
    public static String pickRandom() {
        final String[] riddles = new String[]{
                "1AY3p",
                "h1Gbe",
                "G4fHw",
                "d7w8c",
                "2Hqa5",
                "Oxg6v",
                "SjnJd",
                "vbj4e",
                "ih3Gv",
                "0f5sF",
                "VC6qv",
                "j7Gmw",
                "Hx3Jp",
                "sb7Jv",
                "7z5N9",
                "cz1Me",
                "f8K2e",
                "sO6jv",
                "P4dIf",
                "4b5i8",
                "J52ud",
                "N2H6g",
                "dNg4r",
                "6Bz7g",
                "5d3lD"
        };

        // nextInt(25) yields 0 to 24, exactly the array's indices, so this bound has to follow the
        // array length if entries are added or removed.
        return riddles[new Random().nextInt(25)];
    }

    /**
     * Classifies a key by membership: 1 for the first list, 2 for the second, 0 for anything else,
     * including null, since the contains of Arrays.asList accepts null.
     */
    public static int classifyKey(String key) {
        List<String> listaA = Arrays.asList("A3eAw", "4SrSs", "5tDDd", "6fyFF", "7fhGG", "IdH8b", "9OvNv", "x0ObM",
                "cT8Lj", "nY7fH", "AmmU4", "QSgu3", "iWDk2", "oR3Fi", "pT4rT", "GFcY5", "1vBdI", "c3fHO", "cD2rY",
                "taF4D", "O5heH", "6PJjr", "yOH7o", "a8PCu", "isW9W");

        List<String> listaB = Arrays.asList("c41W2", "5FrSu", "ySt7N", "t4fV6", "aBek3", "rdNv2", "6j9Mn", "mhV87",
                "fk4Z9", "2dl5B", "j1Mo3", "0p8Ni", "e9Xo7", "ad1A9", "b2fB3", "v3Nb5", "s64Mg", "w7wK6", "rs9L4",
                "e8dP6", "22fcW", "vO86v", "x9b24", "ws7t4", "5gjrG"
        );

        // The first list is checked first, so a key present in both lists would return 1.
        if (listaA.contains(key))
            return 1;
        else if (listaB.contains(key))
            return 2;
        else
            return 0;
    }

    /**
     * Records a non-fatal Crashlytics report for a failed HTTP call, with the method, request body
     * and HTTP status as custom keys; a null ex is replaced by a new RuntimeException so a report
     * is still recorded.
     */
    public static void reportHttpError(Context context, String metodo, String cuerpo, int codigo,
                                       IOException ex) {
        CustomKeysAndValues customKeys;

        // Long request bodies are split into two keys
        if (cuerpo.length() > 1024) {
            // Example: a 1500-character body is stored as its first 1024 characters under part 1
            // and the remaining 476 under part 2.
            CustomKeysAndValues.Builder builder = new CustomKeysAndValues.Builder();
            builder.putString("Método", metodo);
            builder.putString("Parámetros petición 1", cuerpo.substring(0, 1024));
            builder.putString("Parámetros petición 2", cuerpo.substring(1024));
            builder.putString("Código HTTP", Integer.toString(codigo));
            customKeys = builder.build();
        } else {
            CustomKeysAndValues.Builder builder = new CustomKeysAndValues.Builder();
            builder.putString("Método", metodo);
            builder.putString("Parámetros petición", cuerpo);
            builder.putString("Código HTTP", Integer.toString(codigo));
            customKeys = builder.build();
        }

        // Keys and user id are set before recordException so they are attached to this report; the
        // user id is the preference stored under key e.
        FirebaseCrashlytics.getInstance().setCustomKeys(customKeys);
        FirebaseCrashlytics.getInstance().setUserId(AppPrefs.getString(context, "e"));
        FirebaseCrashlytics.getInstance().recordException(ex == null ? new RuntimeException() : ex);
    }

    /**
     * Same reporting as reportHttpError but for an error number returned by the server, under its
     * own key; there is no exception argument, so a new RuntimeException is always recorded.
     */
    public static void reportServerError(FragmentActivity context, String metodo, String cuerpo,
                                          int codigo) {
        CustomKeysAndValues customKeys;

        // Long request bodies are split into two keys
        if (cuerpo.length() > 1024) {
            CustomKeysAndValues.Builder builder = new CustomKeysAndValues.Builder();
            builder.putString("Método", metodo);
            builder.putString("Parámetros petición 1", cuerpo.substring(0, 1024));
            builder.putString("Parámetros petición 2", cuerpo.substring(1024));
            builder.putString("Número error servidor", Integer.toString(codigo));
            customKeys = builder.build();
        } else {
            CustomKeysAndValues.Builder builder = new CustomKeysAndValues.Builder();
            builder.putString("Método", metodo);
            builder.putString("Parámetros petición", cuerpo);
            builder.putString("Número error servidor", Integer.toString(codigo));
            customKeys = builder.build();
        }

        FirebaseCrashlytics.getInstance().setCustomKeys(customKeys);
        FirebaseCrashlytics.getInstance().setUserId(AppPrefs.getString(context, "e"));
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException());
    }

    /**
     * Formats the current time with the default locale's date and time style.
     */
    public static String currentDateTime() {
        return DateFormat.getDateTimeInstance().format(new Date());
    }

    /**
     * Each call creates its own single-thread executor, whose thread ends once the task is done.
     */
    public static void fetchAdvertisingId(Context context, AdvertisingIdCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new TaskRunner(19, context, callback));
        // shutdown only refuses further tasks; the task just submitted still runs to completion.
        executor.shutdown();
    }

    /**
     * Attempt numbers 2, 3 and 4 choose the other three URLs, and any other value, normally 1,
     * picks the first; when offline the callback gets 0.0 at once and no request is made.
     */
    public static void fetchExchangeRate(int intento, Context contexto, String moneda,
                                         ExchangeRateCallback callback) {
        if (ConnectionManager.isConnected(contexto)) {
            String urlTipo1 = "https://cdn.jsdelivr.net/gh/fawazahmed0/currency-api@1/latest/currencies/";
            String urlTipo2 = "https://raw.githubusercontent.com/fawazahmed0/currency-api/1/latest/currencies/";
            String monedaLc = moneda.toLowerCase(Locale.ROOT);
            // The current day in yyyy-MM-dd form is appended as a query parameter, so the request
            // URL changes once per day.
            String fecha = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA).format(
                    Calendar.getInstance().getTime());
            // The two hosts each offer a minified and a full JSON file for the currency; these
            // four combinations are the four attempts.
            String urlMin = urlTipo1 + monedaLc + "/usd.min.json?d=" + fecha;
            String urlMax = urlTipo1 + monedaLc + "/usd.json?d=" + fecha;
            String urlMinAlt = urlTipo2 + monedaLc + "/usd.min.json?d=" + fecha;
            String urlMaxAlt = urlTipo2 + monedaLc + "/usd.json?d=" + fecha;
            // Each retry asks another variant of the currency API
            String urlConsulta = switch (intento) {
                case 2 -> urlMax;
                case 3 -> urlMinAlt;
                case 4 -> urlMaxAlt;
                default -> urlMin;
            };

            OkHttpClient cliente = new OkHttpClient();
            Request.Builder request = new Request.Builder();
            // The URL goes through ConnectionManager.route before use, and the call runs
            // asynchronously with CurrencyRateCallback carrying the attempt number for any retry.
            request.url(ConnectionManager.route(urlConsulta));
            cliente.newCall(request.build()).enqueue(new CurrencyRateCallback(intento,
                    contexto, monedaLc, callback));
        } else {
            callback.onRate(0.000);
        }
    }

    /**
     * Asks ML Kit language identification about the text; the result or the failure reaches the
     * callback later through the two listeners.
     */
    public static void identifyLanguage(String texto, LanguageCallback callback) {
        LanguageIdentification.getClient().identifyLanguage(texto)
                .addOnSuccessListener(new com.applovin.exoplayer2.e.b.HostCallback(callback, 21))
                .addOnFailureListener(new c0.LanguageIdFailureListener(callback, 22));
    }

    /**
     * Hashes the UTF-8 bytes with MD5 and encodes the 16-byte digest as URL-safe Base64 without
     * padding or line breaks, which gives 22 characters; any exception yields an empty string.
     */
    public static String md5Base64(String valor) {
        try {
            return new String(Base64.encode(MessageDigest
                    .getInstance("MD5")
                    .digest(valor.getBytes(StandardCharsets.UTF_8)), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns true only when Play services report SUCCESS; in every other case a dialog is shown
     * and false is returned.
     */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);

        if (resultCode != ConnectionResult.SUCCESS) {
            // A problem the user can resolve gets the library's own error dialog; any other
            // problem gets the app's single-action dialog, whose button finishes the activity.
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(activity, resultCode,
                        9000)
                        .show();
            } else {
                NotificationHelper.showSingleActionDialog(activity,
                        activity.getString(R.string.generic_error_title),
                        activity.getString(R.string.play_services_apk_error),
                        activity.getString(R.string.ok_button),
                        activity::finish);
            }

            return false;
        }

        return true;
    }

    /**
     * Translates with the shared translator; the failure listener receives the original message
     * along with the callback.
     */
    public static void translate(String message, ResultCallback callback) {
        translator.translate(message)
                .addOnSuccessListener(new FragmentCallback(callback, 22))
                .addOnFailureListener(new l4.TranslationFailureListener(7, callback, message));
    }

    public interface Listener {
    }

    public interface AdvertisingIdCallback {
        void onAdvertisingId(String advertisingId);
    }

    public interface LanguageCallback {
        void onLanguage(String language);
    }

    /**
     * InstallReferrerListener passes an empty string when no utm_content value is found or the
     * referrer cannot be read.
     */
    public interface ReferrerCallback {
        void onReferrer(String code);
    }

    public interface ExchangeRateCallback {
        /**
         * Receives 0.0 when the device is offline or all four attempts fail.
         */
        void onRate(double rate);
    }

    public interface ResultCallback {
        void onResult(String message);
    }
}
