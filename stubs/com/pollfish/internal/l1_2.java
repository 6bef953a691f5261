// Stand-in for a Pollfish SDK internal (view clicks of the survey panel; obfuscated name). No panel
// is shown here.
package com.pollfish.internal;

import android.view.View;

import surveys.SurveyEvent;

public final class l1_2 {
    public static void a(l1_2 panel, SurveyEvent event, View view) {
    }

    public static void b(l1_2 panel, SurveyEvent event, View view) {
    }
}
