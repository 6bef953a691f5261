/*
 * Feeds data messages to MyFirebaseMessagingService the way Firebase would, and checks their
 * effect on AppPrefs, dialogs and the notification tray. Each message is a Bundle of string pairs
 * passed to onMessageReceived on a newly created service, with "c" naming its kind: points,
 * referral or chat. With the app started and in front, the effects and a dialog follow at once.
 * After TestSupport.background(), messages are queued in AppPrefs and posted to the tray, and
 * TestSupport.foreground() replays the queue. Token updates are checked against the stub server's
 * log and its stored accounts.
 */
package li.makemoney.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import li.makemoney.Concepto;
import li.makemoney.TestSupport;
import li.makemoney.activities.ChatActivity;
import li.makemoney.activities.HistorialPuntosActivity;
import li.makemoney.activities.HistorialReferidosActivity;
import li.makemoney.activities.PrincipalActivity;
import li.makemoney.datos.MensajeFCMRecibido;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.datos.Referido;
import li.makemoney.fragments.ReferidosFragment;
import li.makemoney.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.ui.AppPrefs;
import li.makemoney.ServerTest;

/**
 * Push messages as Firebase hands them to the service: applied at once while the app is in front,
 * queued and shown in the tray while it is not, replayed when a screen comes back; token updates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MyFirebaseMessagingServiceTest extends ServerTest {
    /**
     * The same user JSON goes into every user slot the messages carry (uh, p, a, u, up, ua).
     */
    private static final String USUARIO = "{\"po\":50,\"r1\":1,\"r2\":1}";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The data message Firebase would deliver, built from key/value pairs. */
    private static RemoteMessage message(String... data) {
        Bundle bundle = new Bundle();
        // Every message carries the same "from" value next to its data pairs.
        bundle.putString("from", "1234567890");
        // Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private static void receive(RemoteMessage message) {
        // A new service is created and set up for each message, so the service object carries
        // nothing between calls.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    private static String referido(String id, String padre) {
        // This builds a level-1 referral named "Rosa" with the given id and parent, serialized
        // with Gson into the form the messages carry.
        return new Gson().toJson(new Referido(Concepto.NivelReferido.NIVEL1, id, padre, "Rosa", "", 0, 0, false));
    }

    private static RemoteMessage puntos(String idUsuario, int puntos) {
        // This is a "VIDEO" points message for idUsuario; the last tests show that only the
        // signed-in user's id leads to a movement.
        return message("c", "puntos", "ih", idUsuario, "uh", USUARIO, "a", "VIDEO", "ph", String.valueOf(puntos));
    }

    private static RemoteMessage nuevoReferido(String padre) {
        // The new referral is rosa with parent padre: with "pia" she is pia's level 1, and with
        // "luis" pia's level 2, as the background test shows.
        return message("c", "referido", "h", referido("rosa", padre), "i", padre, "p", USUARIO, "a", USUARIO);
    }

    private static RemoteMessage chat(String texto) {
        // The chat comes from rosa, whose parent is pia, so it belongs to pia's level-1 referral.
        return message("c", "chat", "r", referido("rosa", "pia"), "u", USUARIO, "m", texto);
    }

    private NotificationManager tray() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The one tray notification, once Glide has loaded its large icon (or failed to). */
    private Notification posted() throws InterruptedException {
        // This waits for exactly one notification; tests that expect more wait on their own count
        // instead.
        TestSupport.waitFor(() -> shadowOf(tray()).size() == 1);
        return shadowOf(tray()).getAllNotifications().get(0);
    }

    /** The activities the notification's tap starts, root first. */
    private static Intent[] stack(Notification notification) {
        // The saved intents of the PendingIntent form the back stack the tap opens, root first.
        return shadowOf(notification.contentIntent).getSavedIntents();
    }

    private static String text(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pointsInFrontAreStoredAndShown() throws Exception {
        TestSupport.start("pia@example.com");
        receive(puntos("pia", 50));
        AlertDialog dialog = TestSupport.nextDialog(null);
        assertEquals(app.getString(R.string.get_points_video, 50), text(dialog));
        List<MovimientoPuntos> movimientos = AppPrefs.getMovimientos(app);
        assertEquals(1, movimientos.size());
        assertEquals(Concepto.Gratis.VIDEO, movimientos.get(0).getConcepto());
        assertEquals(50, AppPrefs.getUsuario(app).getPuntosActuales());
        // In front, nothing is posted to the tray.
        assertEquals(0, shadowOf(tray()).size());
    }

    @Test
    public void pointsOfAnOfferWallMarkItsStoredOfferDone() throws Exception {
        TestSupport.start("pia@example.com");
        // One started offer is stored per wall under that wall's key; each message below names the
        // wall under "a" and the offer under "o".
        AppPrefs.putString(app, "oi_ot", "[{\"offer_id\":7}]");
        AppPrefs.putString(app, "oi_cd", "[{\"id\":8}]");
        AppPrefs.putString(app, "oi_at", "[{\"id\":9,\"conversion_type\":\"cpe\",\"cpe_instructions\":"
                + "[{\"name\":\"Reach level 10 ev001\"},{\"name\":\"Reach level 20 ev002\"}]}]");
        // The AdGate offer holds three events, ev1 to ev3, separated by "@", each with
        // "|"-separated fields led by its id.
        AppPrefs.putString(app, "oi_gm", "[{\"id\":5,\"e\":\"ev1|Install|0|0@ev2|Level 5|30|0@ev3|Level 9|60|0\"}]");
        String[][] ofertas = {{"OFFERTORO", "7", ""}, {"CPIDROID", "8", ""}, {"AYETSTUDIOS", "9", "ev001"}, {"ADGATEMEDIA", "5", "ev2"}};
        for (String[] oferta : ofertas) {
            // Every message is received while the app is in front, so all four are applied at
            // once.
            receive(message("c", "puntos", "ih", "pia", "uh", USUARIO, "a", oferta[0], "ph", "30", "o", oferta[1], "e", oferta[2]));
        }
        // Offers with a single step go straight to state 1.
        assertEquals(1, AppPrefs.getOfertasOfferToro(app).get(0).getCumplida());
        assertEquals(1, AppPrefs.getOfertasCPIDroid(app).get(0).getCumplida());
        // One of two events done: partly done.
        assertEquals(2, AppPrefs.getOfertasAyetStudios(app).get(0).getCumplida());
        // The event, and the free first step with it; the third is left.
        assertEquals(List.of(1, 1, 0), AppPrefs.getOfertasAdGateMedia(app).get(0).getEventos().stream()
                .map(e -> e.getCumplido()).collect(java.util.stream.Collectors.toList()));
        // Each of the four messages also leaves one points movement.
        assertEquals(4, AppPrefs.getMovimientos(app).size());
    }

    @Test
    public void pointsInBackgroundAreQueuedAndOpenTheHistory() throws Exception {
        TestSupport.start("pia@example.com");
        TestSupport.background();
        receive(puntos("pia", 50));
        List<MensajeFCMRecibido> cola = AppPrefs.getMensajesFCM(app);
        assertEquals(1, cola.size());
        // The queued entry keeps the raw data, so "ph" still reads "50".
        assertEquals("50", cola.get(0).getDatosRecibidos().get("ph"));
        Notification notification = posted();
        // The queue entry records the id of the notification it showed, which finds this very
        // notification.
        assertEquals(notification, shadowOf(tray()).getNotification(cola.get(0).getIdNotificacionMostradaAsociada()));
        assertEquals(app.getString(R.string.points_notification_channel_id), notification.getChannelId());
        assertEquals(app.getString(R.string.get_points_video, 50), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A large icon must be present; posted() has already waited until the notification exists.
        assertNotNull(notification.getLargeIcon());
        Intent[] stack = stack(notification);
        assertEquals(PrincipalActivity.class.getName(), stack[0].getComponent().getClassName());
        // The root intent opens the main screen on fragment 5, with the points history on top of
        // it.
        assertEquals(5, stack[0].getIntExtra("FRAGMENT_INICIAL", 0));
        assertEquals(HistorialPuntosActivity.class.getName(), stack[1].getComponent().getClassName());
        // Nothing is applied until the app comes back.
        assertTrue(AppPrefs.getMovimientos(app).isEmpty());
    }

    @Test
    public void referralInFrontIsStoredAndGreeted() throws Exception {
        TestSupport.start("pia@example.com");
        receive(nuevoReferido("pia"));
        AlertDialog dialog = TestSupport.nextDialog(null);
        assertEquals(app.getString(R.string.new_referral_level_1_text, "Rosa", "rosa"), text(dialog));
        Referido rosa = AppPrefs.findReferido(app, Concepto.NivelReferido.NIVEL1, "rosa");
        // The stored referral starts as not yet seen.
        assertTrue(rosa.noVisto());
        assertEquals(1, AppPrefs.getUsuario(app).getReferidosNivel1());
        // "Say hi" opens the chat with the new referral.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        // The chat is started from the application context, so it is read from the application's
        // shadow.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("rosa", chat.getStringExtra("ID_REFERIDO"));
    }

    @Test
    public void referralInBackgroundOpensTheHistoryOfItsLevel() throws Exception {
        TestSupport.start("pia@example.com");
        TestSupport.background();
        receive(nuevoReferido("pia"));
        Notification notification = posted();
        assertEquals(app.getString(R.string.referral_notification_channel_id), notification.getChannelId());
        assertEquals(app.getString(R.string.new_referral_title, 1), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent[] stack = stack(notification);
        // For referrals, the main screen opens on fragment 2, and the history's NIVEL extra
        // carries the level.
        assertEquals(2, stack[0].getIntExtra("FRAGMENT_INICIAL", 0));
        assertEquals(HistorialReferidosActivity.class.getName(), stack[1].getComponent().getClassName());
        assertEquals(1, stack[1].getIntExtra("NIVEL", 0));
        // Clearing the tray lets posted() wait for exactly one notification again.
        tray().cancelAll();
        // A referral of a referral: level 2.
        receive(nuevoReferido("luis"));
        notification = posted();
        assertEquals(app.getString(R.string.new_referral_title, 2), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(2, stack(notification)[1].getIntExtra("NIVEL", 0));
        // Both referrals stay queued, since the app never came back to the front.
        assertEquals(2, AppPrefs.getMensajesFCM(app).size());
    }

    @Test
    public void chatInFrontIsStoredAndCounted() throws Exception {
        PrincipalActivity principal = TestSupport.start("pia@example.com");
        // The referrals fragment is shown so that its pending-chat counter can be read.
        principal.binding.navigation.setSelectedItemId(R.id.referidos);
        TestSupport.waitFor(() -> principal.getSupportFragmentManager().findFragmentById(R.id.contenedor) instanceof ReferidosFragment);
        receive(chat("hola"));
        ReferidosFragment referidos = (ReferidosFragment) principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
        TestSupport.waitFor(() -> referidos.binding.layoutChatPendientesReferidosNivel1.getVisibility() == View.VISIBLE);
        assertEquals("1", referidos.binding.valorChatPendientesReferidosNivel1.getText().toString());
        // The chat with rosa is stored under "c|rosa".
        assertTrue(AppPrefs.getString(app, "c|rosa").contains("hola"));
        // The stored referral also counts one pending chat.
        assertEquals(1, AppPrefs.findReferido(app, Concepto.NivelReferido.NIVEL1, "rosa").getChatPendientes());
    }

    @Test
    public void chatInBackgroundOpensTheChat() throws Exception {
        TestSupport.start("pia@example.com");
        TestSupport.background();
        receive(chat("hola"));
        Notification notification = posted();
        assertEquals(app.getString(R.string.chat_notification_channel_id), notification.getChannelId());
        assertEquals("hola", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent[] stack = stack(notification);
        assertEquals(2, stack[0].getIntExtra("FRAGMENT_INICIAL", 0));
        assertEquals(ChatActivity.class.getName(), stack[1].getComponent().getClassName());
        assertEquals("rosa", stack[1].getStringExtra("ID_REFERIDO"));
        // Recorded so that opening this chat clears it from the tray.
        assertEquals("rosa", AppPrefs.getNotificacionesChat(app).get(0).getIdReferido());
        assertEquals(1, AppPrefs.getMensajesFCM(app).size());
        // In background, the chat text is not stored yet: "c|rosa" reads empty until replay.
        assertEquals("", AppPrefs.getString(app, "c|rosa"));
    }

    @Test
    public void replayAppliesTheQueueInOrderAndClearsTheTray() throws Exception {
        TestSupport.start("pia@example.com");
        TestSupport.background();
        receive(chat("hola"));
        receive(nuevoReferido("pia"));
        receive(puntos("pia", 50));
        // All three notifications are posted before the app comes back, so the replay must clear
        // every one of them.
        TestSupport.waitFor(() -> shadowOf(tray()).size() == 3);
        TestSupport.foreground();
        // The chat is applied at once, the referral with a notice whose OK brings the points.
        AlertDialog referral = TestSupport.nextDialog(null);
        // On replay, the referral notice uses its no-chat text.
        assertEquals(app.getString(R.string.new_referral_level_1_no_chat_text, "Rosa", "rosa"), text(referral));
        assertTrue(AppPrefs.getString(app, "c|rosa").contains("hola"));
        // The points wait behind the referral notice: none are applied until its OK.
        assertTrue(AppPrefs.getMovimientos(app).isEmpty());
        referral.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog points = TestSupport.nextDialog(referral);
        assertEquals(app.getString(R.string.get_points_video, 50), text(points));
        assertEquals(1, AppPrefs.getMovimientos(app).size());
        // After the last dialog, the queue is empty and the tray is cleared.
        assertTrue(AppPrefs.getMensajesFCM(app).isEmpty());
        assertEquals(0, shadowOf(tray()).size());
    }

    @Test
    public void referralsEarningsAreFiledUnderTheirLevel() throws Exception {
        TestSupport.start("pia@example.com");
        receive(nuevoReferido("pia"));
        // The referral notice is closed with its negative button, and pia is then sent to the
        // background.
        TestSupport.nextDialog(null).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.background();
        // rosa (level 1) earns 10, 4 of them for pia; then rosa's referral (level 2 of pia) earns, 2 for pia.
        receive(message("c", "puntos", "ih", "rosa", "ip", "pia", "up", USUARIO, "pp", "4", "tp", "40"));
        TestSupport.waitFor(() -> shadowOf(tray()).size() == 1);
        // nico's parent is rosa, so the points reach pia through the "ia", "ua" and "pa" keys at
        // level 2.
        receive(message("c", "puntos", "ih", "nico", "ip", "rosa", "ia", "pia", "ua", USUARIO, "pa", "2", "ta", "20"));
        TestSupport.waitFor(() -> shadowOf(tray()).size() == 2);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(tray()).getAllNotifications()) {
            texts.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        assertTrue(texts.contains(app.getString(R.string.get_points_referral, 4, 1, "rosa")));
        assertTrue(texts.contains(app.getString(R.string.get_points_referral, 2, 2, "nico")));
        TestSupport.foreground();
        // A single OK on the replayed dialog leads to both movements being applied.
        TestSupport.nextDialog(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> AppPrefs.getMovimientos(app).size() == 2);
        List<MovimientoPuntos> movimientos = AppPrefs.getMovimientos(app);
        // The movements keep the order of arrival, each filed under its referral level.
        assertEquals(Concepto.NivelReferido.NIVEL1, movimientos.get(0).getConcepto());
        assertEquals(4, movimientos.get(0).getPuntos());
        assertEquals(Concepto.NivelReferido.NIVEL2, movimientos.get(1).getConcepto());
        assertEquals("nico", movimientos.get(1).getIdReferido());
        assertEquals(40, AppPrefs.findReferido(app, Concepto.NivelReferido.NIVEL1, "rosa").getPuntos());
    }

    /** Points for none of the user's roles, or of a concept the app doesn't know, leave no movement, and the replay passes them. */
    @Test
    public void pointsThatLeaveNoMovementAreDroppedQuietly() throws Exception {
        TestSupport.start("pia@example.com");
        // "NADA" is a concept the app does not know.
        RemoteMessage desconocido = message("c", "puntos", "ih", "pia", "uh", USUARIO, "a", "NADA", "ph", "5");
        // luis is not the signed-in user, so these points belong to none of pia's roles.
        receive(puntos("luis", 50));
        receive(desconocido);
        TestSupport.background();
        receive(puntos("luis", 50));
        receive(desconocido);
        // Neither in front nor in background do the two messages leave a notification or a dialog.
        assertEquals(0, shadowOf(tray()).size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        receive(puntos("pia", 50));
        TestSupport.waitFor(() -> shadowOf(tray()).size() == 1);
        TestSupport.foreground();
        // The replay shows only pia's own points.
        assertEquals(app.getString(R.string.get_points_video, 50), text(TestSupport.nextDialog(null)));
        assertEquals(1, AppPrefs.getMovimientos(app).size());
        // The two dropped messages did not stay in the queue either.
        assertTrue(AppPrefs.getMensajesFCM(app).isEmpty());
    }

    @Test
    public void aKindTurnedOffIsQueuedWithoutNotification() throws Exception {
        PrincipalActivity principal = TestSupport.start("pia@example.com");
        principal.binding.navigation.setSelectedItemId(R.id.mi_cuenta);
        // The app's own switches ("C", "D", "E") exist below Android 8, which has no channels.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            int[] switches = {R.id.chat, R.id.referral, R.id.points};
            String[] channels = {app.getString(R.string.chat_notification_channel_id),
                    app.getString(R.string.referral_notification_channel_id), app.getString(R.string.points_notification_channel_id)};
            AlertDialog dialog = null;
            // Each pass turns off one kind (0 chat, 1 referral, 2 points), with switches and
            // channels matched by index.
            for (int off = 0; off < 3; off++) {
                if (off > 0) {
                    TestSupport.foreground();
                }
                // The notifications view is found again on each pass, after the app comes back to
                // the front.
                TestSupport.waitFor(() -> principal.findViewById(R.id.notifications) != null);
                principal.findViewById(R.id.notifications).performClick();
                // The previous pass's dialog is passed so that a newly opened one is returned.
                dialog = TestSupport.nextDialog(dialog);
                for (int k = 0; k < 3; k++) {
                    ((CompoundButton) dialog.findViewById(switches[k])).setChecked(k != off);
                }
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                TestSupport.background();
                receive(chat("hola"));
                receive(nuevoReferido("pia"));
                receive(puntos("pia", 50));
                // Two notifications must appear; the sleep and extra wait give any third one time
                // to show before the count is asserted.
                TestSupport.waitFor(() -> shadowOf(tray()).size() == 2);
                Thread.sleep(300);
                TestSupport.waitFor(() -> true);
                List<String> shown = new ArrayList<>();
                for (Notification notification : shadowOf(tray()).getAllNotifications()) {
                    shown.add(notification.getChannelId());
                }
                assertEquals(2, shown.size());
                assertFalse(shown.contains(channels[off]));
                // All three messages are queued even though one kind posts nothing.
                assertEquals(3, AppPrefs.getMensajesFCM(app).size());
                tray().cancelAll();
                // The "mr" preference is emptied so the next pass's count of three queued messages
                // starts from nothing.
                AppPrefs.putString(app, "mr", "");
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    @Test
    public void nothingRunsWhenPushIsOff() throws Exception {
        // The test signs in as pedro, the account the test name says has push off.
        TestSupport.start("pedro@example.com");
        receive(puntos("pedro", 50));
        TestSupport.background();
        receive(chat("hola"));
        // A token update while push is off must not reach the server.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        // The sleep and wait give any late work time to run before the four checks that nothing
        // happened.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertTrue(AppPrefs.getMovimientos(app).isEmpty());
        assertTrue(AppPrefs.getMensajesFCM(app).isEmpty());
        assertEquals(0, shadowOf(tray()).size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(server.log.stream().noneMatch(l -> l.contains("actualizar_token_fcm")));
    }

    @Test
    public void newTokenIsStoredForTheUser() throws Exception {
        TestSupport.start("pia@example.com");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        // This waits until the stub server's account for pia holds the new token.
        TestSupport.waitFor(() -> "token-1".equals(server.cuentaPorId("pia").token));
        // The request body sent to the server is exactly the user id and the token.
        assertTrue(server.log.contains("POST actualizar_token_fcm {\"i\":\"pia\",\"t\":\"token-1\"}"));
    }
}
