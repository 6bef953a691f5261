/*
 * Holds the response handler for a survey request. Success confirms the request with true. An
 * authentication error requests a new token when the request allows a retry, and every other
 * outcome reports false.
 */
package cytatro;

public final class SurveyApi {

    public interface SurveyRequestCallback {}

    public static final class SurveyResponseHandler implements ResponseCallback {
        public final SurveyRequestCallback callback;

        @Override // cytatro.ResponseCallback
        public final void onError(Exception exc) {
            // The callback must be a SurveyRequestState; any other SurveyRequestCallback makes
            // this cast throw ClassCastException.
            SurveyRequestState surveyRequestState = (SurveyRequestState) this.callback;
            if (exc instanceof AuthenticationException) {
                if (surveyRequestState.shouldRetry) {
                    surveyRequestState.manager.requestAccessToken(new RetryTokenCallback(surveyRequestState));
                } else {
                    surveyRequestState.manager.handler.post(new LoginFailureRunnable(surveyRequestState));
                }
            } else {
                surveyRequestState.manager.handler.post(new LoginCancelRunnable(surveyRequestState));
            }
        }

        /**
         * Confirms on whatever thread delivers the response, unlike the error paths, which post
         * through the handler; the body text is ignored.
         */
        @Override // cytatro.ResponseCallback
        public final void onSuccess(String response) {
            ((SurveyRequestState) this.callback).callback.onConfirm(true);
        }

        public SurveyResponseHandler(SurveyRequestCallback surveyRequestCallback) {
            this.callback = surveyRequestCallback;
        }
    }
}
