// Stand-in for com.pollfish.Pollfish (Pollfish SDK). No survey is ever received here, so Pollfish
// is never present and show() has nothing to show.
package com.pollfish;

import android.app.Activity;

public final class Pollfish {
    public static boolean isPollfishPresent() {
        return false;
    }

    public static void show() {
    }

    /** SDK-internal step that shows the panel on the given activity (obfuscated name). */
    public static void d(Pollfish pollfish, Activity activity) {
    }
}
