/*
 * Drives each launch through a fixed order: Google sign-in, taken silently from the last account
 * or through the button and onActivityResult, then the "iniciar_sesion" request, whose reply
 * procesarRespuesta stores before moving on. Both server requests answer through this same
 * ResponseCallback, so onSuccess and onError cannot tell which one ended, and procesarRespuesta
 * reads the same fields from either reply. The account is kept in cuenta because the later id
 * request, sent from onTextReceived, needs its email. Any failure of the sign-in or of a request
 * brings back the sign-in button, while a rejected user id reopens the id prompt instead.
 */
package li.makemoney.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppPrefs;
import app.ui.AppUtils;
import app.ui.ConnectionManager;
import app.ui.InstallReferrerListener;
import app.ui.NotificationHelper;
import app.util.TaskRunner;

import binding.SignInBinding;

import com.android.installreferrer.api.InstallReferrerClient;
import com.applovin.exoplayer2.e.b.HostCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import li.makemoney.Concepto;
import li.makemoney.api_anunciantes.respuestas.OfertaDestacada;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.datos.Referido;
import li.makemoney.datos.Usuario;
import li.makemoney.pro.R;

/**
 * The launcher. Creates the three notification channels, signs in with Google and asks the server
 * ("iniciar_sesion") for the account's user. Its reply holds what the app keeps about the user: the
 * user ("i"), user id ("e"), push flag ("c"), provider switches "13"-"22", default country "j" and
 * featured offers "od", parent "k" and referrals "r1", "r2". An account with no user id yet is asked for one, which goes to the server
 * ("elegir_id_usuario") with the inviter's code from the install referrer ("rf"). Then
 * PrincipalActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener,
        NotificationHelper.TextCallback, ConnectionManager.ResponseCallback {
    /**
     * Lets onActivityResult recognize the Google sign-in result; a result with any other code only
     * reaches super.
     */
    public static final int RC_SIGN_IN = 1;
    public SignInBinding binding;
    public GoogleSignInClient googleSignInClient;
    /**
     * Set by iniciarSesion; onTextReceived reads its email, so the id prompt can only follow a
     * sign-in.
     */
    public GoogleSignInAccount cuenta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and the root then cast to RelativeLayout, so the layout's root
        // must be a RelativeLayout or the cast throws.
        View view = getLayoutInflater().inflate(R.layout.activity_login, null);
        binding = new SignInBinding((RelativeLayout) view, view.findViewById(R.id.barra_progreso),
                view.findViewById(R.id.boton_iniciar_sesion), view.findViewById(R.id.titulo));
        setContentView(view);
        binding.signIn.setOnClickListener(this);

        // Runs on every launch, before sign-in and whatever its outcome.
        NotificationHelper.createNotificationChannel(this, getString(R.string.chat_notification_channel_id),
                getString(R.string.chat_notifications), getString(R.string.chat_notifications));
        NotificationHelper.createNotificationChannel(this, getString(R.string.referral_notification_channel_id),
                getString(R.string.referral_notifications), getString(R.string.referral_notifications));
        NotificationHelper.createNotificationChannel(this, getString(R.string.points_notification_channel_id),
                getString(R.string.points_notifications), getString(R.string.points_notifications));

        // The inviter's code matters only until the user id is chosen.
        if (AppPrefs.getString(this, "e").isEmpty()) {
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
            // startConnection returns at once and the listener runs later; onTextReceived reads
            // "rf" only when it sends, so it sends whatever has been stored by then.
            referrerClient.startConnection(new InstallReferrerListener(referrerClient, new HostCallback(this, 20)));
        }

        // requestEmail is needed because both requests send account.getEmail().
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // An account still signed in skips the button and goes straight to the server request.
        if (account != null) {
            iniciarSesion(account);
        } else {
            mostrarBoton();
        }
    }

    /** The sign-in button. */
    @Override
    public void onClick(View v) {
        // The result comes back in onActivityResult under RC_SIGN_IN.
        startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in fails or is cancelled, which shows
                // the button again.
                iniciarSesion(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
            } catch (ApiException e) {
                mostrarBoton();
            }
        }
    }

    public void iniciarSesion(GoogleSignInAccount account) {
        cuenta = account;
        // Hides the button, so a second request cannot be started while this one runs.
        mostrarProgreso();
        JsonObject peticion = new JsonObject();
        peticion.addProperty("email", account.getEmail());
        peticion.addProperty("nombre", account.getDisplayName());
        // The reply arrives in onSuccess or onError on the HTTP thread.
        ConnectionManager.sendRequest(this, "iniciar_sesion", peticion.toString(), true, this);
    }

    /** The user id typed in TaskRunner's user-id dialog. */
    @Override
    public void onTextReceived(String idUsuario) {
        mostrarProgreso();
        JsonObject peticion = new JsonObject();
        peticion.addProperty("email", cuenta.getEmail());
        // Here "i" carries the chosen id, while in the reply "i" is the user object.
        peticion.addProperty("i", idUsuario);
        peticion.addProperty("rf", AppPrefs.getString(this, "rf"));
        ConnectionManager.sendRequest(this, "elegir_id_usuario", peticion.toString(), true, this);
    }

    /** The reply to either request, on the HTTP thread. */
    @Override
    public void onSuccess(String json) {
        // procesarRespuesta touches views and shows dialogs, so it has to run on the main thread.
        runOnUiThread(() -> procesarRespuesta(json));
    }

    @Override
    public void onError(String error) {
        runOnUiThread(() -> {
            // Only "error_conexion" is told apart; any other error gets the server-error dialog
            // with number 0.
            if (error.equals("error_conexion")) {
                NotificationHelper.showErrorDialog(this, getString(R.string.connection_error_title),
                        getString(R.string.connection_error_text), getString(R.string.ok_button));
            } else {
                NotificationHelper.showErrorDialog(this, getString(R.string.server_error_title, 0),
                        getString(R.string.please_retry), getString(R.string.ok_button));
            }
            // Both cases bring back the button, so the user can start again from sign-in.
            mostrarBoton();
        });
    }

    public void procesarRespuesta(String json) {
        JsonObject respuesta = JsonParser.parseString(json).getAsJsonObject();
        if (!respuesta.get("estado").getAsString().equalsIgnoreCase("OK")) {
            // A reply without "mensajeError" falls to "servidor", which takes the generic branch
            // below.
            String error = respuesta.has("mensajeError") ? respuesta.get("mensajeError").getAsString() : "servidor";
            // These two go back to the id prompt instead of sign-in; the button stays hidden.
            if (error.equals("id_ocupado") || error.equals("id_no_valido")) {
                // The dialog asks again once the notice is closed.
                binding.progress.setVisibility(View.GONE);
                // pedirIdUsuario is the dialog's action: "id_ocupado" shows user_id_taken,
                // "id_no_valido" shows please_retry, and either reopens the prompt.
                NotificationHelper.showSingleActionDialog(this, getString(R.string.add_user_id),
                        getString(error.equals("id_ocupado") ? R.string.user_id_taken : R.string.please_retry),
                        getString(R.string.ok_button), this::pedirIdUsuario);
            } else {
                // The server's error number goes into the title, or 0 when the reply has none.
                NotificationHelper.showErrorDialog(this, getString(R.string.server_error_title,
                        respuesta.has("numeroErrorServidor") ? respuesta.get("numeroErrorServidor").getAsInt() : 0),
                        getString(R.string.please_retry), getString(R.string.ok_button));
                mostrarBoton();
            }
            // Nothing is stored on a failed reply, so values saved earlier stay as they were.
            return;
        }
        Gson gson = new Gson();
        AppPrefs.saveUsuario(this, gson.fromJson(respuesta.get("i"), Usuario.class));
        // Stored before the check at the end, which reads it back: an empty "e" in the reply leads
        // to the id prompt.
        AppPrefs.putString(this, "e", respuesta.get("e").getAsString());
        // putBoolean takes key, value, context, while putInt below takes context, value, key.
        AppPrefs.putBoolean("c", respuesta.get("c").getAsBoolean(), this);
        for (int proveedor = 13; proveedor <= 22; proveedor++) {
            // One int for each key from "13" to "22", stored under the same key; "13" in the reply
            // is saved as "13".
            AppPrefs.putInt(this, respuesta.get(String.valueOf(proveedor)).getAsInt(), String.valueOf(proveedor));
        }
        AppPrefs.putString(this, "j", respuesta.get("j").getAsString());
        // The TypeToken keeps the element type, which Gson needs to build OfertaDestacada items
        // instead of generic maps.
        ArrayList<OfertaDestacada> ofertasDestacadas = gson.fromJson(respuesta.get("od"),
                new TypeToken<ArrayList<OfertaDestacada>>() {}.getType());
        // An offer the app already keeps keeps its show count, so the least shown comes next.
        for (OfertaDestacada guardada : (ArrayList<OfertaDestacada>) AppPrefs.getOfertasDestacadas(this)) {
            for (OfertaDestacada oferta : ofertasDestacadas) {
                // Matched by ID: a kept offer with ID 7 and count 3 makes the new offer 7 start at
                // 3; kept offers missing from the reply are dropped, since only the new list is
                // saved.
                if (oferta.getID() == guardada.getID()) {
                    oferta.setVecesMostrada(guardada.getVecesMostrada());
                }
            }
        }
        AppPrefs.saveOfertasDestacadas(this, ofertasDestacadas);
        // The user's parent ("k", "f", "g") and referrals of both levels ("r1", "r2"). Those the app
        // already keeps keep their pending chats and their seen mark.
        if (respuesta.has("k")) {
            Referido padre = gson.fromJson(respuesta.get("k"), Referido.class);
            Referido guardado = AppPrefs.getSavedReferido(this);
            // Compared ignoring case; a different parent keeps the pending count the reply gives.
            if (guardado != null && guardado.getId().equalsIgnoreCase(padre.getId())) {
                padre.setChatPendientes(guardado.getChatPendientes());
            }
            // "f" is also read below as the source of the invitation bonus.
            AppPrefs.putString(this, "f", padre.getId());
            AppPrefs.putString(this, "g", padre.getIdPadre());
            AppPrefs.saveReferido(this, padre);
        }
        for (Concepto.NivelReferido nivel : new Concepto.NivelReferido[]{Concepto.NivelReferido.NIVEL1, Concepto.NivelReferido.NIVEL2}) {
            // NIVEL1 reads "r1" and NIVEL2 reads "r2".
            String clave = nivel == Concepto.NivelReferido.NIVEL1 ? "r1" : "r2";
            // A level missing from the reply leaves its stored list as it was; a present one
            // replaces it whole.
            if (respuesta.has(clave)) {
                ArrayList<Referido> referidos = gson.fromJson(respuesta.get(clave), new TypeToken<ArrayList<Referido>>() {}.getType());
                for (Referido referido : referidos) {
                    Referido guardado = AppPrefs.findReferido(this, nivel, referido.getId());
                    if (guardado != null) {
                        referido.setChatPendientes(guardado.getChatPendientes());
                        // The seen mark only carries over one way: a referral seen before stays
                        // seen, and one new to the app keeps the state the reply gave it.
                        if (!guardado.noVisto()) {
                            referido.marcarVisto();
                        }
                    }
                }
                AppPrefs.saveReferidos(this, nivel, referidos);
            }
        }
        // Signed up through a user's invitation link: the bonus goes to the history, and the offers
        // screen greets the user ("10" = 1: the link).
        if (respuesta.has("puntosGanados")) {
            // Uses the "f" just stored when "k" was present, otherwise the one kept from before.
            AppPrefs.addMovimiento(this, new MovimientoPuntos(Concepto.NivelReferido.PADRE, AppPrefs.getString(this, "f"),
                    respuesta.get("puntosGanados").getAsInt(), AppUtils.currentDateTime(), false));
            AppPrefs.putInt(this, 1, "10");
        }

        // Decides between the id prompt and the main screen.
        if (AppPrefs.getString(this, "e").isEmpty()) {
            pedirIdUsuario();
        } else {
            startActivity(new Intent(this, PrincipalActivity.class));
            // Finished so that Back from the main screen does not return here.
            finish();
        }
    }

    /** TaskRunner's default kind shows the user-id dialog; its id comes back to onTextReceived. */
    public void pedirIdUsuario() {
        binding.progress.setVisibility(View.GONE);
        // Posted instead of run directly, so it runs after the current dialog or callback returns.
        new Handler(Looper.getMainLooper()).post(new TaskRunner(21, this, this));
    }

    public void mostrarProgreso() {
        binding.signIn.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
    }

    public void mostrarBoton() {
        binding.progress.setVisibility(View.GONE);
        binding.signIn.setVisibility(View.VISIBLE);
    }
}
