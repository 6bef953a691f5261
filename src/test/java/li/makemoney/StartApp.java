/*
 * Both tests sign in and then call openEachTab. That method selects each bottom-navigation item
 * and idles the main looper so the fragment transaction commits. It then checks that the container
 * holds the expected fragment, prints every visible text of the window and saves it as a PNG. The
 * new account's test goes through the user-id dialog twice, because its first choice is refused.
 * Afterwards the app's stored id and the server's account record must agree. The fixed screen
 * qualifiers and native graphics mode let the saved images have a set size and real pixels.
 */
package li.makemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;

import li.makemoney.activities.LoginActivity;
import li.makemoney.activities.PrincipalActivity;
import li.makemoney.fragments.MiCuentaFragment;
import li.makemoney.fragments.OfertasFragment;
import li.makemoney.fragments.RecompensasFragment;
import li.makemoney.fragments.ReferidosFragment;
import li.makemoney.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.AppPrefs;

/**
 * The program's start (README): the backend stand-in runs on a free loopback port, the app starts
 * from its launcher, signs in, and each of the four tabs of PrincipalActivity is opened; what each
 * screen shows is printed and saved as target/start-<account>-<tab>.png. First start: an account the
 * server doesn't know, which is asked for a user id. Second start: an account it knows, which goes
 * straight on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp extends ServerTest {

    @Test
    public void newAccountChoosesUserIdThenOpensEachTab() throws Exception {
        LoginActivity login = TestSupport.signIn("nuevo@example.com");
        // Null as the previous dialog means any dialog counts, here the user-id prompt.
        AlertDialog userId = TestSupport.nextDialog(null);
        ((EditText) userId.findViewById(R.id.id_usuario_valor)).setText("ana");
        // Submitting the prompt sends the chosen id to the server; the reply arrives on another
        // thread, so the next step waits.
        userId.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // "ana" is taken: a notice, then the user-id dialog again.
        AlertDialog notice = TestSupport.nextDialog(userId);
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for a dialog that is not the notice, which is the prompt shown again.
        AlertDialog again = TestSupport.nextDialog(notice);
        ((EditText) again.findViewById(R.id.id_usuario_valor)).setText("nuevo_1");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The handover to the main screen happens only once an id is accepted.
        PrincipalActivity principal = TestSupport.principal(login);
        assertEquals("nuevo_1", AppPrefs.getString(principal, "e"));
        // The server keeps the chosen id under the account, matching the preference the app
        // stored.
        assertEquals("nuevo_1", server.cuentaPorEmail("nuevo@example.com").id);
        openEachTab(principal, "nuevo");
    }

    @Test
    public void knownAccountGoesStraightOnAndOpensEachTab() throws Exception {
        LoginActivity login = TestSupport.signIn("ana@example.com");
        PrincipalActivity principal = TestSupport.principal(login);
        // A known account never sees the user-id dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("ana", AppPrefs.getString(principal, "e"));
        // The expected points are written as the sum of their terms, 135 in all.
        assertEquals(120 + 20 + 5 + 30 + 10 - 50, AppPrefs.getUsuario(principal).getPuntosActuales());
        assertEquals(1, AppPrefs.getInt(principal, "13"));
        openEachTab(principal, "ana");
    }

    private void openEachTab(PrincipalActivity principal, String account) throws Exception {
        // These three arrays are parallel: index i names the tab item, the file name part and the
        // fragment class it must show.
        int[] tabs = {R.id.ofertas, R.id.recompensas, R.id.referidos, R.id.mi_cuenta};
        String[] names = {"ofertas", "recompensas", "referidos", "mi_cuenta"};
        Class<?>[] screens = {OfertasFragment.class, RecompensasFragment.class, ReferidosFragment.class, MiCuentaFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            principal.binding.navigation.setSelectedItemId(tabs[i]);
            // Selecting an item only schedules the fragment change; idling runs it, so the lookup
            // below finds the new fragment.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
            assertEquals(screens[i], fragment.getClass());
            assertNotNull(fragment.getView());
            // The decor view is the window's root, so the texts and the image cover the whole
            // screen, bars included.
            View root = principal.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("== " + account + " / " + names[i] + " ==\n" + texts);
            save(root, new File("target/start-" + account + "-" + names[i] + ".png"));
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false if this view or any ancestor is not visible, so hidden branches are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty labels are left out; the rest are appended depth-first in child order, one per
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        // The bitmap takes the view's laid-out size, which the w360dp-h720dp qualifiers fix; a
        // zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ if needed; getParentFile is not null because every path given has a
        // directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

}
