// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignIn (not in the
// build). Signing in picks the account that the setting "makemoney.account" (system property, an
// e-mail) names; with none set there is no account and sign-in fails. The signed-in account is
// remembered in the app's own preferences until signOut().
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The app that asked for the last client; the account is remembered in its preferences. */
    private static Context context;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        context = activity.getApplicationContext();
        return new GoogleSignInClient(context);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = preferences(context).getString("email", null);
        return email == null ? null : new GoogleSignInAccount(email, preferences(context).getString("name", null));
    }

    /** The result of the sign-in screen: the account the setting names. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = System.getProperty("makemoney.account");
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email, System.getProperty("makemoney.account.name"));
        if (context != null) {
            preferences(context).edit().putString("email", account.getEmail()).putString("name", account.getDisplayName()).apply();
        }
        return Tasks.forResult(account);
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
