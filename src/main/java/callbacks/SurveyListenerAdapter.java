package callbacks;

import cytatro.SurveyManager;

import screens.SurveyScreen;

/**
 * Hands the close of the CytaTro survey screen to the app's callback as a shown survey.
 */
public final class SurveyListenerAdapter implements SurveyManager.SurveyListener {
    public final SurveyCallback callback;

    public SurveyListenerAdapter(SurveyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSurveyClosed() {
        ((SurveyScreen) callback).onSurveyResult(true);
    }
}
