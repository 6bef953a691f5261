/*
 * Drives the four offer walls from the main screen against the stub server. A card click plus its
 * help confirmation starts a wall activity, whose RecyclerView is laid out at a fixed size so the
 * rows can be read. Tapping a row opens a detail dialog; "Earn" stores the offer under the wall's
 * started-offers preference and opens a link, and a points push given to NotificationHelper marks
 * it fulfilled. The helpers share one pattern: note the latest dialog or started intent, act, then
 * poll TestSupport.waitFor for the next one. The last test restarts the server on a temporary copy
 * of its data to script empty, missing and malformed replies.
 */
package li.makemoney.api_anunciantes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import li.makemoney.TestSupport;
import li.makemoney.activities.PrincipalActivity;
import li.makemoney.pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppPrefs;
import app.ui.NotificationHelper;
import li.makemoney.ServerTest;
import server.StubServer;

/** The four offer walls, each opened from its card (through its help) on its network's data in stubs/server/data. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest extends ServerTest {
    /**
     * Card ids are in the same order as every per-wall array below, so index w selects one network
     * across CARDS, NAMES, POINTS, IDS, NETWORKS, LINKS and STARTED.
     */
    private static final int[] CARDS = {R.id.adgatemedia, R.id.ayetstudios, R.id.cpidroid, R.id.offertoro};
    /** What each wall lists, in its order: the data's other offers are gambling, iOS-only or not on Google Play. */
    private static final List<List<String>> NAMES = asList(
            asList("Granja Feliz", "Word Master", "Puzzle Quest"),
            asList("Quick Survey App", "Cocina Rápida", "Merge Dragons"),
            asList("Flashlight Pro", "Noticias Hoy", "Fitness Coach"),
            asList("Aprende Inglés", "Candy Blast", "Daily Cashback"));
    /** The first offer of each wall: its detail's description, points, id, network, "Earn" link. */
    private static final String[] DESCRIPTIONS = {"Descarga Granja Feliz y completa el tutorial en 3 días.",
            "Install the app and answer your first survey.", "Open and use the app.", "Instala Aprende Inglés y ábrela."};
    /**
     * These are the points shown on each wall's first offer. The second wall's 0 is displayed as
     * "∞" in the list and in the earn text, but the fulfilled message in the last test is built
     * from the raw 0.
     */
    private static final int[] POINTS = {50, 0, 3, 20};
    private static final String[] IDS = {"102", "203", "303", "402"};
    private static final String[] NETWORKS = {"ADGATEMEDIA", "AYETSTUDIOS", "CPIDROID", "OFFERTORO"};
    private static final String NO_GAID = "00000000-0000-0000-0000-000000000000";
    /**
     * These are the expected Earn links; each one ends up carrying the user id "ana", and the last
     * two also carry NO_GAID as their gaid parameter.
     */
    private static final String[] LINKS = {"https://seek.gg/vc/oKeXqA/offers/102?source_type=offer_api&s1=ana",
            "https://www.ayetstudios.com/s2s/click/203?slot=YOUR_ADSLOT_ID&external_identifier=ana",
            "https://www.cpidroid.com/click/303?uid=ana&gaid=" + NO_GAID,
            "https://www.offertoro.com/click_track/api?offer_id=402&user_id=ana&gaid=" + NO_GAID};
    /**
     * These are the preference keys under which each wall keeps its started offers as a JSON
     * array; the Earn test parses them with Gson.
     */
    private static final String[] STARTED = {"oi_gm", "oi_at", "oi_cd", "oi_ot"};

    /**
     * A fresh folder is created per test; only the empty-reply test uses it, as the server's data
     * directory.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void eachCardOpensItsWallWithTheAllowedOffersInOrder() throws Exception {
        PrincipalActivity principal = TestSupport.start("ana@example.com");
        for (int w = 0; w < 4; w++) {
            // texts waits until the adapter holds exactly three rows before reading them, so the
            // filtered offers must number three on every wall.
            RecyclerView list = list(open(principal, CARDS[w]).get());
            assertEquals(NAMES.get(w), texts(list, 3, R.id.nombre));
            // Only the first row's points are compared; the ayeT wall (w == 1) shows "∞" instead
            // of its 0.
            assertEquals(w == 1 ? "∞" : String.valueOf(POINTS[w]), texts(list, 3, R.id.puntos).get(0));
        }
        // CPIDroid is opened a second time to read its first row's call-to-action, which is
        // expected to equal the detail description in DESCRIPTIONS[2].
        assertEquals(DESCRIPTIONS[2], texts(list(open(principal, R.id.cpidroid).get()), 3, R.id.llamada_a_la_accion).get(0));
        // The assertion message prints the whole server log, so a failure shows which requests
        // were actually made.
        assertTrue(server.log.toString(), server.log.contains("GET /apiv1/vc/oKeXqA/users/ana/offers"));
    }

    /** In Spanish each text goes through language identification and translation; the stand-ins answer "und" and fail, so each keeps its text. */
    @Test
    @Config(qualifiers = "es")
    public void inAnotherLanguageEveryOfferIsListedInOrderAndItsDetailKeepsItsText() throws Exception {
        PrincipalActivity principal = TestSupport.start("ana@example.com");
        for (int w = 0; w < 4; w++) {
            Activity wall = open(principal, CARDS[w]).get();
            assertEquals(NAMES.get(w), texts(list(wall), 3, R.id.nombre));
            // Row 0 of each wall is the offer from DESCRIPTIONS, and its detail's description must
            // come back unchanged in Spanish.
            assertEquals(DESCRIPTIONS[w], text(tap(wall, 0), R.id.descripcion));
            if (w == 0) {
                // The third AdGate offer carries English steps that are listed numbered and
                // untouched.
                assertEquals(asList("1. Install and open the game", "2. Reach level 10"), steps(tap(wall, 2)));
            } else if (w == 1) {
                // For ayeT, the second offer's description is built from its missions, each
                // followed by its id in parentheses, and the same missions appear as numbered
                // steps.
                AlertDialog cocina = tap(wall, 1);
                assertEquals("Completa estas misiones: Abre la app (m0001), Sirve 20 platos (m0002).", text(cocina, R.id.descripcion));
                assertEquals(asList("1. Abre la app (m0001)", "2. Sirve 20 platos (m0002)"), steps(cocina));
            }
        }
    }

    /** Earn (twice: recorded once), back in the wall the started offer is listed first; it offers support until paid, then shows fulfilled. */
    @Test
    public void earnRecordsTheStartAndTheStartedOfferGoesFromSupportToFulfilled() throws Exception {
        PrincipalActivity principal = TestSupport.start("ana@example.com");
        // These are the support links in CARDS order. CPIDroid shows a no-support notice instead,
        // so its null entry is never read.
        String[] support = {"https://wall.adgaterewards.com/offer/contact/oKeXqA/102?s1=ana",
                "https://www.ayetstudios.com/UserManagement/submit_ticket/YOUR_APP_ID/ana/", null,
                "https://www.offertoro.com/ifr/show/YOUR_PUB_ID/ana/YOUR_APP_ID"};
        for (int w = 0; w < 4; w++) {
            ActivityController<? extends Activity> controller = open(principal, CARDS[w]);
            Activity wall = controller.get();
            // The three rows are read first so they are laid out, because card() needs view
            // holders that exist only after layout.
            texts(list(wall), 3, R.id.nombre);
            // Earn is pressed twice on the same offer; the started list checked below must still
            // hold a single entry with that offer's id.
            for (int i = 0; i < 2; i++) {
                AlertDialog detail = tap(wall, 0);
                assertEquals(wall.getString(R.string.earn_x_points, w == 1 ? "∞" : String.valueOf(POINTS[w])), text(detail, R.id.puntos));
                assertEquals(LINKS[w], earn(wall, detail));
            }
            JsonArray started = JsonParser.parseString(AppPrefs.getString(wall, STARTED[w])).getAsJsonArray();
            assertEquals(1, started.size());
            assertTrue(started.toString().contains(IDS[w]));
            // Pause and resume make the wall reload with the started offer added in front: four
            // rows, the first two carrying the first offer's name.
            controller.pause().resume(); // back from the browser
            assertEquals(asList(NAMES.get(w).get(0), NAMES.get(w).get(0)), texts(list(wall), 4, R.id.nombre).subList(0, 2));
            TestSupport.waitFor(() -> true); // the cards' styles
            int yellow = wall.getColor(R.color.amarillo_600); // a quick offer not yet started (AdGate's never are)
            // Row 0, the started copy, is never yellow; row 1 is yellow on every wall except
            // AdGate (w == 0).
            assertEquals(asList(false, w != 0), asList(card(wall, 0).getCardBackgroundColor().getDefaultColor() == yellow,
                    card(wall, 1).getCardBackgroundColor().getDefaultColor() == yellow));
            AlertDialog detail = tap(wall, 0);
            if (w == 2) {
                assertEquals(wall.getString(R.string.cpidroid_no_support), text(detail, R.id.estado_oferta_abierta));
            } else {
                // Once the offer is started, the detail's puntos view reads as the claim button
                // rather than Earn.
                assertEquals(wall.getString(R.string.claim_points), text(detail, R.id.puntos));
                detail.findViewById(R.id.puntos).performClick();
                // The positive button of the support notice is what opens the support page read on
                // the next line.
                TestSupport.nextDialog(detail).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the support notice
                assertEquals(support[w], opened(wall));
                // Waiting for the detail to close keeps it from being returned by the next tap.
                TestSupport.waitFor(() -> !detail.isShowing());
            }
            // The network pays: its push message marks the started offer fulfilled.
            Map<String, String> push = new HashMap<>();
            push.put("ih", "ana");
            push.put("uh", AppPrefs.getString(wall, "i"));
            push.put("a", NETWORKS[w]);
            push.put("ph", "50");
            // The push names the same network and offer id that Earn stored, so the app can find
            // the started offer and mark it done.
            push.put("o", IDS[w]);
            // Only AdGate's push carries an "e" value ("gf1"); the others send an empty string.
            push.put("e", w == 0 ? "gf1" : "");
            NotificationHelper.handlePointsNotification(wall, push, false);
            // A second pause and resume rebuilds the list so the fulfilled state shows in the rows
            // and the detail.
            controller.pause().resume();
            texts(list(wall), 4, R.id.nombre);
            AlertDialog fulfilled = tap(wall, 0);
            // The fulfilled detail names the raw POINTS value and hides the puntos view, while the
            // card shows a check mark in place of points.
            assertEquals(wall.getString(R.string.offer_fulfilled, POINTS[w]), text(fulfilled, R.id.estado_oferta_abierta));
            assertEquals(View.GONE, fulfilled.findViewById(R.id.puntos).getVisibility());
            assertEquals("✔", ((TextView) card(wall, 0).findViewById(R.id.puntos)).getText().toString());
        }
    }

    /** Per wall: a reply with no offers says so; a missing or unreadable one says the connection failed. */
    @Test
    public void aWallWithNothingToListSaysWhy() throws Exception {
        Path dir = tmp.getRoot().toPath();
        // Only datos.json is copied, so each wall's reply file exists only when the loop below
        // writes it.
        Files.copy(StubServer.defaultDir().resolve("datos.json"), dir.resolve("datos.json"));
        server.stop();
        // The old server is stopped and a new one started on the copied directory; the app reads
        // its address from the makemoney.server property set next.
        server = new StubServer(dir).start(0);
        System.setProperty("makemoney.server", server.url());
        TestSupport.start("ana@example.com");
        // These are, per wall in CARDS order, the file under data/ that holds that network's offer
        // reply.
        String[] files = {"apiv1/vc/oKeXqA/users/_/offers.json", "offers/get/YOUR_ADSLOT_ID.json", "api/offers.php.json", "api.json"};
        // Each entry is a well-formed reply with no offers, written in that network's own shape.
        String[] empty = {"[]", "{\"status\":\"success\",\"offers\":[]}", "{\"status\":\"ok\",\"count\":0,\"data\":{}}",
                "{\"error\":\"\",\"response\":{\"offers\":[]}}"};
        Class<?>[] walls = {OfferWall_AdGateMedia.class, OfferWall_ayeTStudios.class, OfferWall_CPIDroid.class, OfferWall_OfferToro.class};
        for (int w = 0; w < 4; w++) {
            Path file = dir.resolve("data").resolve(files[w]);
            Files.createDirectories(file.getParent());
            // There are three cases per wall, and their order matters: the empty reply writes the
            // file, the null case deletes it, and the HTML body rewrites it with text that is not
            // JSON.
            for (String reply : new String[]{empty[w], null, "<html>Bad gateway</html>"}) {
                if (reply == null) Files.delete(file);
                else Files.write(file, reply.getBytes(StandardCharsets.UTF_8));
                // Toasts are reset so that the wait below can only be satisfied by this wall's
                // toast.
                ShadowToast.reset();
                Activity wall = Robolectric.buildActivity(walls[w].asSubclass(Activity.class)).setup().get();
                TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
                // The == compares references, which holds only for the first case, where reply is
                // the very element of empty.
                assertEquals(wall.getString(reply == empty[w] ? R.string.no_offers_available : R.string.connection_error_text),
                        ShadowToast.getTextOfLatestToast());
                // In every case, the wall's list ends up with no rows.
                assertEquals(0, list(wall).getAdapter().getItemCount());
            }
        }
    }

    /** Taps the card, confirms its help and starts the wall the card opens. */
    private static ActivityController<? extends Activity> open(PrincipalActivity principal, int card) throws Exception {
        // The current latest dialog is captured so that nextDialog returns the help dialog this
        // click opens.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        principal.findViewById(card).performClick();
        TestSupport.nextDialog(before).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        // Started intents are taken one by one until one names a component; intents without a
        // component are skipped.
        TestSupport.waitFor(() -> {
            Intent started = shadowOf(principal).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started;
            return next[0] != null;
        });
        // The wall class is resolved from the intent's component name and started with that same
        // intent as its launch intent.
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup();
    }

    private static RecyclerView list(Activity wall) {
        // The wall's list is taken to be the first child of its content view.
        return (RecyclerView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The text of one view of each row, once the list has count rows. */
    private static List<String> texts(RecyclerView list, int count, int view) throws Exception {
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        // Measuring and laying out at a fixed 1080×4000 makes the RecyclerView bind holders, so
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // If a row has no bound holder after layout, this line throws a NullPointerException
            // instead of failing an assertion.
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(view)).getText().toString());
        }
        return texts;
    }

    /** The steps a detail lists (two in the data). */
    private static List<String> steps(AlertDialog detail) throws Exception {
        RecyclerView steps = detail.findViewById(R.id.lista_eventos);
        // The steps list must be visible; its rows are then read the same way as a wall's rows,
        // expecting exactly two.
        assertEquals(View.VISIBLE, steps.getVisibility());
        return texts(steps, 2, R.id.descripcion);
    }

    private static CardView card(Activity wall, int row) {
        // This works only on rows already laid out by an earlier texts call.
        return list(wall).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tarjeta);
    }

    private static AlertDialog tap(Activity wall, int row) throws Exception {
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        card(wall, row).performClick();
        // This returns the dialog opened after the one captured before the click, which is the
        // tapped offer's detail.
        return TestSupport.nextDialog(before);
    }

    /** Presses "Earn": the link opened, once the detail has closed (after the start is recorded). */
    private static String earn(Activity wall, AlertDialog detail) throws Exception {
        // In the detail, the puntos view also serves as the Earn button.
        detail.findViewById(R.id.puntos).performClick();
        String link = opened(wall);
        // Waiting for the detail to close ensures the start has been recorded before the caller
        // reads the preferences.
        TestSupport.waitFor(() -> !detail.isShowing());
        return link;
    }

    /** The next page the app opens (a custom tab). */
    private static String opened(Activity activity) throws Exception {
        // A one-element array lets the lambda hand the found intent back out.
        Intent[] view = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only ACTION_VIEW intents count; any other started activity is consumed and skipped.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) view[0] = next;
            return view[0] != null;
        });
        return view[0].getDataString();
    }

    private static String text(AlertDialog dialog, int view) {
        return ((TextView) dialog.findViewById(view)).getText().toString();
    }
}
