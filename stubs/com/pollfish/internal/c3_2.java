// Stand-in for a Pollfish SDK internal (obfuscated name). No survey is received here.
package com.pollfish.internal;

public final class c3_2 {
    public static void b(c3_2 receiver, String value) {
    }
}
