// Stand-in for an obfuscated internal of Chartboost SDK 9 (com.chartboost.sdk.impl.m2, not in the
// build): an SDK listener handed two internal values. The static form is the posted call; it
// reaches the instance method, which a listener overrides.
package com.chartboost.sdk.impl;

public class m2_2 {
    public void a(q5_2 first, r5_2 second) {
    }

    public static void a(m2_2 owner, q5_2 first, r5_2 second) {
        owner.a(first, second);
    }
}
