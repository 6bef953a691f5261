/*
 * Tests the offers screen and what the app shows from its start under Robolectric, against the
 * stub server from ServerTest, whose datos field changes the server's answers between steps. Each
 * test signs in through start, or opens the app again through reopen. Both drain the activities
 * started so far and require a notification-permission request among them. Cards are tapped
 * through tap, which hands back the next dialog after the previous one. Per-card counters in
 * AppPrefs decide which help dialog appears. The server's request log and the started intents show
 * what each tap caused.
 */
package li.makemoney.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.AppPrefs;

import cytatro.SurveyManager;

import java.util.ArrayList;
import java.util.List;

import li.makemoney.TestSupport;
import li.makemoney.activities.ChatActivity;
import li.makemoney.activities.LoginActivity;
import li.makemoney.activities.PrincipalActivity;
import li.makemoney.api_anunciantes.OfferWall_AdGateMedia;
import li.makemoney.api_anunciantes.OfferWall_CPIDroid;
import li.makemoney.api_anunciantes.OfferWall_OfferToro;
import li.makemoney.api_anunciantes.OfferWall_ayeTStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaDestacada;
import li.makemoney.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import li.makemoney.ServerTest;

/** The offers screen from the app's start: card help and switches, surveys, video, featured offer, referral greeting. */
@RunWith(RobolectricTestRunner.class)
public class OfertasFragmentTest extends ServerTest {

