// Stand-in for a Pollfish SDK internal (obfuscated name). Used as a type only.
package com.pollfish.internal;

public final class g2_2 {
}
