// Stand-in for a Pollfish SDK internal (obfuscated name). Nothing is requested here.
package com.pollfish.internal;

public final class h0_2 {
    public static Object a(h0_2 receiver, i_2 value) {
        return null;
    }
}
