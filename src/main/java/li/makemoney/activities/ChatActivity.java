package li.makemoney.activities;

import android.app.NotificationManager;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ChatAdapter;

import app.ui.AppPrefs;
import app.ui.ConnectionManager;
import app.ui.NotificationHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import events.ChatPendientesEvent;
import events.ChatMessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import li.makemoney.Concepto;
import li.makemoney.datos.MensajeChat;
import li.makemoney.datos.MensajeFCMRecibido;
import li.makemoney.datos.NotificacionChat;
import li.makemoney.datos.Referido;
import li.makemoney.pro.R;
import li.makemoney.servidor.peticiones.P_EnviarMensajeChat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat with one referral (extra ID_REFERIDO): the parent (the id stored under "f") or a
 * level-1 referral. The conversation is the list stored under "c|" + id. While it is shown, its
 * messages are read: they are stored as seen, the referral's pending count is cleared, its chat
 * notifications ("nc") are removed and ChatPendientesEvent is posted. The unseen ones stay
 * highlighted on screen until the next message (ChatMessageEvent) comes: ChatMessageHandler then
 * marks them seen, and the new one is added and read in turn. A chat opened from its notification
 * first applies this chat's queued messages. The user writes in the field; the send button sends
 * the text to the server ("enviar_mensaje_chat"), and once the server has it, it is stored and
 * shown as the user's own seen message.
 */
public class ChatActivity extends AppCompatActivity {
    public ChatAdapter adapter;
    public List<MensajeChat> messages;
    public String idReferido;
    public RecyclerView lista;
    public EditText texto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idReferido = getIntent().getStringExtra("ID_REFERIDO");
        // Opened from a notification while the app was in the background: the messages it notified
        // of are still queued ("mr"), so they are applied here to show and be read.
        ArrayList<MensajeFCMRecibido> cola = AppPrefs.getMensajesFCM(this);
        for (MensajeFCMRecibido recibido : new ArrayList<>(cola)) {
            Map<String, String> datos = recibido.getDatosRecibidos();
            if ("chat".equals(datos.get("c")) && idReferido.equalsIgnoreCase(new Gson().fromJson(datos.get("r"), Referido.class).getId())) {
                NotificationHelper.handleChatMessage(this, datos);
                cola.remove(recibido);
            }
        }
        AppPrefs.putString(this, "mr", new Gson().toJson(cola));
        ArrayList<MensajeChat> mensajes = getMensajesGuardados();
        messages = mensajes;
        adapter = new ChatAdapter(this, mensajes);
        setContentView(R.layout.activity_chat);
        lista = findViewById(R.id.lista);
        texto = findViewById(R.id.texto);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        lista.setLayoutManager(layoutManager);
        lista.setAdapter(adapter);
        findViewById(R.id.enviar).setOnClickListener(v -> enviar());
        Referido referido = getReferido();
        if (referido != null) {
            setTitle(getString(R.string.referral_title, referido.getNombre(), referido.getId()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        marcarLeidos();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(ChatMessageEvent event) {
        if (event.referido.getId().equalsIgnoreCase(idReferido)) {
            new ChatMessageHandler(this).run();
            messages.add(new MensajeChat(event.mensaje, false, false));
            adapter.notifyItemInserted(messages.size() - 1);
            lista.scrollToPosition(messages.size() - 1);
            marcarLeidos();
        }
    }

    /** Sends the field's text; an empty field sends nothing. On an error the text stays in the field. */
    public void enviar() {
        String mensaje = texto.getText().toString().trim();
        if (mensaje.isEmpty()) {
            return;
        }
        ConnectionManager.sendRequest(this, "enviar_mensaje_chat", new Gson().toJson(new P_EnviarMensajeChat(this, idReferido, mensaje)), true,
                new ConnectionManager.ResponseCallback() {
                    @Override
                    public void onSuccess(String json) {
                        runOnUiThread(() -> enviado(JsonParser.parseString(json).getAsJsonObject(), mensaje));
                    }

                    @Override
                    public void onError(String error) {
                        boolean conexion = error.equals("error_conexion");
                        NotificationHelper.showErrorDialog(ChatActivity.this,
                                getString(conexion ? R.string.connection_error_title : R.string.server_error_title, 0),
                                getString(conexion ? R.string.connection_error_text : R.string.please_retry), getString(R.string.ok_button));
                    }
                });
    }

    /** The server's reply to a message sent: on OK it is stored and shown as the user's own. */
    public void enviado(JsonObject respuesta, String mensaje) {
        if (!respuesta.get("estado").getAsString().equalsIgnoreCase("OK")) {
            NotificationHelper.showErrorDialog(this, getString(R.string.server_error_title,
                    respuesta.has("numeroErrorServidor") ? respuesta.get("numeroErrorServidor").getAsInt() : 0),
                    getString(R.string.please_retry), getString(R.string.ok_button));
            return;
        }
        ArrayList<MensajeChat> guardados = getMensajesGuardados();
        guardados.add(new MensajeChat(mensaje, true, true));
        AppPrefs.saveMensajesChat(this, idReferido, guardados);
        messages.add(new MensajeChat(mensaje, true, true));
        adapter.notifyItemInserted(messages.size() - 1);
        lista.scrollToPosition(messages.size() - 1);
        texto.setText("");
    }

    /** The stored referral this chat is with: the parent, or else a level-1 referral. */
    public Referido getReferido() {
        if (idReferido.equalsIgnoreCase(AppPrefs.getString(this, "f"))) {
            return AppPrefs.getSavedReferido(this);
        }
        return AppPrefs.findReferido(this, Concepto.NivelReferido.NIVEL1, idReferido);
    }

    /** The conversation as stored; empty when there is none. */
    public ArrayList<MensajeChat> getMensajesGuardados() {
        ArrayList<MensajeChat> mensajes = new Gson().fromJson(AppPrefs.getString(this, "c|" + idReferido),
                new TypeToken<ArrayList<MensajeChat>>() {}.getType());
        return mensajes == null ? new ArrayList<>() : mensajes;
    }

    public void marcarLeidos() {
        ArrayList<MensajeChat> leidos = getMensajesGuardados();
        for (MensajeChat mensaje : leidos) {
            mensaje.marcarVisto();
        }
        AppPrefs.saveMensajesChat(this, idReferido, leidos);

        Referido referido = getReferido();
        if (referido != null) {
            referido.setChatPendientes(0);
            if (idReferido.equalsIgnoreCase(AppPrefs.getString(this, "f"))) {
                AppPrefs.saveReferido(this, referido);
            } else {
                AppPrefs.updateReferido(this, referido);
            }
        }

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        ArrayList<NotificacionChat> restantes = new ArrayList<>();
        for (NotificacionChat notificacion : AppPrefs.getNotificacionesChat(this)) {
            if (notificacion.getIdReferido().equalsIgnoreCase(idReferido)) {
                notificationManager.cancel(notificacion.getIdNotificacion());
            } else {
                restantes.add(notificacion);
            }
        }
        AppPrefs.putString(this, "nc", new Gson().toJson(restantes));
        EventBus.getDefault().post(new ChatPendientesEvent());
    }
}
