package callbacks;

import app.ui.ConnectionManager;

/** Reply of a request whose answer the app does not use (the FCM token update). */
public class ResponseCallback implements ConnectionManager.ResponseCallback {
    @Override
    public void onError(String error) {
    }

    @Override
    public void onSuccess(String response) {
    }
}
