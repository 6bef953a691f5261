/*
 * Decides whether to ask the server for available surveys, based on the device locale's country.
 * On a match it starts a SurveyFetchTask for this client and panelist with the stored access
 * token, and the task's response goes to a SurveyResponseHandler. Otherwise it reports false at
 * once.
 */
package cytatro;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

public final class SurveyAvailabilityChecker implements CountryCheckCallback {
    public final Context context;
    public final String accessToken;
    public final boolean useQaServer;
    public final String clientId;
    public final String panelistId;
    public final SurveyApi.SurveyRequestCallback callback;

    /**
     * An empty list, or a country with no match, falls through to onConfirm(false).
     */
    public final void checkCountrySupported(ArrayList countryCodes) {
        Locale locale = this.context.getResources().getConfiguration().locale;
        // Case is ignored, so locale country "US" matches code "us"; the first match starts a
        // request and returns.
        for (String countryCode : (ArrayList<String>) countryCodes) {
            if (locale.getCountry().equalsIgnoreCase(countryCode)) {
                String accessToken = this.accessToken;
                boolean useQaServer = this.useQaServer;
                String clientId = this.clientId;
                String panelistId = this.panelistId;
                SurveyApi.SurveyRequestCallback surveyRequestCallback = this.callback;
                // The URL is the base chosen by useQaServer plus
                // external-panelist/{clientId}/{panelistId}/surveys-available, and the token is
                // passed as the task's second argument.
                new SurveyFetchTask(new SurveyApi.SurveyResponseHandler(surveyRequestCallback)).execute(String.format("%s%s", useQaServer ? "https://cytatro-api-qa.azurewebsites.net/api/v1/" : "https://api.surveyb.in/api/v1/", "external-panelist/" + clientId + "/" + panelistId + "/surveys-available"), accessToken);
                return;
            }
        }
        ((SurveyRequestState) this.callback).callback.onConfirm(false);
    }

    public SurveyAvailabilityChecker(SurveyApi surveyApi, Context context, String accessToken, String clientId, String panelistId, SurveyRequestState surveyRequestCallback) {
        this.context = context;
        this.accessToken = accessToken;
        // Always false from this constructor, so requests use the non-QA base.
        this.useQaServer = false;
        this.clientId = clientId;
        this.panelistId = panelistId;
        this.callback = surveyRequestCallback;
    }
}
