// Stand-in for an obfuscated internal of Chartboost SDK 9 (com.chartboost.sdk.impl.r, not in the
// build): opens a URL an ad asked for, in whatever app handles it.
package com.chartboost.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class r_2 {
    public final Context context;

    public r_2(Context context) {
        this.context = context;
    }

    public static void a(r_2 owner, c0_2 source, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }
}
