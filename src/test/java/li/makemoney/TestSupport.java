package li.makemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import li.makemoney.activities.LoginActivity;
import li.makemoney.activities.PrincipalActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests share: the app's start as its user goes through it, and waiting for the server's replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Signs in with a known account and returns the main screen it opens. */
    public static PrincipalActivity start(String account) throws Exception {
        return principal(signIn(account));
    }

    /** Starts the launcher and signs in with the account the setting names. */
    public static LoginActivity signIn(String account) {
        System.setProperty("makemoney.account", account);
        loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginController.get();
        assertEquals(View.VISIBLE, login.binding.signIn.getVisibility());
        ((ViewGroup) login.binding.signIn).getChildAt(0).performClick(); // the button inside SignInButton
        Intent signInIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signInIntent, Activity.RESULT_OK, new Intent());
        return login;
    }

    /** Waits for LoginActivity to hand over to PrincipalActivity (the sign-in screen was started before). */
    public static PrincipalActivity principal(LoginActivity login) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                started[0] = next;
            }
            return started[0] != null;
        });
        assertEquals(PrincipalActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        principalController = Robolectric.buildActivity(PrincipalActivity.class, started[0]).setup();
        return principalController.get();
    }

    /** The launcher and main screen last started, driven by background() and foreground(). */
    public static ActivityController<LoginActivity> loginController;
    public static ActivityController<PrincipalActivity> principalController;

    /** The user leaves the app: its activities stop, as Android stops them (the finished launcher too). */
    public static void background() {
        loginController.pause().stop();
        principalController.pause().stop();
    }

    /** The user comes back to the main screen. */
    public static void foreground() {
        principalController.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ends the screens this test started (call it in @After): the EventBus is one per process, so a
     * screen left started would hear the next test's events.
     */
    public static void end() {
        if (principalController != null) {
            principalController.close();
        }
        if (loginController != null) {
            loginController.close();
        }
        principalController = null;
        loginController = null;
    }

    public static AlertDialog nextDialog(AlertDialog previous) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != previous);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main looper until the condition holds; the server's replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