    /** Taps 1-5 show the one-button help, then the two-button one; "don't show again" opens the card directly from then on. */
    @Test
    public void cardTappedThroughItsHelp() throws Exception {
        PrincipalActivity principal = start("olga@example.com");
        String url = "https://web.bitlabs.ai/?uid=olga&token=YOUR_BITLABS_TOKEN";
        AlertDialog dialog = null;
        // On taps one to five the help has a single button, and nothing opens until it is pressed.
        // The counter under "4" then equals the tap number.
        for (int tap = 1; tap <= 5; tap++) {
            dialog = tap(principal, R.id.bitlabs, dialog);
            assertEquals(principal.getString(R.string.bitlabs_help), shadowOf(dialog).getMessage().toString());
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            assertNull(shadowOf(principal).getNextStartedActivity());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(url, shadowOf(principal).getNextStartedActivity().getDataString());
            assertEquals(tap, AppPrefs.getInt(principal, "4"));
        }
        // On the sixth tap the positive button is labelled "understood", and pressing it opens the
        // card and moves the counter to 6.
        dialog = tap(principal, R.id.bitlabs, dialog);
        assertEquals(principal.getString(R.string.understood), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(url, shadowOf(principal).getNextStartedActivity().getDataString());
        assertEquals(6, AppPrefs.getInt(principal, "4"));
        // The seventh tap offers "don't show again". Pressing it opens the card and sets the
        // counter to 50. From then on a tap opens the card directly, and no newer dialog appears.
        dialog = tap(principal, R.id.bitlabs, dialog);
        assertEquals(principal.getString(R.string.dont_show_again), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(url, shadowOf(principal).getNextStartedActivity().getDataString());
        assertEquals(50, AppPrefs.getInt(principal, "4"));
        principal.findViewById(R.id.bitlabs).performClick();
        idle();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(url, shadowOf(principal).getNextStartedActivity().getDataString());
    }

    /**
     * Each card's help names the card; its button opens the card's provider when the server's switch
     * for it is on, else says there is nothing. Two sign-ins: each card once off, once on.
     */
    @Test
    public void eachCardHelpThenItsProviderOrItsSwitchMessage() throws Exception {
        String cytatro = server.url() + "/api/v1/external-panelist/YOUR_CYTATRO_CLIENT_ID/olga/surveys?access_token=";
        // Each row holds: card id, help text, the server setting that switches the card, and what
        // opens when it is on (an activity class name or a URL). The last column is the toast text
        // when it is off. Where the "on" column holds a string resource, the card still shows a
        // message.
        Object[][] cards = { // card, help, switch, what opens when on, message when off
                {R.id.adgatemedia, R.string.adgatemedia_help, 13, OfferWall_AdGateMedia.class.getName(), R.string.no_offers_available},
                {R.id.ayetstudios, R.string.ayetstudios_help, 14, OfferWall_ayeTStudios.class.getName(), R.string.no_offers_available},
                {R.id.offertoro, R.string.offertoro_help, 16, OfferWall_OfferToro.class.getName(), R.string.no_offers_available},
                {R.id.cpidroid, R.string.cpidroid_help, 19, OfferWall_CPIDroid.class.getName(), R.string.no_offers_available},
                {R.id.admantum, R.string.admantum_help, 21, "https://www.admantum.com/offers?appid=YOUR_ADMANTUM_APP_ID&uid=olga", R.string.no_offers_available},
                {R.id.bitlabs, R.string.bitlabs_help, 20, "https://web.bitlabs.ai/?uid=olga&token=YOUR_BITLABS_TOKEN", R.string.no_surveys_available},
                {R.id.cpxresearch, R.string.cpx_research_help, 18, server.url() + "/index.php?app_id=YOUR_CPX_APP_ID&ext_user_id=olga", R.string.no_surveys_available},
                {R.id.cytatro, R.string.cytatro_help, 15, cytatro, R.string.no_surveys_available},
                {R.id.pollfish, R.string.pollfish_help, 17, R.string.no_surveys_available, R.string.no_surveys_available},
                {R.id.videos, R.string.videos_help, 22, R.string.no_videos_available, R.string.no_videos_available},
        };
        AlertDialog dialog = null;
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < cards.length; i++) {
                // Round 0 turns off the cards at even positions and round 1 those at odd
                // positions. Trace: i = 0 is off in round 0 (0 % 2 == 0), so its message is
                // expected, and it is on in round 1, so its offer wall opens.
                server.datos.ajustes.addProperty(String.valueOf(cards[i][2]), i % 2 == round ? 0 : 1);
            }
            // The second round reopens the app, so the new settings arrive with a fresh sign-in.
            PrincipalActivity principal = round == 0 ? start("olga@example.com") : reopen();
            for (int i = 0; i < cards.length; i++) {
                Object[] card = cards[i];
                ShadowToast.reset();
                dialog = tap(principal, (int) card[0], dialog);
                assertEquals(principal.getString((int) card[1]), shadowOf(dialog).getMessage().toString());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
                Object expected = i % 2 == round ? card[4] : card[3];
                if (expected instanceof Integer) {
                    assertNull(shadowOf(principal).getNextStartedActivity());
                    assertEquals(principal.getString((int) expected), ShadowToast.getTextOfLatestToast());
                } else {
                    Intent[] started = new Intent[1];
                    // Some cards open only after network calls, so the test waits for the start
                    // instead of idling once.
                    TestSupport.waitFor(() -> (started[0] = shadowOf(principal).getNextStartedActivity()) != null);
                    // An explicit intent is compared by its class name and a link by its data. The
                    // panel URL ends in a token that changes, so only its prefix is compared.
                    String opened = started[0].getComponent() != null ? started[0].getComponent().getClassName() : started[0].getDataString();
                    assertTrue(opened, expected == cytatro ? opened.startsWith(cytatro) : opened.equals(expected));
                }
            }
        }
    }

