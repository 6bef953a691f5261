/*
 * Tests the account screen under Robolectric against the stub server that ServerTest provides,
 * driving it only through taps, typed text and dialog buttons. Each test signs in with
 * TestSupport.start, opens the account tab with openAccount, and then checks the bound views, the
 * stored preferences and the server's recorded state. The main looper is idled after each tap,
 * because clicks, dialogs and replies are delivered on it. The helpers chain dialogs by passing
 * the last seen dialog to TestSupport.nextDialog, so the order of calls decides which dialog a
 * test is holding.
 */
package li.makemoney.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.NotificationsDialogTask;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import li.makemoney.Concepto;
import li.makemoney.TestSupport;
import li.makemoney.activities.HistorialPuntosActivity;
import li.makemoney.activities.LoginActivity;
import li.makemoney.activities.PrincipalActivity;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.pro.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.AppPrefs;
import app.ui.AppUtils;
import events.RefreshEvent;
import server.E_ComprobarCodigo;
import li.makemoney.ServerTest;
import server.StubServer;

/** The account screen: totals, promo codes, points history, notification settings, rating and help, links, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MiCuentaFragmentTest extends ServerTest {

    @Test
    public void validCodeAddsItsFreePoints() throws Exception {
        // Starting figures for this account: 220 in total, 7 free points and 100 spent. The code
        // below should add 100 to the free points, giving 107, and to the total, giving 320.
        MiCuentaFragment screen = openAccount(TestSupport.start("marco@example.com"));
        assertEquals("220", text(screen.binding.totalPoints));
        assertEquals("7", text(screen.binding.freePoints));
        assertEquals("-100", text(screen.binding.pointsSpent));

        // The latch holds the server's reply, so the test can see the loading state (card hidden,
        // spinner shown) before any answer arrives.
        CountDownLatch answer = new CountDownLatch(1);
        server.endpoint("comprobar_codigo", (s, request) -> {
            answer.await();
            return new E_ComprobarCodigo().handle(s, request);
        });
        // The spaces and the lower case are deliberate: the code is still accepted, so it is
        // trimmed and matched without regard to case.
        AlertDialog dialog = typeCode(screen, " bienvenida ");
        assertEquals(View.GONE, screen.binding.container.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.progress.getVisibility());
        answer.countDown();
        // Releasing the latch lets the reply through, and the success dialog is then the next one
        // after the code dialog.
        AlertDialog result = TestSupport.nextDialog(dialog);
        assertEquals(screen.getString(R.string.view_history), result.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The new balance is checked in both the local copy and the server account.
        assertEquals(107, AppPrefs.getUsuario(screen.getContext()).getPuntosGratis());
        assertEquals(107, server.cuentaPorId("marco").i.pt);
        // The new movement is the last one in the stored list, and it starts out unseen.
        MovimientoPuntos movimiento = last(AppPrefs.getMovimientos(screen.getContext()));
        assertEquals(Concepto.Gratis.CODIGO, movimiento.getConcepto());
        assertEquals(100, movimiento.getPuntos());
        assertTrue(movimiento.noVisto());
        // The totals on screen are only redrawn after a delay, so the looper is run four seconds
        // ahead before the figures are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("320", text(screen.binding.totalPoints));
        assertEquals("320", text(screen.binding.header.value));
        assertEquals("107", text(screen.binding.freePoints));
        assertEquals(View.VISIBLE, screen.binding.container.getVisibility());
        assertEquals(View.GONE, screen.binding.progress.getVisibility());
        // An unseen movement highlights the points-history card.
        assertTrue(marked(screen.binding.pointsHistory));
    }

    @Test
    public void usedExpiredAndWrongCodesAreRefused() throws Exception {
        MiCuentaFragment screen = openAccount(TestSupport.start("marco@example.com"));
        // The first send redeems the code and is closed with the negative button. The movement
        // count is taken only after it, so later refusals can be checked to add nothing.
        press(sendCode(screen, "BIENVENIDA"), AlertDialog.BUTTON_NEGATIVE);
        int movimientos = AppPrefs.getMovimientos(screen.getContext()).size();

        // Same code with different case: refused as already used, not as wrong. Below, only the
        // plainly wrong code counts as an attempt: intentosCodigo ends at 1 after the three
        // refusals.
        assertError(screen, sendCode(screen, "Bienvenida"), R.string.already_used_code_title, screen.getString(R.string.already_used_code_text));
        assertError(screen, sendCode(screen, "VERANO2020"), R.string.expired_code_title, screen.getString(R.string.expired_code_text));
        assertError(screen, sendCode(screen, "REGALO"), R.string.invalid_code_title, screen.getString(R.string.invalid_code_text));
        assertEquals(107, AppPrefs.getUsuario(screen.getContext()).getPuntosGratis());
        assertEquals(107, server.cuentaPorId("marco").i.pt);
        assertEquals(movimientos, AppPrefs.getMovimientos(screen.getContext()).size());
        assertEquals(1, (int) server.datos.intentosCodigo.get("marco"));
    }

    @Test
    public void fromThirtyWrongCodesOnTheAttemptsLeftAreShownUntilNoneIsLeft() throws Exception {
        // Trace: 48 earlier failures, so the next one (49) shows 1 attempt left and the one after
        // (50) shows 0.
        MiCuentaFragment screen = openAccount(TestSupport.start("nico@example.com")); // 48 wrong codes so far
        assertError(screen, sendCode(screen, "REGALO"), R.string.invalid_code_title, screen.getString(R.string.invalid_code_attempt_text, 1));
        assertError(screen, sendCode(screen, "REGALO"), R.string.invalid_code_title, screen.getString(R.string.invalid_code_attempt_text, 0));
        // Once no attempt is left, even a code that worked for another account is refused as
        // invalid, and no points are given.
        assertError(screen, sendCode(screen, "BIENVENIDA"), R.string.invalid_code_title, screen.getString(R.string.invalid_code_attempt_text, 0));
        assertEquals(0, server.cuentaPorId("nico").i.pt);
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        MiCuentaFragment screen = openAccount(TestSupport.start("marco@example.com"));
        // A code of only spaces counts as empty after trimming.
        AlertDialog dialog = typeCode(screen, "   ");
        // The short sleep gives any background send time to happen before the log is checked. The
        // code dialog closes, and no newer dialog appears.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(server.log.stream().anyMatch(l -> l.startsWith("POST comprobar_codigo")));
        assertEquals(View.VISIBLE, screen.binding.container.getVisibility());
    }

    @Test
    public void serverAndConnectionErrorsGiveTheCardBack() throws Exception {
        MiCuentaFragment screen = openAccount(TestSupport.start("marco@example.com"));
        // Replacing the stored id under key "e" makes the server fail the request. The error title
        // is formatted with 1.
        AppPrefs.putString(screen.getContext(), "e", "nadie"); // an id the server doesn't know
        assertError(screen, sendCode(screen, "BIENVENIDA"), screen.getString(R.string.server_error_title, 1), screen.getString(R.string.please_retry));
        // With the server stopped, the request cannot connect. A new server is started afterwards
        // and stored in the shared field for the tests that follow.
        server.stop();
        assertError(screen, sendCode(screen, "BIENVENIDA"), screen.getString(R.string.connection_error_title), screen.getString(R.string.connection_error_text));
        server = new StubServer(StubServer.defaultDir()).start(0);
    }

    @Test
    public void figuresFollowResumeAndEvents() throws Exception {
        PrincipalActivity principal = TestSupport.start("marco@example.com");
        MiCuentaFragment screen = openAccount(principal);
        assertFalse(marked(screen.binding.pointsHistory));
        // Another account's data is written under key "i". The pause and resume then show that the
        // screen reloads its figures from the stored user on resume.
        AppPrefs.putString(principal, "i", server.gson.toJson(server.cuentaPorId("luis").i));
        TestSupport.principalController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300", text(screen.binding.totalPoints));
        assertEquals("300", text(screen.binding.pointsEarnedByOffers));
        assertEquals("0", text(screen.binding.pointsSpent));

        // An unseen movement is added directly. The RefreshEvent alone must be enough to turn on
        // the history highlight, with no resume.
        AppPrefs.addMovimiento(principal, new MovimientoPuntos(Concepto.Gratis.REGALO, "", 5, AppUtils.currentDateTime(), false));
        EventBus.getDefault().post(new RefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(marked(screen.binding.pointsHistory));
    }

    @Test
    public void historyListsMovementsAndMarksThemSeen() throws Exception {
        PrincipalActivity principal = TestSupport.start("marco@example.com");
        MiCuentaFragment screen = openAccount(principal);
        // Redeeming a code is the way to get an unseen 100-point movement for the history to list.
        press(sendCode(screen, "BIENVENIDA"), AlertDialog.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(marked(screen.binding.pointsHistory));

        screen.binding.pointsHistory.performClick();
        Intent intent = shadowOf(principal).getNextStartedActivity();
        assertEquals(HistorialPuntosActivity.class.getName(), intent.getComponent().getClassName());
        HistorialPuntosActivity history = Robolectric.buildActivity(HistorialPuntosActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The history screen's content view is taken to be the list itself, and its first row to
        // be the newest movement.
        RecyclerView list = (RecyclerView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        View row = list.getChildAt(0);
        assertEquals(screen.getString(R.string.promo_code), text(row.findViewById(R.id.nombre)));
        assertEquals(screen.getString(R.string.x_points, 100), text(row.findViewById(R.id.puntos)));
        // The row is still drawn highlighted as new, yet opening the history has already marked
        // all movements seen in the stored data.
        assertTrue(marked(row.findViewById(R.id.tarjeta)));
        assertFalse(AppPrefs.hasMovimientoNoVisto(principal));

        // Only after a resume does the account screen read the seen state again and drop its
        // highlight.
        TestSupport.principalController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(marked(screen.binding.pointsHistory));
    }

    @Test
    public void notificationsOpenTheChosenChannelsSettings() throws Exception {
        PrincipalActivity principal = TestSupport.start("marco@example.com");
        MiCuentaFragment screen = openAccount(principal);
        int[] buttons = {R.id.chat, R.id.referral, R.id.points};
        int[] channels = {R.string.chat_notification_channel_id, R.string.referral_notification_channel_id, R.string.points_notification_channel_id};
        AlertDialog dialog = null;
        // The settings dialog is opened again for each channel, because tapping a channel button
        // dismisses it. The button array and the channel array must stay in the same order.
        for (int i = 0; i < buttons.length; i++) {
            screen.binding.notifications.performClick();
            dialog = TestSupport.nextDialog(dialog);
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            Intent intent = shadowOf(principal).getNextStartedActivity();
            assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.getAction());
            assertEquals(screen.getString(channels[i]), intent.getStringExtra(Settings.EXTRA_CHANNEL_ID));
            assertEquals(principal.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        }
    }

    @Test
    public void beforeAndroid8TheSwitchesAreSaved() throws Exception {
        PrincipalActivity principal = TestSupport.start("marco@example.com");
        // The stored flags are the inverse of the switches: "D" true shows the referral switch
        // off. After the switches are flipped, chat (off) stores "C" true, and referral and points
        // (on) store "D" and "E" false.
        AppPrefs.putBoolean("D", true, principal); // referral notices silenced
        // The task is run directly with the value 13, instead of through the account screen, to
        // get the dialog that holds switches.
        new NotificationsDialogTask(principal, 13).run();
        AlertDialog dialog = TestSupport.nextDialog(null);
        SwitchCompat chat = dialog.findViewById(R.id.chat);
        SwitchCompat referral = dialog.findViewById(R.id.referral);
        assertTrue(chat.isChecked());
        assertFalse(referral.isChecked());
        chat.setChecked(false);
        referral.setChecked(true);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppPrefs.getBoolean(principal, "C"));
        assertFalse(AppPrefs.getBoolean(principal, "D"));
        assertFalse(AppPrefs.getBoolean(principal, "E"));
    }

    @Test
    public void fiveStarsOpenTheStorePage() throws Exception {
        PrincipalActivity principal = TestSupport.start("marco@example.com");
        MiCuentaFragment screen = openAccount(principal);
        // With five stars, the rate card stays visible until the thank-you prompt is accepted.
        // Only then is it hidden and the store page opened for this package.
        AlertDialog prompt = rate(screen, 5);
        assertEquals(screen.getString(R.string.thank_you_rating), shadowOf(prompt).getTitle());
        assertEquals(View.VISIBLE, screen.binding.rate.getVisibility());
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.GONE, screen.binding.rate.getVisibility());
        assertEquals("https://play.google.com/store/apps/details?id=" + principal.getPackageName(),
                shadowOf(principal).getNextStartedActivity().getDataString());
    }

    @Test
    public void fewerStarsOfferHelpDownToTheSupportEmail() throws Exception {
        PrincipalActivity principal = TestSupport.start("marco@example.com");
        MiCuentaFragment screen = openAccount(principal);
        // With fewer stars, the rate card is hidden at once. Each negative press leads to the next
        // help prompt, in the order of the titles, until the email prompt comes.
        AlertDialog prompt = rate(screen, 3);
        assertEquals(View.GONE, screen.binding.rate.getVisibility());
        int[] titles = {R.string.ask_something, R.string.need_help, R.string.upgrade_pro_version_title};
        for (int title : titles) {
            assertEquals(screen.getString(title), shadowOf(prompt).getTitle());
            press(prompt, AlertDialog.BUTTON_NEGATIVE);
            prompt = TestSupport.nextDialog(prompt);
        }
        assertEquals(screen.getString(R.string.send_email), shadowOf(prompt).getTitle());
        // Nothing is started until the email prompt is accepted; that acceptance starts a SENDTO
        // intent addressed to support.
        assertNull(shadowOf(principal).getNextStartedActivity());
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        Intent email = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getDataString().startsWith("mailto:support@app.example?subject="));
    }

    @Test
    public void linksAreVisitedInACustomTab() throws Exception {
        PrincipalActivity principal = TestSupport.start("marco@example.com");
        MiCuentaFragment screen = openAccount(principal);
        CardView[] cards = {screen.binding.facebook, screen.binding.instagram, screen.binding.telegram, screen.binding.twitter,
                screen.binding.discord, screen.binding.privacyPolicy, screen.binding.termsAndConditions};
        // A key marks a card that is highlighted until it is first visited, and visiting stores
        // the key as true. A null key means the card is never highlighted, and visiting it stores
        // nothing.
        String[] keys = {"5", "I", "H", "6", "G", null, null};
        int[] links = {R.string.facebook_link, R.string.instagram_link, R.string.telegram_link, R.string.twitter_link,
                R.string.discord_link, R.string.privacy_policy_link, R.string.terms_and_conditions_link};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(keys[i] != null, marked(cards[i]));
            cards[i].performClick();
            Intent tab = shadowOf(principal).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals(screen.getString(links[i]), tab.getDataString());
            // The session extra shows that the link was opened as a custom tab, not in a plain
            // browser view.
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
            if (keys[i] != null) {
                assertTrue(AppPrefs.getBoolean(principal, keys[i]));
            }
        }
        // Highlights are only recomputed on resume, so all cards are checked as unmarked after
        // one.
        TestSupport.principalController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        for (CardView card : cards) {
            assertFalse(marked(card));
        }
    }

    @Test
    public void logoutSignsOutAndForgetsTheUser() throws Exception {
        PrincipalActivity principal = TestSupport.start("marco@example.com");
        MiCuentaFragment screen = openAccount(principal);
        NotificationManager notifications = (NotificationManager) principal.getSystemService(Context.NOTIFICATION_SERVICE);
        // A posted notification lets the test check that logging out clears notifications.
        notifications.notify(7, new NotificationCompat.Builder(principal, "canal_puntos").setSmallIcon(R.mipmap.ic_launcher).build());

        screen.binding.logout.performClick();
        AlertDialog confirm = TestSupport.nextDialog(null);
        assertEquals(screen.getString(R.string.logout_text), shadowOf(confirm).getMessage());
        // Declining the confirmation leaves the main screen running.
        press(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(principal.isFinishing());
        screen.binding.logout.performClick();
        confirm = TestSupport.nextDialog(confirm);
        press(confirm, AlertDialog.BUTTON_POSITIVE);

        assertTrue(principal.isFinishing());
        assertEquals(0, shadowOf(notifications).size());
        // Logging out empties the "datos" preferences file.
        assertTrue(principal.getSharedPreferences("datos", Context.MODE_PRIVATE).getAll().isEmpty());
        // A fresh login screen shows its sign-in button. The server log holds only the sign-in
        // from the test's start, so the forgotten user is not signed in again by itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.binding.signIn.getVisibility());
        assertEquals(1, server.log.stream().filter(l -> l.startsWith("POST iniciar_sesion")).count());
    }

    // ---- helpers ----

    private static MiCuentaFragment openAccount(PrincipalActivity principal) {
        // Switching tabs through the bottom navigation, then idling, lets the fragment transaction
        // finish before the container is read.
        principal.binding.navigation.setSelectedItemId(R.id.mi_cuenta);
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every pending started activity, so later getNextStartedActivity calls only see
        // what the account screen starts.
        while (shadowOf(principal).getNextStartedActivity() != null) {
            // what the start opened (the notification permission request) is not this screen's
        }
        return (MiCuentaFragment) principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    /** Taps the promo-code card, types the code, presses OK and returns the dialog the reply opens. */
    private static AlertDialog sendCode(MiCuentaFragment screen, String code) throws Exception {
        // The reply dialog comes after the code dialog. The extra idle lets the screen restore its
        // card and hide the spinner before assertError checks them.
        AlertDialog reply = TestSupport.nextDialog(typeCode(screen, code));
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** Taps the promo-code card, types the code, presses OK and returns the code dialog. */
    private static AlertDialog typeCode(MiCuentaFragment screen, String code) throws Exception {
        // The latest dialog is recorded before the tap, so the code dialog is found as the one
        // after it, even when earlier tests left dialogs open.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        screen.binding.promoCodes.performClick();
        AlertDialog dialog = TestSupport.nextDialog(before);
        ((EditText) dialog.findViewById(R.id.codigo_promocional_valor)).setText(code);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    /** Presses a dialog's button (its click is handled on the main looper). */
    private static void press(AlertDialog dialog, int button) {
        // A button tap only posts its handler, so without idling, the dialog result and any
        // follow-up would not exist yet.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The title may be a string resource id or an already formatted string, as with the server
     * error title that takes an argument. Every error also hands the card back: container visible,
     * spinner gone. The dialog is then dismissed.
     */
    private static void assertError(MiCuentaFragment screen, AlertDialog dialog, Object title, String message) {
        assertEquals(title instanceof Integer ? screen.getString((Integer) title) : title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertEquals(View.VISIBLE, screen.binding.container.getVisibility());
        assertEquals(View.GONE, screen.binding.progress.getVisibility());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps the rate card, gives the stars and returns the prompt that follows. */
    private static AlertDialog rate(MiCuentaFragment screen, int stars) throws Exception {
        screen.binding.rate.performClick();
        // Passing null takes the latest dialog; this works because no earlier dialog is open in
        // the rating tests.
        AlertDialog dialog = TestSupport.nextDialog(null);
        ((RatingBar) dialog.findViewById(R.id.valoracion)).setRating(stars);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        AlertDialog prompt = TestSupport.nextDialog(dialog);
        shadowOf(Looper.getMainLooper()).idle();
        return prompt;
    }

    /** Whether the card carries the highlight of something new. */
    private static boolean marked(View card) {
        // A card is marked when its background is the highlight colour verde_azulado_400; any
        // other colour counts as unmarked.
        return ((CardView) card).getCardBackgroundColor().getDefaultColor() == ContextCompat.getColor(card.getContext(), R.color.verde_azulado_400);
    }

    private static MovimientoPuntos last(List<MovimientoPuntos> movimientos) {
        // Assumes a non-empty list; on an empty one, get(-1) throws.
        return movimientos.get(movimientos.size() - 1);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
