/*
 * Receives either the access token or the error from a token request.
 */
package cytatro;

public interface TokenCallback {
    void onTokenFailed(Throwable th);

    void onTokenReceived(String token);
}
