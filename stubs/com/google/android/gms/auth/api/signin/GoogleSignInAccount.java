// Stand-in that replaces play-services-base 18.0.1's com.google.android.gms.auth.api.signin.GoogleSignInAccount:
// the account the sign-in stand-in signs in, its e-mail and display name (null when none is set).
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