    /**
     * CytaTro: a token, the supported countries and the panelist's surveys, then its survey page; the
     * card is usable again after. Once the token has expired, the 401 brings a new token and a retry.
     */
    @Test
    public void surveyThroughCytaTroRefreshingAnExpiredToken() throws Exception {
        PrincipalActivity principal = start("olga@example.com");
        OfertasFragment ofertas = ofertas(principal);
        String disponibles = "GET /api/v1/external-panelist/YOUR_CYTATRO_CLIENT_ID/olga/surveys-available";
        // The first visit needs a token, then the supported countries, then the panelist's
        // available surveys. After the tokens expire, the countries call is rejected, and a new
        // token and one retry follow.
        String[] first = {"POST /api/v1/token", "GET /api/v1/supported-countries", disponibles};
        String[] refreshed = {"GET /api/v1/supported-countries", "POST /api/v1/token", "GET /api/v1/supported-countries", disponibles};
        AlertDialog dialog = null;
        for (String[] requests : new String[][]{first, refreshed}) {
            server.log.clear();
            dialog = tap(principal, R.id.cytatro, dialog);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // While the requests run, the card has no click listener, so it cannot be tapped
            // twice, and the spinner is shown.
            assertFalse(ofertas.binding.cytatro.hasOnClickListeners());
            assertEquals(View.VISIBLE, ofertas.binding.progress.getVisibility());
            Intent[] survey = new Intent[1];
            TestSupport.waitFor(() -> (survey[0] = shadowOf(principal).getNextStartedActivity()) != null);
            assertEquals(server.url() + "/api/v1/external-panelist/YOUR_CYTATRO_CLIENT_ID/olga/surveys?access_token="
                    + SurveyManager.getInstance().token, survey[0].getDataString());
            idle();
            assertTrue(ofertas.binding.cytatro.hasOnClickListeners());
            assertEquals(View.GONE, ofertas.binding.progress.getVisibility());
            assertEquals(View.VISIBLE, ofertas.binding.container.getVisibility());
            // The exact request count shows that no extra calls were made beyond the expected
            // sequence.
            assertEquals(requests.length, server.log.size());
            for (int i = 0; i < requests.length; i++) {
                assertTrue(server.log.get(i), server.log.get(i).startsWith(requests[i]));
            }
            // Setting each stored token's second entry to zero makes every issued token expire,
            // which drives the second pass through the refresh path.
            server.datos.cytatro.tokens.values().forEach(token -> token[1] = 0L); // every token expires
        }
    }

    /** Each way CytaTro has no survey ends in the "no surveys" message with the card usable again. */
    @Test
    public void cytaTroWithoutSurveysSaysSo() throws Exception {
        PrincipalActivity principal = start("olga@example.com");
        OfertasFragment ofertas = ofertas(principal);
        // Storing 50 under "Z" skips the help dialog, so each tap goes straight to the provider.
        AppPrefs.putInt(principal, 50, "Z"); // the help was turned off
        // The cases run in order, and each undoes the previous case's change, so only one failure
        // is in place at a time.
        Runnable[] cases = {
                () -> server.datos.cytatro.clientes.put("YOUR_CYTATRO_CLIENT_ID", "another secret"),
                () -> { // a token that expires at once: its 401 is not retried twice
                    server.datos.cytatro.clientes.put("YOUR_CYTATRO_CLIENT_ID", "YOUR_CYTATRO_CLIENT_SECRET");
                    server.datos.cytatro.segundosToken = 0;
                },
                () -> { // the device's country (US) is not served
                    server.datos.cytatro.segundosToken = 3600;
                    server.datos.cytatro.paises.remove("US");
                },
                () -> {
                    server.datos.cytatro.paises.add("US");
                    server.datos.cytatro.encuestas.remove("olga");
                },
        };
        for (Runnable change : cases) {
            change.run();
            ShadowToast.reset();
            principal.findViewById(R.id.cytatro).performClick();
            // The toast comes after background requests, so the test waits for it.
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(principal.getString(R.string.no_surveys_available), ShadowToast.getTextOfLatestToast());
            assertTrue(ofertas.binding.cytatro.hasOnClickListeners());
            assertEquals(View.GONE, ofertas.binding.progress.getVisibility());
            assertNull(shadowOf(principal).getNextStartedActivity());
        }
    }

