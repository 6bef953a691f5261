// Stand-in for the CytaTro survey SDK's error for a rejected access token (HTTP 401).
package cytatro;

public final class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}
