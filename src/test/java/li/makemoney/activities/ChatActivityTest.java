/*
 * Helpers feed push messages straight into the messaging service's onMessageReceived, open the
 * chat with an ID_REFERIDO extra, and type and tap send. The tests then read the adapter, the
 * stored messages, the preferences, the notification tray and the server's account record. The
 * preferences and notifications belong to the one application object, so each test starts after
 * the sign-in that fills them. The first test redirects the server property to a dead address;
 * ServerTest's @Before sets it again for the next test. Colour and row helpers come from
 * HistorialReferidosActivityTest, and the referrals screen comes from ReferidosFragmentTest.
 */
package li.makemoney.activities;

import static li.makemoney.activities.HistorialReferidosActivityTest.colour;
import static li.makemoney.activities.HistorialReferidosActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import li.makemoney.Concepto;
import li.makemoney.TestSupport;
import java.util.List;
import java.util.stream.Collectors;

import li.makemoney.datos.MensajeChat;
import li.makemoney.datos.Referido;
import li.makemoney.fcm.MyFirebaseMessagingService;
import li.makemoney.fragments.ReferidosFragment;
import li.makemoney.fragments.ReferidosFragmentTest;
import li.makemoney.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.AppPrefs;
import li.makemoney.ServerTest;

/**
 * A chat with unseen messages: they come as push messages from uli, tere's level 1 referral, one
 * while the app is away and one in front; the referrals screen counts them, the history puts uli
 * first and the chat shows them as new, then stores them as read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ChatActivityTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A chat message from this referral as Firebase hands it to the service (the user's figures as kept). */
    public static void receive(Referido from, String texto) {
        // The bundle's keys are the message data the service reads; RemoteMessage wraps the bundle
        // as given.
        Bundle bundle = new Bundle();
        bundle.putString("from", "1234567890");
        bundle.putString("c", "chat");
        // The sender is sent as its Gson JSON, so any field of the Referido reaches the service.
        bundle.putString("r", new Gson().toJson(from));
        // Read from preferences at call time, so a message is only built after a sign-in has
        // stored that value.
        bundle.putString("u", AppPrefs.getString(RuntimeEnvironment.getApplication(), "i"));
        bundle.putString("m", texto);
        // A fresh service is created for each message, and it is handled on the test thread; any
        // work it posts runs when the looper idles.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    private int tray() {
        // The number of notifications now posted; opening a chat is expected to bring it back to
        // zero.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    private static void receive(String texto) {
        // All messages in these tests come from this one level-1 referral, whose parent is the
        // signed-in tere.
        receive(new Referido(Concepto.NivelReferido.NIVEL1, "uli", "tere", "Uli", "", 20, 0, false), texto);
    }

    private static CardView bubble(ChatActivity chat, int position) {
        // findViewByPosition returns only rows that are laid out, so the position must be on
        // screen.
        return chat.lista.getLayoutManager().findViewByPosition(position).findViewById(R.id.bocadillo);
    }

    /** The chat with this user, opened as its notification or a referral's row opens it. */
    private ActivityController<ChatActivity> chat(String id) {
        // setup runs create, start and resume, so the chat has loaded before the test reads it.
        return Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("ID_REFERIDO", id)).setup();
    }

    private static void send(ChatActivity chat, String texto) {
        chat.texto.setText(texto);
        // Tapping send reads the field; a reply from the server later adds the message to the
        // adapter.
        chat.findViewById(R.id.enviar).performClick();
    }

    private static List<String> texts(List<MensajeChat> mensajes) {
        return mensajes.stream().map(MensajeChat::getMensaje).collect(Collectors.toList());
    }

    /**
     * uli writes to his parent tere twice and to his referral wil once: each is his own message,
     * stays when the chat opens again and is kept by the server. An empty field sends nothing; a
     * chat with xavi (wil's referral) is refused, and without connection the text stays too.
     */
    @Test
    public void theUserWritesToTheParentAndALevelOneReferral() throws Exception {
        // uli's parent is tere, so tapping the parent card starts the chat with her.
        ReferidosFragment fragment = ReferidosFragmentTest.referidos(TestSupport.start("uli@example.com"));
        fragment.binding.tarjetaPadre.performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The main screen is stopped as Android stops an activity another one covers, so it does
        // not react to the chat's events.
        TestSupport.principalController.pause().stop();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = controller.get();
        // Whitespace only: nothing is sent, which the count of one after "hola" confirms.
        send(chat, "  ");
        send(chat, "hola");
        TestSupport.waitFor(() -> chat.adapter.getItemCount() == 1);
        send(chat, "¿qué tal?");
        TestSupport.waitFor(() -> chat.adapter.getItemCount() == 2);
        // The field is cleared once a message is sent.
        assertEquals("", chat.texto.getText().toString());
        assertEquals(0, chat.adapter.getItemViewType(1)); // the user's own layout
        controller.pause().stop().destroy();
        // A new chat for the same intent rebuilds its list from what was stored, not from the
        // server.
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        assertEquals(List.of("hola", "¿qué tal?"), texts(controller.get().messages));
        assertTrue(controller.get().messages.stream().allMatch(m -> m.esPropio() && !m.noVisto()));
        controller.pause().stop().destroy();
        // The server files the messages under tere's account, keyed by the sender's id, in order.
        assertEquals(List.of("hola", "¿qué tal?"), server.cuentaPorId("tere").chats.get("uli"));

        controller = chat("wil");
        ChatActivity wil = controller.get();
        send(wil, "bienvenido");
        TestSupport.waitFor(() -> wil.adapter.getItemCount() == 1);
        assertTrue(wil.getMensajesGuardados().get(0).esPropio());
        assertEquals(List.of("bienvenido"), server.cuentaPorId("wil").chats.get("uli"));
        // Three posts: the two to tere and the one to wil; the whitespace-only send made no
        // request.
        assertEquals(3, server.log.stream().filter(l -> l.startsWith("POST enviar_mensaje_chat")).count());
        controller.pause().stop().destroy();

        controller = chat("xavi");
        ChatActivity xavi = controller.get();
        // The latest dialog before sending, so that the wait below takes only a dialog the send
        // opens.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        send(xavi, "hola");
        AlertDialog error = TestSupport.nextDialog(before);
        // A refused chat shows the server-error title, formatted here with 0.
        assertEquals(app.getString(R.string.server_error_title, 0), shadowOf(error).getTitle().toString());
        // Points the app at loopback port 1, where the test expects the request to fail with a
        // connection error.
        System.setProperty("makemoney.server", "http://127.0.0.1:1");
        send(xavi, "hola");
        assertEquals(app.getString(R.string.connection_error_title), shadowOf(TestSupport.nextDialog(error)).getTitle().toString());
        // After a failed send the typed text is kept, nothing is stored locally and the server has
        // no chat for xavi.
        assertEquals("hola", xavi.texto.getText().toString());
        assertTrue(xavi.getMensajesGuardados().isEmpty());
        assertTrue(server.cuentaPorId("xavi").chats.isEmpty());
        controller.pause().stop().destroy();
    }

    /** A chat opened from its notification while the app was away shows its message and reads it. */
    @Test
    public void aChatOpenedFromItsNotificationShowsItsMessage() throws Exception {
        ReferidosFragment fragment = ReferidosFragmentTest.referidos(TestSupport.start("tere@example.com"));
        // Stopping both screens makes the message arrive while the app is away, which posts a
        // notification.
        TestSupport.background();
        receive("hola");
        // Waits for the notification and the chat-notification record in preferences; both come
        // from the service's work.
        TestSupport.waitFor(() -> tray() == 1 && !AppPrefs.getNotificacionesChat(app).isEmpty());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification opens a stack of activities; the second saved intent is the one that
        // opens the chat.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, stack[1]).setup();
        assertEquals(List.of("hola"), texts(controller.get().messages));
        // Opening the chat clears its notification, the queued push messages and uli's pending
        // count.
        assertEquals(0, tray());
        assertTrue(AppPrefs.getMensajesFCM(app).isEmpty());
        assertEquals(0, AppPrefs.findReferido(app, Concepto.NivelReferido.NIVEL1, "uli").getChatPendientes());
        controller.pause().stop().destroy();
        TestSupport.foreground();
        // Back in front, the referrals screen has re-read the count and hides the badge.
        assertEquals(View.GONE, fragment.binding.layoutChatPendientesReferidosNivel1.getVisibility());
    }

    @Test
    public void unseenMessagesAreCountedShownAsNewAndRead() throws Exception {
        ReferidosFragment fragment = ReferidosFragmentTest.referidos(TestSupport.start("tere@example.com"));
        // No badge before any message arrives.
        assertEquals(View.GONE, fragment.binding.layoutChatPendientesReferidosNivel1.getVisibility());
        TestSupport.background();
        receive("hola");
        TestSupport.waitFor(() -> tray() == 1 && !AppPrefs.getNotificacionesChat(app).isEmpty());
        // The second message arrives with the app in front; the badge counts it along with the one
        // from while it was away.
        TestSupport.foreground();
        receive("¿qué tal?");
        TestSupport.waitFor(() -> "2".equals(fragment.binding.valorChatPendientesReferidosNivel1.getText().toString()));
        assertEquals(View.VISIBLE, fragment.binding.layoutChatPendientesReferidosNivel1.getVisibility());
        // Pending chats turn the level card yellow (amarillo_700).
        assertTrue(colour(fragment.binding.tarjetaReferidosNivel1, R.color.amarillo_700));

        // Pending chats go first in the history, before more points.
        HistorialReferidosActivity historial = HistorialReferidosActivityTest.open(fragment, fragment.binding.tarjetaReferidosNivel1, 1);
        // uli is first although vera has more points, because uli has pending chats.
        View row = HistorialReferidosActivityTest.row(historial, 0);
        assertEquals("Uli (uli)", text(row, R.id.nombre));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_chat_pendientes).getVisibility());
        assertEquals("2", text(row, R.id.valor_chat_pendientes));
        assertTrue(colour(row.findViewById(R.id.tarjeta), R.color.amarillo_700));
        row.findViewById(R.id.tarjeta).performClick();
        Intent intent = shadowOf(historial).getNextStartedActivity();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Idling lets the chat lay out its rows, so bubble can find them.
        shadowOf(Looper.getMainLooper()).idle();
        ChatActivity chat = controller.get();
        // The title is the referral's name followed by the id in brackets.
        assertEquals("Uli (uli)", chat.getTitle().toString());
        assertEquals(2, chat.adapter.getItemCount());
        String[] texts = {"hola", "¿qué tal?"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) bubble(chat, i).findViewById(R.id.mensaje)).getText().toString());
            // Both messages were unseen when the chat opened, so both bubbles are yellow.
            assertTrue(colour(bubble(chat, i), R.color.amarillo_700));
        }
        // Read: stored as seen, no pending count, its notifications forgotten.
        assertTrue(chat.getMensajesGuardados().stream().noneMatch(MensajeChat::noVisto));
        assertEquals(0, AppPrefs.findReferido(app, Concepto.NivelReferido.NIVEL1, "uli").getChatPendientes());
        assertTrue(AppPrefs.getNotificacionesChat(app).isEmpty());

        // A message while the chat is open joins it as the new one, and is read too.
        receive("¿estás?");
        // The open chat handles the message on the main looper, so idling adds it to the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, chat.adapter.getItemCount());
        // Only the newest bubble stays yellow; the first two lose the highlight once read.
        assertFalse(colour(bubble(chat, 0), R.color.amarillo_700));
        assertFalse(colour(bubble(chat, 1), R.color.amarillo_700));
        assertTrue(colour(bubble(chat, 2), R.color.amarillo_700));
        // The message is stored as well, already marked as seen, and the pending count stays at
        // zero.
        assertEquals(3, chat.getMensajesGuardados().size());
        assertTrue(chat.getMensajesGuardados().stream().noneMatch(MensajeChat::noVisto));
        assertEquals(0, AppPrefs.findReferido(app, Concepto.NivelReferido.NIVEL1, "uli").getChatPendientes());

        // Back on the referrals screen: no badge.
        controller.pause().stop().destroy();
        historial.finish();
        // foreground restarts and resumes the main screen, which then reads the counts afresh.
        TestSupport.foreground();
        assertEquals(View.GONE, fragment.binding.layoutChatPendientesReferidosNivel1.getVisibility());
        assertFalse(colour(fragment.binding.tarjetaReferidosNivel1, R.color.amarillo_700));
    }
}
