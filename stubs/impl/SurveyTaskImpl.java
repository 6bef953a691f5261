// Stand-in for a task class of an unknown survey SDK (obfuscated; named SurveyTaskImpl here). Nothing
// creates one; it has nothing to run.
package impl;

import survey.SurveyTask;

public final class SurveyTaskImpl implements SurveyTask {
    public void execute() {
    }
}
