// Stand-in for a Pollfish SDK internal survey event (obfuscated; named SurveyEvent here). Used as a
// type only.
package surveys;

public final class SurveyEvent {
}
