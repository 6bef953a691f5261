// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInAccount (not
// in the build): the signed-in account's e-mail and display name (null when none is set).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
