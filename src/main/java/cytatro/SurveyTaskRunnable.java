/*
 * Wraps a SurveyTaskImpl so it can be posted or scheduled; running it calls execute on that task.
 */
package cytatro;

import impl.SurveyTaskImpl;
import survey.SurveyTask;

public final class SurveyTaskRunnable implements Runnable {
    public final SurveyTask task;

    public SurveyTaskRunnable(SurveyTaskImpl surveyTaskImpl) {
        this.task = surveyTaskImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((SurveyTaskImpl) this.task).execute();
    }
}
