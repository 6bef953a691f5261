/*
 * Helpers here are shared with ChatActivityTest. colour compares a card's background with a
 * resolved colour resource, and open taps a level card, checks the intent's class and NIVEL extra,
 * then stops the main screen before building the history. row reaches the list as the first child
 * of the content view, and text reads one of its TextViews. The tests check the level-1 ordering
 * by points and the new-marking, which is stored per level once shown. Level 2 shows each row's
 * parent, and tapping it offers a chat with that parent, because only level 1 can be talked to.
 */
package li.makemoney.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import li.makemoney.Concepto;
import li.makemoney.TestSupport;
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
 * The referral history of each level, opened from the referrals screen of a user whose referrals
 * the sign-in brought: tere has uli (20 points earned) and vera (50) at level 1, wil (uli's) at 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HistorialReferidosActivityTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A card's colour: R.color.amarillo_700 for pending chats, verde_azulado_400 for something new. */
    public static boolean colour(CardView card, int colour) {
        // getDefaultColor takes the colour the card's state list shows in its default state;
        // ContextCompat resolves the resource to the same ARGB form.
        return card.getCardBackgroundColor().getDefaultColor() == ContextCompat.getColor(RuntimeEnvironment.getApplication(), colour);
    }

    public static boolean isNew(CardView card) {
        return colour(card, R.color.verde_azulado_400);
    }

    /** Taps a level card of the referrals screen and shows the history it starts. */
    public static HistorialReferidosActivity open(ReferidosFragment fragment, CardView card, int nivel) {
        card.performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(HistorialReferidosActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0, which matches no level, so this check fails.
        assertEquals(nivel, intent.getIntExtra("NIVEL", 0));
        // Stopping the main screen, as a covering activity would, means it only re-reads its state
        // when foreground() brings it back.
        TestSupport.principalController.pause().stop();
        ActivityController<HistorialReferidosActivity> historial = Robolectric.buildActivity(HistorialReferidosActivity.class, intent).setup();
        // Idling lets the list bind and lay out its rows before row() looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return historial.get();
    }

    public static View row(HistorialReferidosActivity historial, int position) {
        // The history's content is a single RecyclerView, so it is the first child of
        // android.R.id.content.
        RecyclerView lista = (RecyclerView) ((ViewGroup) historial.findViewById(android.R.id.content)).getChildAt(0);
        // Returns null for a position that is not laid out.
        return lista.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void levelOneListsByPointsMarksSeenAndOpensTheChat() throws Exception {
        ReferidosFragment fragment = ReferidosFragmentTest.referidos(TestSupport.start("tere@example.com"));
        // tere's referrals: two at level 1 and one at level 2, all still new.
        assertEquals("2", fragment.binding.valorReferidosNivel1.getText().toString());
        assertEquals("1", fragment.binding.valorReferidosNivel2.getText().toString());
        assertTrue(isNew(fragment.binding.tarjetaReferidosNivel1));
        assertTrue(isNew(fragment.binding.tarjetaReferidosNivel2));

        HistorialReferidosActivity historial = open(fragment, fragment.binding.tarjetaReferidosNivel1, 1);
        assertEquals(app.getString(R.string.referral_level_1), historial.getTitle().toString());
        assertEquals(2, historial.adapter.getItemCount());
        String[] names = {"Vera (vera)", "Uli (uli)"};
        // Rows are sorted by points, highest first: vera's 50 before uli's 20.
        int[] points = {50, 20};
        for (int i = 0; i < names.length; i++) {
            View row = row(historial, i);
            assertEquals(names[i], text(row, R.id.nombre));
            assertEquals(app.getString(R.string.x_points, points[i]), text(row, R.id.puntos));
            assertEquals(View.GONE, row.findViewById(R.id.layout_chat_pendientes).getVisibility());
            // On this first showing each row still has the new colour; the level flag is cleared
            // only in storage.
            assertTrue(isNew(row.findViewById(R.id.tarjeta)));
        }
        // Shown once as new, they are stored as seen.
        assertFalse(AppPrefs.hasReferidoNoVisto(app, Concepto.NivelReferido.NIVEL1));

        // Row 1 is uli after the sort; tapping a level-1 row starts its chat directly.
        row(historial, 1).findViewById(R.id.tarjeta).performClick();
        Intent chat = shadowOf(historial).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("uli", chat.getStringExtra("ID_REFERIDO"));

        // Back on the referrals screen only the level 2 card is still new.
        historial.finish();
        TestSupport.foreground();
        // Level 1 was seen in the history, so only level 2 keeps the new colour.
        assertFalse(isNew(fragment.binding.tarjetaReferidosNivel1));
        assertTrue(isNew(fragment.binding.tarjetaReferidosNivel2));
    }

    @Test
    public void levelTwoTalksToTheReferralsParent() throws Exception {
        ReferidosFragment fragment = ReferidosFragmentTest.referidos(TestSupport.start("tere@example.com"));
        HistorialReferidosActivity historial = open(fragment, fragment.binding.tarjetaReferidosNivel2, 2);
        assertEquals(app.getString(R.string.referral_level_2), historial.getTitle().toString());
        assertEquals(1, historial.adapter.getItemCount());
        View row = row(historial, 0);
        assertEquals("Wil (wil)", text(row, R.id.nombre));
        assertEquals(app.getString(R.string.referral_from, "uli"), text(row, R.id.padre));
        assertTrue(isNew(row.findViewById(R.id.tarjeta)));
        // Opening level 2 clears only its own new flag; level 1 was never opened here.
        assertFalse(AppPrefs.hasReferidoNoVisto(app, Concepto.NivelReferido.NIVEL2));
        assertTrue(AppPrefs.hasReferidoNoVisto(app, Concepto.NivelReferido.NIVEL1));

        // Only level 1 can be talked to: the notice offers the chat with wil's parent.
        row.findViewById(R.id.tarjeta).performClick();
        // Passing the latest dialog makes the wait take only the notice that this tap opens.
        AlertDialog notice = TestSupport.nextDialog((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        // The message is formatted with the parent's name and id, and the positive button with the
        // name.
        assertEquals(app.getString(R.string.chat_referral_level_2, "Uli", "uli"),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertEquals(app.getString(R.string.talk_to, "Uli"), notice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chat is started through the application, not the history activity, so its intent is
        // read from the application's shadow.
        Intent chat = shadowOf(app).getNextStartedActivity();
        // Skips any other activities started before, until the chat's intent comes up.
        while (chat != null && !ChatActivity.class.getName().equals(chat.getComponent().getClassName())) {
            chat = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("uli", chat.getStringExtra("ID_REFERIDO"));
    }
}
