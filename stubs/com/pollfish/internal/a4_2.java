// Stand-in for a Pollfish SDK internal (obfuscated name). Nothing is requested here.
package com.pollfish.internal;

public final class a4_2 {
    public static Object b(a4_2 receiver, g2_2 value) {
        return null;
    }
}
