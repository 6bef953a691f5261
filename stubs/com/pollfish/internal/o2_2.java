// Stand-in for a Pollfish SDK internal (obfuscated name). No survey event happens here.
package com.pollfish.internal;

import surveys.SurveyEvent;

public final class o2_2 {
    public static void a(o2_2 receiver, SurveyEvent event) {
    }
}
