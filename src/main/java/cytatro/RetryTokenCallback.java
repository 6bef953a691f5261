/*
 * Receives the result of a fresh token request made after an authentication error: a token
 * restarts the survey flow, and a failure reports false through the manager's handler.
 */
package cytatro;

public final class RetryTokenCallback implements TokenCallback {
    public final SurveyRequestState request;

    @Override // cytatro.TokenCallback
    public final void onTokenFailed(Throwable th) {
        this.request.manager.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                RetryTokenCallback.this.request.callback.onConfirm(false);
            }
        });
    }

    @Override // cytatro.TokenCallback
    public final void onTokenReceived(String token) {
        // The token string is not used here; startSurvey is called again with the original context
        // and callback.
        this.request.manager.startSurvey(this.request.context, this.request.callback, false);
    }

    public RetryTokenCallback(SurveyRequestState surveyRequestState) {
        this.request = surveyRequestState;
    }
}
