/*
 * Posted for request errors other than authentication errors; reports false to the request's
 * callback on the handler's thread.
 */
package cytatro;

public final class LoginCancelRunnable implements Runnable {
    public final SurveyRequestState state;

    @Override // java.lang.Runnable
    public final void run() {
        this.state.callback.onConfirm(false);
    }

    public LoginCancelRunnable(SurveyRequestState surveyRequestState) {
        this.state = surveyRequestState;
    }
}