    /** The video card: plain help for 3 taps, cap 20; with no ad ready the user is told there is no video. */
    @Test
    public void rewardedVideoWithNoAdReady() throws Exception {
        PrincipalActivity principal = start("olga@example.com");
        AlertDialog dialog = null;
        // Taps one to three show the one-button help. The fourth shows the second button, and it
        // is pressed here. Each path ends with the no-video toast, since no ad is loaded.
        for (int tap = 1; tap <= 4; tap++) {
            ShadowToast.reset();
            dialog = tap(principal, R.id.videos, dialog);
            assertEquals(tap == 4 ? View.VISIBLE : View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            dialog.getButton(tap == 4 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(principal.getString(R.string.no_videos_available), ShadowToast.getTextOfLatestToast());
        }
        // Choosing "don't show again" on the video card sets its counter under "23" to 20, and the
        // next tap then shows no dialog.
        assertEquals(20, AppPrefs.getInt(principal, "23"));
        ShadowToast.reset();
        principal.findViewById(R.id.videos).performClick();
        idle();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(principal.getString(R.string.no_videos_available), ShadowToast.getTextOfLatestToast());
    }

    /** Closing a screen's intro hides it and it stays hidden: offers "N", rewards "O", account "P". */
    @Test
    public void introTooltipClosesForGood() throws Exception {
        PrincipalActivity principal = start("olga@example.com");
        int[] tabs = {R.id.ofertas, R.id.recompensas, R.id.mi_cuenta};
        int[] intros = {R.string.offers_intro, R.string.rewards_intro, R.string.my_account_intro};
        String[] keys = {"N", "O", "P"};
        for (int i = 0; i < tabs.length; i++) {
            principal.binding.navigation.setSelectedItemId(tabs[i]);
            idle();
            // The tooltip view is looked up again for each tab, since each screen has its own.
            View tooltip = principal.findViewById(R.id.tooltip_ayuda);
            assertEquals(View.VISIBLE, tooltip.getVisibility());
            assertEquals(principal.getString(intros[i]), ((TextView) tooltip.findViewById(R.id.texto_ayuda)).getText().toString());
            tooltip.findViewById(R.id.cerrar_ayuda).performClick();
            idle();
            assertEquals(View.GONE, tooltip.getVisibility());
            assertTrue(AppPrefs.getBoolean(principal, keys[i]));
        }
        // Visiting each tab again shows that the stored keys keep the intros hidden.
        for (int tab : tabs) {
            principal.binding.navigation.setSelectedItemId(tab);
            idle();
            assertEquals(View.GONE, principal.findViewById(R.id.tooltip_ayuda).getVisibility());
        }
    }

    /**
     * The featured offers come with the sign-in; the least shown one not yet installed is shown once
     * per main screen, and its button opens the offer with the user id. A sign-in keeps the counts.
     */
    @Test
    public void featuredOfferShownOncePerMainScreen() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.instalada";
        // The package is installed before sign-in so that the featured offer for an installed app
        // is filtered out.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        PrincipalActivity principal = start("dora@example.com");
        AlertDialog dialog = TestSupport.nextDialog(null);
        assertEquals("Tienda Sol", ((TextView) dialog.findViewById(R.id.titulo)).getText().toString());
        assertEquals("Haz tu primera compra", ((TextView) dialog.findViewById(R.id.descripcion)).getText().toString());
        dialog.findViewById(R.id.boton).performClick();
        Intent[] opened = new Intent[1];
        // The offer opens after the dialog closes, so both conditions are awaited together.
        TestSupport.waitFor(() -> (opened[0] = shadowOf(principal).getNextStartedActivity()) != null && !dialog.isShowing());
        // No Play services here: the advertising id is the zero one.
        assertEquals("https://track.example/o/3?uid=dora&gaid=00000000-0000-0000-0000-000000000000", opened[0].getDataString());
        List<Integer> shown = new ArrayList<>();
        for (OfertaDestacada offer : (List<OfertaDestacada>) AppPrefs.getOfertasDestacadas(principal)) {
            // Each offer is packed as id times ten plus times shown, which reads correctly while
            // the count stays below ten. [22, 32] means offer 2 at two showings and offer 3 at
            // two, one more than before.
            shown.add(offer.getID() * 10 + offer.getVecesMostrada());
        }
        assertEquals(List.of(22, 32), shown); // the installed app's offer is dropped; offer 3 shown once more
        // Leaving the tab and coming back to the same main screen shows no new dialog.
        principal.binding.navigation.setSelectedItemId(R.id.recompensas);
        principal.binding.navigation.setSelectedItemId(R.id.ofertas);
        idle();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // Opened again, the sign-in brings the same offers; each keeps the count it was shown.
        reopen();
        AlertDialog next = TestSupport.nextDialog(dialog);
        assertEquals("Dragones", ((TextView) next.findViewById(R.id.titulo)).getText().toString());
    }

    /**
     * Signed up through Olga's invitation link: the offers screen greets the user naming Olga, once;
     * "say hi" opens the chat with her.
     */
    @Test
    public void referralBonusGreeting() throws Exception {
        LoginActivity login = TestSupport.signIn("nieto@example.com");
        AlertDialog userId = TestSupport.nextDialog(null);
        // The referrer's id is stored under "rf" before the user id is confirmed, so the sign-up
        // sends it.
        AppPrefs.putString(login, "rf", "olga"); // what the install referrer's utm_content names
        ((EditText) userId.findViewById(R.id.id_usuario_valor)).setText("nieto");
        userId.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PrincipalActivity principal = TestSupport.principal(login);
        // The server links the new account to its referrer and raises the referrer's count r1 to
        // 1.
        assertEquals("olga", server.cuentaPorEmail("nieto@example.com").padre);
        assertEquals(1, server.cuentaPorId("olga").i.r1);
        AlertDialog greeting = TestSupport.nextDialog(userId);
        assertEquals(principal.getString(R.string.get_points_for_using_referral_link, "Olga", "olga"),
                shadowOf(greeting).getMessage().toString());
        // The 300-point bonus is applied asynchronously, so the test waits for the points header.
        TestSupport.waitFor(() -> ofertas(principal).binding.points.value.getText().toString().equals("300"));
        assertEquals(300, AppPrefs.getUsuario(principal).getPuntosActuales());
        assertEquals(300, AppPrefs.getMovimientos(principal).get(0).getPuntos());
        assertTrue(AppPrefs.hasMovimientoNoVisto(principal));
        greeting.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the greeting sets the counter under "10" to 0.
        assertEquals(0, AppPrefs.getInt(principal, "10"));
        Intent chat = null;
        // Several activities may have been started (the permission request, the sign-in screen).
        // Only the last chat intent is kept.
        for (Intent intent; (intent = shadowOf(principal).getNextStartedActivity()) != null; ) {
            chat = ChatActivity.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()) ? intent : chat;
        }
        assertEquals("olga", chat.getStringExtra("ID_REFERIDO"));
        // Switching tabs and back does not greet again.
        principal.binding.navigation.setSelectedItemId(R.id.recompensas);
        principal.binding.navigation.setSelectedItemId(R.id.ofertas);
        idle();
        assertEquals(greeting, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static OfertasFragment ofertas(PrincipalActivity principal) {
        // Returns whatever fragment the container holds, so the offers tab must be the one on
        // screen.
        return (OfertasFragment) principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    /** Signs in; the offers screen first asks for the notification permission. */
    private static PrincipalActivity start(String account) throws Exception {
        return permissionAsked(TestSupport.start(account));
    }

    /** The app opened again later: the launcher signs in the remembered account by itself. */
    private static PrincipalActivity reopen() throws Exception {
        // Closing the main screen first lets the new login screen sign in the remembered account
        // and start a new main screen.
        TestSupport.principalController.close();
        return permissionAsked(TestSupport.principal(Robolectric.buildActivity(LoginActivity.class).setup().get()));
    }

    /**
     * Also drains every started intent, so each test begins with an empty queue. The permission
     * request must be among the intents, whatever else was started.
     */
    private static PrincipalActivity permissionAsked(PrincipalActivity principal) {
        idle();
        List<String> started = new ArrayList<>(); // and the sign-in screen, if TestSupport left it
        for (Intent intent; (intent = shadowOf(principal).getNextStartedActivity()) != null; ) {
            started.add(intent.getAction());
        }
        assertTrue(started.contains("android.content.pm.action.REQUEST_PERMISSIONS"));
        return principal;
    }

    private static AlertDialog tap(PrincipalActivity principal, int card, AlertDialog previous) throws Exception {
        // The card's click is handled at once. Passing the previous dialog makes nextDialog find
        // only the dialog this tap opened.
        principal.findViewById(card).performClick();
        return TestSupport.nextDialog(previous);
    }

    private static void idle() {
        // Runs every task already posted to the main looper, such as click handlers and dialog
        // callbacks, but not tasks posted with a delay.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
