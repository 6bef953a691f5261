/*
 * Covers TaskRunner kinds that forward a value to a library listener. Each case pairs a kind
 * number with a receiver and a value, runs it, and expects exactly one recorded event. Identity
 * checks inside the events show that the exact object was passed on. Kind 1 rethrows a fragment
 * strict-mode violation. The second test runs the survey kinds and the click and callable
 * dispatchers in a state where no survey arrives, checking only that they return and that the
 * callables yield null.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.Violation;

import clickhandlers.*;

import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.m.n_2;
import com.makeopinion.cpxresearchlib.ResponseListener;
import com.makeopinion.cpxresearchlib.models.SurveyModel;
import com.pollfish.Pollfish;
import com.pollfish.internal.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import surveys.SurveyEvent;

/** TaskRunner's library kinds: each hands its value to the listener it was built for. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerSdkKindsTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void eachLibraryKindReachesItsListener() {
        // One counters instance is shared, so the "== counters" checks in the strings show that it
        // was passed through unchanged.
        e counters = new e();
        Exception error = new Exception("sink");
        ResourcesCompat.FontCallback font = new ResourcesCompat.FontCallback() {
            @Override public void onFontRetrieved(Typeface typeface) { events.add("font " + (typeface == Typeface.MONOSPACE)); }
            @Override public void onFontRetrievalFailed(int reason) { events.add("font failed"); }
        };
        com.applovin.exoplayer2.b.g_2 audio = new com.applovin.exoplayer2.b.g_2() {
            @Override public void onAudioEnabled(e c) { events.add("audio enabled " + (c == counters)); }
            @Override public void onAudioDecoderReleased(String name) { events.add("audio released " + name); }
            @Override public void onAudioSinkError(Exception x) { events.add("audio error " + x.getMessage()); }
        };
        com.applovin.exoplayer2.d.g_2 drm = () -> events.add("drm keys restored");
        n_2 video = c -> events.add("video enabled " + (c == counters));
        // Kinds 2 to 4 go through this wrapper to onAudioEnabled, onAudioDecoderReleased and
        // onAudioSinkError on the audio listener.
        com.applovin.exoplayer2.b.g_2.a_2 audioEvents = new com.applovin.exoplayer2.b.g_2.a_2(audio);
        // For example, kind 3 with the decoder name "c2.android.aac" must record "audio released
        // c2.android.aac".
        Object[][] cases = {
                {new TaskRunner(0, font, Typeface.MONOSPACE), "font true"},
                {new TaskRunner(2, audioEvents, counters), "audio enabled true"},
                {new TaskRunner(3, audioEvents, "c2.android.aac"), "audio released c2.android.aac"},
                {new TaskRunner(4, audioEvents, error), "audio error sink"},
                {new TaskRunner(5, new com.applovin.exoplayer2.d.g_2.a_2(), drm), "drm keys restored"},
                {new TaskRunner(6, new n_2.a_2(video), counters), "video enabled true"},
        };
        // Clearing before each run means each case must add exactly one event.
        for (Object[] c : cases) {
            events.clear();
            ((Runnable) c[0]).run();
            assertEquals(List.of(c[1]), events);
        }
        // Fragment strict mode with PENALTY_DEATH: the violation is rethrown.
        Violation violation = new Violation() {};
        // assertThrows returns the thrown object, and assertSame proves it is the original
        // violation rather than a wrapper.
        assertSame(violation, assertThrows(Violation.class, new TaskRunner(1, "OfertasFragment", violation)::run));
    }

    @Test
    public void pollfishAndCpxStepsRunOnTheirStandIns() throws Exception {
        // No survey is ever received here: each step runs and has nothing to hand on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        // Kinds 12 to 15 only need to return without throwing when no survey is present.
        new TaskRunner(12, new ResponseListener() {}, new SurveyModel()).run();
        new TaskRunner(13, new Pollfish(), activity).run();
        new TaskRunner(14, new c3_2(), "survey").run();
        new TaskRunner(15, new o2_2(), new SurveyEvent()).run();
        // Both dispatchers are clicked with a plain View created on the activity.
        new ClickDispatcher(0, new l1_2(), new SurveyEvent()).onClick(view);
        new OfferClickDispatcher(0, new l1_2(), new SurveyEvent()).onClick(view);
        // A null result shows that each callable had nothing to hand on.
        assertNull(new CallableDispatcher(0, new a4_2(), new g2_2()).call());
        assertNull(new CallableDispatcher(1, new h0_2(), new i_2()).call());
    }
}
