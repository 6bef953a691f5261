// Stand-in for the supertype of an unknown survey SDK's task (obfuscated; named SurveyTask here).
package survey;

public interface SurveyTask {
}
