/*
 * Posted when authentication fails and the request does not allow a retry; reports false to the
 * request's callback on the handler's thread.
 */
package cytatro;

public final class LoginFailureRunnable implements Runnable {
    public final SurveyRequestState state;

    @Override // java.lang.Runnable
    public final void run() {
        this.state.callback.onConfirm(false);
    }

    public LoginFailureRunnable(SurveyRequestState surveyRequestState) {
        this.state = surveyRequestState;
    }
}
