package screens;

import callbacks.SurveyCallback;

/**
 * Receives the end of a CytaTro survey request: true once the surveys were shown, false when none
 * could be.
 */
public interface SurveyScreen extends SurveyCallback {
    void onSurveyResult(boolean shown);
}
