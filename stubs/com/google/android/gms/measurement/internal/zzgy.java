// Stand-in for play-services-measurement's obfuscated zzgy (not in the build): a listener type the
// SDK API passes through.
package com.google.android.gms.measurement.internal;

public interface zzgy {
}
