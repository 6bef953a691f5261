/*
 * Drives the referrals fragment inside the main activity under Robolectric, against the stub
 * server. It covers copying and sharing the user's own code, the parent's chat badge, and entering
 * a parent's code. newUser signs in a fresh e-mail, answers the user-id dialog and opens the
 * screen. enterCode taps the code card, types into its dialog and presses OK, and each test then
 * either reads that dialog's inline error or waits for the reply dialog with nextDialog. Tests
 * edit stub accounts and endpoints directly to provoke each server reply, then check both the
 * server accounts and what AppPrefs kept.
 */
package li.makemoney.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import li.makemoney.Concepto;
import li.makemoney.TestSupport;
import li.makemoney.activities.ChatActivity;
import li.makemoney.activities.ChatActivityTest;
import li.makemoney.activities.HistorialReferidosActivityTest;
import li.makemoney.activities.LoginActivity;
import li.makemoney.activities.PrincipalActivity;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.datos.Referido;
import li.makemoney.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppPrefs;
import server.Cuenta;
import li.makemoney.ServerTest;
import server.StubServer;

/**
 * The referrals screen from the app's start: copy and share, and the parent's code through the
 * dialog, the server ("asignar_padre") and AsignarPadreCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ReferidosFragmentTest extends ServerTest {
    /**
     * The application context serves string resources, the clipboard service and the
     * started-activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A first sign-in with this user's e-mail, who picks this user id; the referrals screen. */
    private static ReferidosFragment newUser(String id) throws Exception {
        // Signing in with an unknown e-mail opens the user-id dialog, which nextDialog(null)
        // returns as the first dialog.
        LoginActivity login = TestSupport.signIn(id + "@example.com");
        AlertDialog userId = TestSupport.nextDialog(null);
        ((EditText) userId.findViewById(R.id.id_usuario_valor)).setText(id);
        userId.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return referidos(TestSupport.principal(login));
    }

    public static ReferidosFragment referidos(PrincipalActivity principal) {
        principal.binding.navigation.setSelectedItemId(R.id.referidos);
        // Idling runs the navigation's fragment transaction, so the container holds the referrals
        // fragment before it is read; this method is public so other tests can open the screen the
        // same way.
        shadowOf(Looper.getMainLooper()).idle();
        return (ReferidosFragment) principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    /** Taps the enter-code card, types the code in its dialog and presses OK; returns the dialog. */
    private static AlertDialog enterCode(ReferidosFragment fragment, String code) throws Exception {
        fragment.binding.tarjetaIntroducirCodigoPadre.performClick();
        // Passing the latest dialog before the tap makes nextDialog wait for the code dialog that
        // the tap opens.
        AlertDialog dialog = TestSupport.nextDialog((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) dialog.findViewById(R.id.codigo_referido_padre_valor)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The code dialog itself is returned, not the reply, so callers can check its inline error
        // or hand it to nextDialog for the server's answer.
        return dialog;
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static String text(AlertDialog dialog) {
        // The message is read from android.R.id.message, the view where an AlertDialog shows its
        // message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void copyAndShareTheOwnCode() throws Exception {
        ReferidosFragment fragment = referidos(TestSupport.start("tere@example.com"));
        // The own code is the user id, and the invitation link ends in it.
        assertEquals("tere", fragment.binding.idUsuario.getText().toString());
        assertEquals("http://referral.example/tere", fragment.binding.enlaceInvitacion.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        // Tapping the code row copies the id to the clipboard and shows a toast; idling runs the
        // posted work before both are read.
        fragment.binding.idUsuarioLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tere", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.referral_code_copied), ShadowToast.getTextOfLatestToast());

        fragment.binding.enlaceInvitacionLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://referral.example/tere", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.referral_link_copied), ShadowToast.getTextOfLatestToast());

        // Share starts a chooser that wraps a plain-text SEND whose text embeds the user's code.
        fragment.binding.tarjetaCompartir.performClick();
        Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(app.getString(R.string.share_text, "tere"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void parentsChatBadgeFollowsItsCount() throws Exception {
        PrincipalActivity principal = TestSupport.start("uli@example.com");
        ReferidosFragment fragment = referidos(principal);
        // This account already has a parent, and the card shows its name with its id in brackets.
        assertEquals("Tere (tere)", fragment.binding.nombrePadre.getText().toString());
        assertEquals(View.GONE, fragment.binding.layoutChatPendientesPadre.getVisibility());
        // On the event, then on create.
        ChatActivityTest.receive(new Referido(Concepto.NivelReferido.PADRE, "tere", "", "Tere", "", 0, 0, true), "hola");
        // The badge is checked twice: first as updated by the incoming message while the fragment
        // is shown, then after leaving and reopening the screen, when a new fragment reads the
        // count as it is created.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, fragment.binding.layoutChatPendientesPadre.getVisibility());
            assertEquals("1", fragment.binding.valorChatPendientesPadre.getText().toString());
            // The amber card colour goes with the unread count.
            assertTrue(HistorialReferidosActivityTest.colour(fragment.binding.tarjetaPadre, R.color.amarillo_700));
            principal.binding.navigation.setSelectedItemId(R.id.ofertas);
            fragment = referidos(principal);
        }
        // Read in the chat, gone on resume.
        fragment.binding.tarjetaPadre.performClick();
        // Tapping the card starts the chat; the test rebuilds ChatActivity from that intent while
        // the main activity is paused and stopped, as it would be behind the chat.
        Intent intent = shadowOf(principal).getNextStartedActivity();
        TestSupport.principalController.pause().stop();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        assertEquals("Tere (tere)", chat.get().getTitle().toString());
        chat.pause().stop().destroy();
        // Bringing the main activity back resumes it; the badge is gone, the saved count is 0 and
        // the card shows its plain look again.
        TestSupport.foreground();
        assertEquals(View.GONE, fragment.binding.layoutChatPendientesPadre.getVisibility());
        assertEquals(0, AppPrefs.getSavedReferido(app).getChatPendientes());
        assertTrue(HistorialReferidosActivityTest.isNew(fragment.binding.tarjetaPadre));
    }

    @Test
    public void validCodeMakesTheUserThatUsersReferral() throws Exception {
        // A new user has no parent, so the code card shows and the parent card is hidden.
        ReferidosFragment fragment = newUser("nuevo");
        assertEquals(View.VISIBLE, fragment.binding.tarjetaIntroducirCodigoPadre.getVisibility());
        assertEquals(View.GONE, fragment.binding.tarjetaPadre.getVisibility());

        // Once the server accepts the code, the next dialog is the greeting.
        AlertDialog greeting = TestSupport.nextDialog(enterCode(fragment, "uli"));
        assertEquals(app.getString(R.string.congratulations), title(greeting));
        assertEquals(app.getString(R.string.get_points_for_enter_referral_code, "Uli", "uli"), text(greeting));
        // The server linked both users and credited the bonus.
        Cuenta nuevo = server.cuentaPorId("nuevo");
        assertEquals("uli", nuevo.padre);
        assertEquals(300, nuevo.i.pt);
        assertEquals(2, server.cuentaPorId("uli").i.r1);
        assertEquals(2, server.cuentaPorId("tere").i.r2);
        // The app keeps the parent and the movement, and shows the parent's card in place of the code's.
        assertEquals("uli", AppPrefs.getString(app, "f"));
        assertEquals("tere", AppPrefs.getString(app, "g"));
        assertEquals(Concepto.NivelReferido.PADRE, AppPrefs.getSavedReferido(app).getNivel());
        // The 300-point bonus shows up three ways: as the balance, as the first movement with the
        // PADRE concept, and as that movement's parent id.
        assertEquals(300, AppPrefs.getUsuario(app).getPuntosActuales());
        MovimientoPuntos movimiento = AppPrefs.getMovimientos(app).get(0);
        assertEquals(Concepto.NivelReferido.PADRE, movimiento.getConcepto());
        assertEquals("uli", movimiento.getIdReferido());
        assertEquals(300, movimiento.getPuntos());
        assertEquals(View.GONE, fragment.binding.tarjetaIntroducirCodigoPadre.getVisibility());
        assertEquals(View.VISIBLE, fragment.binding.tarjetaPadre.getVisibility());
        assertEquals(View.GONE, fragment.binding.barraProgreso.getVisibility());
        assertEquals("Uli (uli)", fragment.binding.nombrePadre.getText().toString());
        // Idling four seconds lets the header's delayed update finish, so it reads 300.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("300", fragment.binding.cabecera.value.getText().toString());

        // "Say hi" opens the chat with the parent.
        greeting.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Other activities may have been started too, so the loop skips intents until it reaches
        // the chat's, which carries the parent's id.
        Intent chat = shadowOf(app).getNextStartedActivity();
        while (chat != null && !ChatActivity.class.getName().equals(chat.getComponent().getClassName())) {
            chat = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("uli", chat.getStringExtra("ID_REFERIDO"));
    }

    @Test
    public void ownAndReferralsCodesAreRefusedInTheDialog() throws Exception {
        ReferidosFragment fragment = referidos(TestSupport.start("tere@example.com"));
        // The dialog keeps only a-z, 0-9 and "_": capitals are dropped.
        String[] codes = {"TERE", "0", "tere", "uli", "wil"};
        // The errors line up with the codes by position: the first two leave an empty code, the
        // own code has its own error, and the parent's and a referral's codes are not allowed.
        int[] errors = {R.string.code_error_empty, R.string.code_error_empty, R.string.referral_code_error_own,
                R.string.not_allowed_code_text, R.string.not_allowed_code_text};
        for (int i = 0; i < codes.length; i++) {
            AlertDialog dialog = enterCode(fragment, codes[i]);
            // The dialog stays open with an inline error instead of sending a request.
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(errors[i]),
                    ((TextInputLayout) dialog.findViewById(R.id.codigo_referido_padre)).getError().toString());
            dialog.dismiss();
        }
        // The log shows no assignment request for any of the five codes, so every check ran in the
        // app.
        synchronized (server) {
            assertFalse(server.log.stream().anyMatch(r -> r.startsWith("POST asignar_padre")));
        }
        // The server still has no parent for this account.
        assertEquals("", server.cuentaPorId("tere").padre);
    }

    @Test
    public void codesTheServerRefusesShowTheirError() throws Exception {
        ReferidosFragment fragment = newUser("nuevo");
        // Meanwhile tere entered this user's code on her device: she and those under her are the
        // user's referrals, which the app learns only at its next start.
        server.cuentaPorId("tere").padre = "nuevo";
        // An unknown code gets the incorrect-code title; the other two are refused as not allowed.
        String[] codes = {"nadie", "tere", "xavi"};
        int[] titles = {R.string.incorrect_code_title, R.string.not_allowed_code_title, R.string.not_allowed_code_title};
        for (int i = 0; i < codes.length; i++) {
            AlertDialog error = TestSupport.nextDialog(enterCode(fragment, codes[i]));
            assertEquals(app.getString(titles[i]), title(error));
            // After each refusal the code card is usable again: its text shows and the progress
            // bar is hidden.
            assertEquals(View.VISIBLE, fragment.binding.textoIntroducirCodigoPadre.getVisibility());
            assertEquals(View.GONE, fragment.binding.barraProgreso.getVisibility());
            assertEquals(View.VISIBLE, fragment.binding.tarjetaIntroducirCodigoPadre.getVisibility());
        }
        // Nothing was assigned or credited, on the server or in the app.
        assertEquals("", server.cuentaPorId("nuevo").padre);
        assertEquals(0, server.cuentaPorId("nuevo").i.pt);
        assertEquals("", AppPrefs.getString(app, "f"));
        assertTrue(AppPrefs.getMovimientos(app).isEmpty());
    }

    @Test
    public void secondCodeAfterAParentIsSet() throws Exception {
        ReferidosFragment fragment = newUser("nuevo");
        // Meanwhile the parent was set from another device: the server refuses a second one, and
        // the app closes so that its next start brings the parent.
        server.cuentaPorId("nuevo").padre = "vera";
        // The server refuses a second parent and the app finishes the main activity; the test
        // polls because the reply arrives on another thread.
        enterCode(fragment, "uli");
        PrincipalActivity principal = TestSupport.principalController.get();
        TestSupport.waitFor(principal::isFinishing);
        assertEquals("vera", server.cuentaPorId("nuevo").padre);
        assertEquals(1, server.cuentaPorId("uli").i.r1);

        // The next start signs in with the account used last.
        fragment = referidos(TestSupport.principal(Robolectric.buildActivity(LoginActivity.class).setup().get()));
        assertEquals(View.GONE, fragment.binding.tarjetaIntroducirCodigoPadre.getVisibility());
        assertEquals(View.VISIBLE, fragment.binding.tarjetaPadre.getVisibility());
        assertEquals("Vera (vera)", fragment.binding.nombrePadre.getText().toString());
        assertEquals("vera", AppPrefs.getString(app, "f"));
        // The parent card opens the chat with the parent; the code card no longer opens a dialog.
        AlertDialog last = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        fragment.binding.tarjetaIntroducirCodigoPadre.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
        fragment.binding.tarjetaPadre.performClick();
        // The chat intent's ID_REFERIDO extra carries the parent's id.
        assertEquals("vera", shadowOf(fragment.getActivity()).getNextStartedActivity().getStringExtra("ID_REFERIDO"));
    }

    @Test
    public void everyErrorReplyHasItsOutcome() throws Exception {
        ReferidosFragment fragment = newUser("nuevo");
        // "otro" is a code outside the known ones; it gets the same numbered server-error title as
        // "servidor".
        String[] errors = {"version", "mantenimiento_servidor", "expulsado", "baja", "servidor", "otro"};
        String[] titles = {app.getString(R.string.update_error_title), app.getString(R.string.server_maintenance_error_title),
                app.getString(R.string.suspended_account_error_title), app.getString(R.string.expired_account_error_title),
                app.getString(R.string.server_error_title, 12), app.getString(R.string.server_error_title, 12)};
        for (int i = 0; i < errors.length; i++) {
            String error = errors[i];
            // The endpoint is replaced on each pass; every reply carries 12, which the
            // server-error title embeds.
            server.endpoint("asignar_padre", (s, request) -> {
                com.google.gson.JsonObject reply = StubServer.error(error);
                reply.addProperty("numeroErrorServidor", 12);
                return reply;
            });
            AlertDialog dialog = TestSupport.nextDialog(enterCode(fragment, "uli"));
            // The error code is the assertion message, so a failure names the row that broke.
            assertEquals(error, titles[i], title(dialog));
            assertEquals(View.VISIBLE, fragment.binding.textoIntroducirCodigoPadre.getVisibility());
            assertEquals(View.GONE, fragment.binding.barraProgreso.getVisibility());
            dialog.dismiss();
        }
        // No connection: its own notice.
        System.setProperty("makemoney.server", "http://127.0.0.1:1");
        AlertDialog dialog = TestSupport.nextDialog(enterCode(fragment, "uli"));
        assertEquals(app.getString(R.string.connection_error_title), title(dialog));
        assertEquals(View.VISIBLE, fragment.binding.textoIntroducirCodigoPadre.getVisibility());
        // No parent was saved after any of the failures.
        assertNull(AppPrefs.getSavedReferido(app));
    }
}
