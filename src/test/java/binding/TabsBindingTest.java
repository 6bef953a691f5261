/*
 * Checks TabsBinding's second constructor. It keeps its own copy of the script list in points and
 * stores each script under its own key in confetti, even when the same script appears twice. The
 * title is left as an empty string. With a null context string and a null script list, both points
 * and confetti come out empty.
 */
package binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import web.WebResource;
import web.WebSessionOwner;
import web.WebSessionType;

/** IAB Open Measurement's session context (TabsBinding's second constructor). */
@RunWith(RobolectricTestRunner.class)
public class TabsBindingTest {
    @Test
    public void theContextKeepsACopyOfTheScriptsEachUnderItsOwnKey() {
        WebSessionOwner partner = new WebSessionOwner("Makemoney", "1.0");
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebResource first = new WebResource("vendor", "https://example.com/omid.js", "p=1");
        List<WebResource> scripts = new ArrayList<>(List.of(first, first));
        TabsBinding context = new TabsBinding(partner, webView, "ctx", scripts, WebSessionType.NATIVE);
        // Clearing the caller's list after construction must leave points intact, which proves the
        // list was copied.
        scripts.clear(); // the caller's list may change afterwards
        assertEquals(List.of(first, first), context.points);
        Map<?, ?> byKey = (Map<?, ?>) context.confetti;
        // Two entries for one script show that the keys come from the list positions, not from the
        // script itself.
        assertEquals(2, byKey.size()); // a script listed twice is kept under two keys
        for (Object script : byKey.values()) {
            assertSame(first, script);
        }
        assertEquals("", context.title);

        // Null for both the context string and the script list must still yield an empty list and
        // an empty map, not null.
        TabsBinding empty = new TabsBinding(partner, webView, null, null, WebSessionType.HTML);
        assertEquals(List.of(), empty.points);
        assertEquals(Map.of(), empty.confetti);
    }
}
