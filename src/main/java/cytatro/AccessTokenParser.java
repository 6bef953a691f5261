/*
 * Turns a server response into an access token for a TokenCallback. Transport errors and parse
 * failures both go to the same failure callback.
 */
package cytatro;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessTokenParser implements ResponseCallback {
    public final TokenCallback callback;

    @Override // cytatro.ResponseCallback
    public final void onError(Exception exc) {
        this.callback.onTokenFailed(exc);
    }

    @Override // cytatro.ResponseCallback
    public final void onSuccess(String response) {
        try {
            // The body must be a JSON object with an "access_token" key; otherwise the
            // JSONException goes to onTokenFailed.
            this.callback.onTokenReceived(new JSONObject(response).getString("access_token"));
        } catch (JSONException e) {
            this.callback.onTokenFailed(e);
        }
    }

    public AccessTokenParser(TokenCallback tokenCallback) {
        this.callback = tokenCallback;
    }
}
