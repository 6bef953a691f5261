/*
 * Runnable for handing a survey task to another thread; run calls the task's execute method.
 */
package cytatro;

import impl.SurveyTaskImpl;
import survey.SurveyTask;

public final class SurveyStartRunnable implements Runnable {
    public final SurveyTask task;

    @Override // java.lang.Runnable
    public final void run() {
        ((SurveyTaskImpl) this.task).execute();
    }

    public SurveyStartRunnable(SurveyTaskImpl surveyTaskImpl) {
        this.task = surveyTaskImpl;
    }
}
