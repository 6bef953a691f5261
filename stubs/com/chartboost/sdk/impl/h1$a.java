// Stand-in for an obfuscated internal of Chartboost SDK 9 (com.chartboost.sdk.impl.h1$a, not in the
// build): an SDK listener handed a context, a model and a string. The static form is the posted
// call; it reaches the instance method, which a listener overrides.
package com.chartboost.sdk.impl;

import android.content.Context;

public class h1$a {
    public void a(Context context, com.chartboost.sdk.internal.Model.a_2 model, String value) {
    }

    public static void a(h1$a owner, Context context, com.chartboost.sdk.internal.Model.a_2 model, String value) {
        owner.a(context, model, value);
    }
}
