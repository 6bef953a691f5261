/*
 * Runnable that resumes a survey task by calling its execute method when run, while also carrying
 * the exception that led to it. The cast in run always succeeds because the constructor only
 * accepts a SurveyTaskImpl.
 */
package cytatro;

import impl.SurveyTaskImpl;
import survey.SurveyTask;

import java.util.Objects;

public final class ErrorReportingRunnable implements Runnable {
    public final SurveyTask task;
    public final Exception error;

    public ErrorReportingRunnable(SurveyTaskImpl surveyTask, Exception exc) {
        this.task = surveyTask;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Objects.toString(this.error);
        ((SurveyTaskImpl) this.task).execute();
    }
}
