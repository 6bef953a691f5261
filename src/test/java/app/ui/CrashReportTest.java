/*
 * Checks the Crashlytics keys and user id recorded when a request fails. A StubServer on a free
 * port serves "falla" by throwing, and its URL is exposed through the makemoney.server system
 * property. One test goes through ConnectionManager and gets a real HTTP 500. The other calls
 * AppUtils.reportServerError directly with a 1500-character body.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import li.makemoney.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Crashlytics reporting: a failed request or a server error goes out with its method, body and code. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private StubServer server;
    private final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Before
    public void startServer() throws Exception {
        // The handler throws, and the test expects the request to come back with HTTP code 500.
        server = new StubServer(StubServer.defaultDir()).endpoint("falla", (s, request) -> {
            throw new IllegalStateException("database down");
        }).start(0);
        // Points requests at the stub server before any test sends one.
        System.setProperty("makemoney.server", server.url());
        // FirebaseCrashlytics.getInstance is shared across tests, so leftover keys or exceptions
        // would break the counts.
        crashlytics.customKeys.clear();
        crashlytics.recordedExceptions.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anHttpErrorIsReportedWithItsRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The value stored under "e" is what the asserts expect as the Crashlytics user id.
        AppPrefs.putString(app, "e", "ana");
        List<String> errors = new ArrayList<>();
        ConnectionManager.sendRequest(app, "falla", "{\"id\":\"ana\"}", false, new ConnectionManager.ResponseCallback() {
            @Override public void onError(String error) { errors.add(error); }
            @Override public void onSuccess(String reply) { errors.add("success " + reply); }
        });
        // The callback arrives asynchronously, so the test polls until it has recorded something.
        TestSupport.waitFor(() -> !errors.isEmpty());
        // The caller gets the fixed error "error_servidor", not the server's body.
        assertEquals(List.of("error_servidor"), errors);
        assertEquals("falla", crashlytics.customKeys.get("Método"));
        assertEquals("{\"id\":\"ana\"}", crashlytics.customKeys.get("Parámetros petición"));
        assertEquals("500", crashlytics.customKeys.get("Código HTTP"));
        assertEquals("ana", crashlytics.userId);
        assertEquals(1, crashlytics.recordedExceptions.size());
    }

    @Test
    public void aServerErrorWithALongBodyIsSplitInTwoKeys() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppPrefs.putString(activity, "e", "luis");
        // 150 repeats of ten characters make 1500 characters. That exceeds the 1024 that one key
        // holds, so the first 1024 go to key 1 and the remaining 476 go to key 2.
        String body = "0123456789".repeat(150);
        AppUtils.reportServerError(activity, "solicitar_recompensa", body, 7);
        assertEquals("solicitar_recompensa", crashlytics.customKeys.get("Método"));
        assertEquals(body.substring(0, 1024), crashlytics.customKeys.get("Parámetros petición 1"));
        assertEquals(body.substring(1024), crashlytics.customKeys.get("Parámetros petición 2"));
        // The error number 7 is stored as the string "7".
        assertEquals("7", crashlytics.customKeys.get("Número error servidor"));
        assertEquals("luis", crashlytics.userId);
        assertEquals(1, crashlytics.recordedExceptions.size());
    }
}
