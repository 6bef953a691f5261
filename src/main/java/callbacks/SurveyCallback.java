package callbacks;

/**
 * The app's side of a CytaTro survey request. The object is a {@link screens.SurveyScreen}, which
 * receives the outcome.
 */
public interface SurveyCallback {
}
