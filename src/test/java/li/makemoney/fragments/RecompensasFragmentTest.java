/*
 * Drives the rewards fragment inside the main activity under Robolectric, against the stub server
 * inherited from ServerTest. It covers the country choice, the points each reward costs after
 * currency conversion, and each outcome of the payout dialog. The helpers open the screen through
 * the bottom navigation, pick a country in the title spinner, tap a reward card and fill the
 * payout dialog. Each helper idles the main looper so that posted work and dialogs exist before
 * the assertions read them. Rate requests and payout requests reach the stub server, whose log and
 * account data the tests read to check what was sent and what changed. Two tests restart the
 * server without rate answers, so the only rate replies are those from the endpoints they add.
 */
package li.makemoney.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import li.makemoney.Concepto;
import li.makemoney.TestSupport;
import li.makemoney.activities.LoginActivity;
import li.makemoney.activities.PrincipalActivity;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.datos.Recompensa;
import li.makemoney.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.AppPrefs;
import binding.ItemPointsBinding;
import li.makemoney.ServerTest;
import server.StubServer;

/** The rewards screen: the catalogue of the chosen country at its exchange rate, and the payout request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class RecompensasFragmentTest extends ServerTest {

    /** Also: "INT" heads the countries, and the chosen one is kept for the next visit. */
    @Test
    public void usdCountryListsItsOwnRewardsAtFaceValue() throws Exception {
        // Starting signs in the given e-mail and returns the main activity; the first open shows
        // the default country, before any choice has been kept.
        PrincipalActivity principal = TestSupport.start("rosa@example.com");
        RecompensasFragment screen = openRewards(principal);
        assertEquals("INT", screen.pais.getCodigoPais()); // the server's default country "j"
        assertEquals("INT", screen.paises.get(0).getCodigoPais());
        // The test chooses US, leaves for the offers tab and reopens the screen, which builds a
        // new fragment, so the US assertions show the choice outlived the fragment instance.
        chooseCountry(screen, "US");
        principal.binding.navigation.setSelectedItemId(R.id.ofertas);
        screen = openRewards(principal);

        assertEquals("US", screen.pais.getCodigoPais());
        // names("INT", "US") expands the regions into enum constant names in declaration order, so
        // this checks both which rewards are listed and their order: international ones first,
        // then the country's.
        assertEquals(names("INT", "US"), names(screen.recompensas));
        for (Recompensa recompensa : screen.recompensas) {
            // A USD country needs no conversion, so each reward's points equal its catalogue
            // price.
            assertEquals(recompensa.getConcepto().price, recompensa.getPuntos());
        }
        // The adapter's count matching the list shows the RecyclerView was given that same list.
        assertEquals(screen.recompensas.size(), screen.binding.list.getAdapter().getItemCount());
        // An empty GET log shows that no rate was fetched for INT or US.
        assertTrue(server.log.stream().noneMatch(l -> l.startsWith("GET ")));
    }

    @Test
    public void otherCurrencyListsItsRewardsAtTheServedRate() throws Exception {
        RecompensasFragment screen = openRewards(TestSupport.start("rosa@example.com"));
        chooseCountry(screen, "ES");
        // The ES rewards arrive only after the rate reply comes back on another thread, so the
        // test polls until the list reaches the expected size instead of idling once.
        TestSupport.waitFor(() -> screen.recompensas.size() == names("INT", "ES").size());
        assertEquals(names("INT", "ES"), names(screen.recompensas));
        // Points run at 1000 per US dollar, as PP10USD at 10000 shows: 5 EUR × 1.08 = 5.40 USD, so
        // 5400 points.
        assertEquals(5400, puntos(screen, "AMES05EUR")); // 5 EUR at 1.08 USD
        assertEquals(10000, puntos(screen, "PP10USD"));
        // The rate request carries today's date, formatted yyyy-MM-dd, as its d query parameter.
        assertTrue(server.log.contains("GET /gh/fawazahmed0/currency-api@1/latest/currencies/eur/usd.min.json?d="
                + new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA).format(new Date())));
    }

    /** The user goes back to the country before its first rate has come: its rewards are listed once. */
    @Test
    public void countryChosenAgainWhileItsRateIsComingListsItsRewardsOnce() throws Exception {
        // The 300 ms delay keeps the first ES rate request in flight while the user switches to
        // INT and back to ES.
        startServerWithoutRates().pathEndpoint(".*/eur/usd.min.json", (s, request) -> {
            Thread.sleep(300);
            return "{\"date\": \"2024-03-01\", \"usd\": 1.08}";
        });
        RecompensasFragment screen = openRewards(TestSupport.start("rosa@example.com"));
        chooseCountry(screen, "ES");
        chooseCountry(screen, "INT");
        chooseCountry(screen, "ES");
        // The test waits until two rate GETs are logged, one per ES choice, then sleeps past the
        // 300 ms delay so that both replies have returned.
        TestSupport.waitFor(() -> server.log.stream().filter(l -> l.startsWith("GET ")).count() == 2);
        Thread.sleep(500);
        // Idling runs what both replies posted to the main thread; the assertion then shows the ES
        // rewards were added once, not once per reply.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(names("INT", "ES"), names(screen.recompensas));
    }

    @Test
    public void payoutWithEnoughPointsSpendsThem() throws Exception {
        RecompensasFragment screen = openRewards(TestSupport.start("rosa@example.com"));
        // The dialog's title joins the reward's amount, its currency and the payout method's name.
        AlertDialog payout = tapReward(screen, "PP05USD");
        assertEquals("5 USD PayPal", ((TextView) payout.findViewById(R.id.titulo_recompensa)).getText().toString());
        // The address is typed with spaces and capitals; the server records it trimmed and
        // lower-cased, as the cuentasPago check below shows.
        AlertDialog done = request(payout, " Rosa.Pagos@example.com ");

        assertEquals(screen.getString(R.string.congratulations), shadowOf(done).getTitle());
        assertEquals(screen.getString(R.string.redeemed_account_reward, "PayPal"), shadowOf(done).getMessage());
        // The account starts at 8000 points (the refused-payout tests keep that figure), so the
        // 5000-point reward leaves 3000, both saved locally and shown in the header.
        assertEquals(3000, AppPrefs.getUsuario(screen.getContext()).getPuntosActuales());
        assertEquals(5000, server.cuentaPorId("rosa").i.pg);
        assertEquals("3000", ((ItemPointsBinding) screen.binding.content).value.getText().toString());
        List<MovimientoPuntos> movimientos = AppPrefs.getMovimientos(screen.getContext());
        // The newest movement is the last in the list; it holds the reward's concept and minus its
        // 5000-point price.
        MovimientoPuntos movimiento = movimientos.get(movimientos.size() - 1);
        assertEquals(Concepto.Recompensa.PP05USD, movimiento.getConcepto());
        assertEquals(-5000, movimiento.getPuntos());
        assertEquals(List.of("rosa"), server.datos.cuentasPago.get("rosa.pagos@example.com"));
        // After a payout the header is hidden, and the list container and subtitle show again.
        assertEquals(View.GONE, screen.binding.header.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.container.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.subtitle.getVisibility());
    }

    @Test
    public void newUserWithoutEnoughPointsIsRefusedAndGetsTheServersBalance() throws Exception {
        // A first sign-in asks for a user id in a dialog; confirming one creates an account with 0
        // points.
        LoginActivity login = TestSupport.signIn("rocio@example.com");
        AlertDialog userId = TestSupport.nextDialog(null);
        ((EditText) userId.findViewById(R.id.id_usuario_valor)).setText("rocio");
        userId.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecompensasFragment screen = openRewards(TestSupport.principal(login));
        assertEquals("0", ((ItemPointsBinding) screen.binding.content).value.getText().toString());
        AlertDialog payout = tapReward(screen, "PP05USD");
        // Changing the server account after the dialog opened makes the server's balance differ
        // from the app's 0, so the 1200 asserted below can only come from the refusal reply.
        server.cuentaPorId("rocio").i.pv = 1200; // earned meanwhile, still short of 5000
        AlertDialog refused = request(payout, "rocio@example.com");

        assertEquals(screen.getString(R.string.insufficient_points), shadowOf(refused).getMessage());
        assertEquals(1200, AppPrefs.getUsuario(screen.getContext()).getPuntosActuales());
        assertEquals("1200", ((ItemPointsBinding) screen.binding.content).value.getText().toString());
        assertEquals(0, server.cuentaPorId("rocio").i.pg);
        assertTrue(AppPrefs.getMovimientos(screen.getContext()).isEmpty());
        assertEquals(null, server.datos.cuentasPago.get("rocio@example.com"));
        // After the refusal the list still holds only the default country's rewards.
        assertEquals(names("INT"), names(screen.recompensas));
    }

    @Test
    public void emailRewardRefusesAnInvalidAddressThenSendsAValidOne() throws Exception {
        RecompensasFragment screen = openRewards(TestSupport.start("rosa@example.com"));
        AlertDialog payout = tapReward(screen, "RB400RB");
        ((EditText) payout.findViewById(R.id.valor_cuenta)).setText("rosa.example.com");
        payout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog stays open with its inline error and no payout request is logged, so the
        // check runs before any request is sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payout.isShowing());
        assertEquals(screen.getString(R.string.email_address_error),
                ((TextInputLayout) payout.findViewById(R.id.cuenta)).getError().toString());
        assertTrue(server.log.stream().noneMatch(l -> l.startsWith("POST solicitar_recompensa")));

        AlertDialog done = request(payout, "rosa@example.com");
        assertEquals(screen.getString(R.string.redeemed_account_reward, screen.getString(R.string.email)), shadowOf(done).getMessage());
        assertEquals(3000, server.cuentaPorId("rosa").i.po - server.cuentaPorId("rosa").i.pg);
    }

    @Test
    public void fourthUserOnOneAddressIsRefused() throws Exception {
        RecompensasFragment screen = openRewards(TestSupport.start("rosa@example.com"));
        // The stub data already ties three other users to this address, so a fourth is refused and
        // the address's list stays at those three.
        AlertDialog refused = request(tapReward(screen, "PP05USD"), "Compartida@example.com");

        assertEquals(screen.getString(R.string.generic_error_title), shadowOf(refused).getTitle());
        assertEquals(screen.getString(R.string.max_3_users_same_account, "PayPal"), shadowOf(refused).getMessage());
        // Nothing is spent: the local balance stays at the starting 8000.
        assertEquals(8000, AppPrefs.getUsuario(screen.getContext()).getPuntosActuales());
        assertEquals(0, server.cuentaPorId("rosa").i.pg);
        assertEquals(List.of("marta", "jorge", "lola"), server.datos.cuentasPago.get("compartida@example.com"));
        assertEquals(View.VISIBLE, screen.binding.subtitle.getVisibility());
    }

    /** Each other error the reply names: its dialog, the lists shown again, nothing spent. */
    @Test
    public void serverErrorsShowTheirDialogs() throws Exception {
        RecompensasFragment screen = openRewards(TestSupport.start("rosa@example.com"));
        // Each row pairs an error code named in the reply with the dialog title expected for it;
        // the server-error title embeds the 7 that the stub adds to every reply.
        String[][] errors = {
                {"version", screen.getString(R.string.update_error_title)},
                {"mantenimiento_servidor", screen.getString(R.string.server_maintenance_error_title)},
                {"expulsado", screen.getString(R.string.suspended_account_error_title)},
                {"baja", screen.getString(R.string.expired_account_error_title)},
                {"servidor", screen.getString(R.string.server_error_title, 7)},
        };
        for (String[] error : errors) {
            // The endpoint is replaced on each pass, so each request gets the current row's error;
            // the lambda captures that row.
            server.endpoint("solicitar_recompensa", (s, request) -> {
                JsonObject reply = StubServer.error(error[0]);
                reply.addProperty("numeroErrorServidor", 7);
                return reply;
            });
            AlertDialog shown = request(tapReward(screen, "PP05USD"), "rosa@example.com");
            // The error code is the assertion message, so a failure names the row that broke.
            assertEquals(error[0], error[1], shadowOf(shown).getTitle());
            assertEquals(View.VISIBLE, screen.binding.container.getVisibility());
            assertEquals(View.GONE, screen.binding.header.getVisibility());
            // Dismissing makes the next pass's nextDialog wait for a new dialog rather than return
            // this one.
            shown.dismiss();
        }
        // After all five errors the balance is still the starting 8000.
        assertEquals(8000, AppPrefs.getUsuario(screen.getContext()).getPuntosActuales());
    }

    /** The four tries go to the four addresses in turn (an unreadable reply fails its try); when all fail, each reward costs its least price. */
    @Test
    public void rateUnavailableOnEveryTryGivesTheLeastPrices() throws Exception {
        // min.json paths answer "null" and plain .json paths answer HTML, and the server has no
        // other rate answers, so all four tries fail.
        startServerWithoutRates().pathEndpoint("^/gh/.*/usd\\.min\\.json$", (s, request) -> "null")
                .pathEndpoint("^/gh/.*/usd\\.json$", (s, request) -> "<html>Bad gateway</html>");
        RecompensasFragment screen = openRewards(TestSupport.start("rosa@example.com"));
        chooseCountry(screen, "MX");
        TestSupport.waitFor(() -> screen.recompensas.size() == names("INT", "MX").size());

        // substring(4, indexOf('?')) drops the "GET " prefix and the date query, leaving the
        // paths; the order shows min.json, then plain .json, on each of the two host paths.
        assertEquals(List.of("/gh/fawazahmed0/currency-api@1/latest/currencies/mxn/usd.min.json",
                "/gh/fawazahmed0/currency-api@1/latest/currencies/mxn/usd.json",
                "/fawazahmed0/currency-api/1/latest/currencies/mxn/usd.min.json",
                "/fawazahmed0/currency-api/1/latest/currencies/mxn/usd.json"),
                server.log.stream().filter(l -> l.startsWith("GET ")).map(l -> l.substring(4, l.indexOf('?'))).collect(Collectors.toList()));
        // With every try failed, each reward's points equal its catalogue price, as in the USD
        // case.
        for (Recompensa recompensa : screen.recompensas) {
            assertEquals(recompensa.getConcepto().price, recompensa.getPuntos());
        }
    }

    // ---- helpers ----

    /** The stub server with the accounts alone: the currency API answers nothing but what a test adds. */
    private StubServer startServerWithoutRates() throws Exception {
        // The running server is stopped before a new one starts on a fresh temporary directory
        // that holds only the copied accounts file.
        server.stop();
        Path dir = Files.createTempDirectory("rates");
        Files.copy(StubServer.defaultDir().resolve("datos.json"), dir.resolve("datos.json"));
        // The new server replaces the inherited field, so later assertions read its log and data;
        // the system property points the app at its url.
        server = new StubServer(dir).start(0);
        System.setProperty("makemoney.server", server.url());
        return server;
    }

    private static RecompensasFragment openRewards(PrincipalActivity principal) {
        principal.binding.navigation.setSelectedItemId(R.id.recompensas);
        // The fragment is whatever sits in the container after navigation; the cast fails if
        // another screen is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the first layout reports the first selection
        return (RecompensasFragment) principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    private static void chooseCountry(RecompensasFragment screen, String code) {
        // A code missing from paises selects nothing, and the screen keeps its country.
        for (int i = 0; i < screen.paises.size(); i++) {
            if (screen.paises.get(i).getCodigoPais().equals(code)) {
                // setSelection(int) under Robolectric reports the selection once more by itself.
                ((Spinner) screen.binding.title).setSelection(i, false);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the spinner reports the selection
    }

    /** Taps the reward's card and returns the payout dialog it opens. */
    private static AlertDialog tapReward(RecompensasFragment screen, String name) throws Exception {
        // The latest dialog before the tap is kept so that nextDialog waits for a different one,
        // the payout dialog.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView list = screen.binding.list;
        int position = names(screen.recompensas).indexOf(name);
        // Scrolling and then idling lays out the card, since findViewHolderForAdapterPosition
        // finds only positions that have a view.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tarjeta).performClick();
        return TestSupport.nextDialog(before);
    }

    private static AlertDialog request(AlertDialog payout, String account) throws Exception {
        ((EditText) payout.findViewById(R.id.valor_cuenta)).setText(account);
        // nextDialog(payout) waits for a dialog other than the payout one: the success, refusal or
        // error reply.
        payout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return TestSupport.nextDialog(payout);
    }

    private static int puntos(RecompensasFragment screen, String name) {
        // Finds the reward by its enum name among those shown and returns its converted points.
        return screen.recompensas.get(names(screen.recompensas).indexOf(name)).getPuntos();
    }

    /**
     * Gathers every reward constant whose region matches, with regions in argument order and
     * constants in declaration order within each; an unknown region adds nothing.
     */
    private static List<String> names(String... regions) {
        List<String> names = new ArrayList<>();
        for (String region : regions) {
            for (Concepto.Recompensa recompensa : Concepto.Recompensa.values()) {
                if (recompensa.region.equals(region)) {
                    names.add(recompensa.name());
                }
            }
        }
        return names;
    }

    /**
     * Maps the shown rewards to their constant names so they compare directly with
     * names(String...).
     */
    private static List<String> names(List<Recompensa> recompensas) {
        List<String> names = new ArrayList<>();
        for (Recompensa recompensa : recompensas) {
            names.add(recompensa.getConcepto().name());
        }
        return names;
    }
}
