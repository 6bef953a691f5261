package li.makemoney.activities;

import android.app.NotificationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ChatAdapter;

import app.ui.AppPrefs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import events.ChatPendientesEvent;
import events.ReferidoEvent;

import java.util.ArrayList;
import java.util.List;

import li.makemoney.Concepto;
import li.makemoney.datos.MensajeChat;
import li.makemoney.datos.NotificacionChat;
import li.makemoney.datos.Referido;
import li.makemoney.pro.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat with one referral (extra ID_REFERIDO): the parent (the id stored under "f") or a
 * level-1 referral. The conversation is the list stored under "c|" + id. While it is shown, its
 * messages are read: they are stored as seen, the referral's pending count is cleared, its chat
 * notifications ("nc") are removed and ChatPendientesEvent is posted. The unseen ones stay
 * highlighted on screen until the next message (ReferidoEvent) comes: ChatMessageHandler then
 * marks them seen, and the new one is added and read in turn.
 */
public class ChatActivity extends AppCompatActivity {
    public ChatAdapter adapter;
    public List<MensajeChat> messages;
    public String idReferido;
    public RecyclerView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idReferido = getIntent().getStringExtra("ID_REFERIDO");
        ArrayList<MensajeChat> mensajes = getMensajesGuardados();
        messages = mensajes;
        adapter = new ChatAdapter(this, mensajes);
        lista = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        lista.setLayoutManager(layoutManager);
        lista.setAdapter(adapter);
        setContentView(lista);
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
    public void onEventoRecibido(ReferidoEvent event) {
        if (event.referido.getId().equalsIgnoreCase(idReferido)) {
            new ChatMessageHandler(this).run();
            messages.add(new MensajeChat(event.mensaje, false, false));
            adapter.notifyItemInserted(messages.size() - 1);
            lista.scrollToPosition(messages.size() - 1);
            marcarLeidos();
        }
    }

    /** The stored referral this chat is with: the parent, or else a level-1 referral. */
    public Referido getReferido() {
        if (idReferido.equalsIgnoreCase(AppPrefs.getString2(this, "f"))) {
            return AppPrefs.getSavedReferido(this);
        }
        return AppPrefs.findReferido(this, Concepto.NivelReferido.NIVEL1, idReferido);
    }

    /** The conversation as stored; empty when there is none. */
    public ArrayList<MensajeChat> getMensajesGuardados() {
        ArrayList<MensajeChat> mensajes = new Gson().fromJson(AppPrefs.getString2(this, "c|" + idReferido),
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
            if (idReferido.equalsIgnoreCase(AppPrefs.getString2(this, "f"))) {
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
        AppPrefs.putString2(this, "nc", new Gson().toJson(restantes));
        EventBus.getDefault().post(new ChatPendientesEvent());
    }
}
