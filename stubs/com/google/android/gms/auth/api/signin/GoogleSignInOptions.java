// Stand-in that replaces play-services-base 18.0.1's com.google.android.gms.auth.api.signin.GoogleSignInOptions
// and its Builder. The stand-in sign-in always yields the account's e-mail, so the options carry
// nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
