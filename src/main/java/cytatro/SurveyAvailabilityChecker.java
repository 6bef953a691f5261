package cytatro;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Requests survey availability only when the device locale's country is in the supported list;
 * otherwise reports false.
 */
public final class SurveyAvailabilityChecker implements CountryCheckCallback {
    public final Context context;
    public final String accessToken;
    public final boolean useQaServer;
    public final String clientId;
    public final String panelistId;
    public final SurveyApi.SurveyRequestCallback callback;

    public final void checkCountrySupported(ArrayList arrayList) {
        Locale locale = this.context.getResources().getConfiguration().locale;
        for (String str : (ArrayList<String>) arrayList) {
            // Country codes match Locale.getCountry() case-insensitively; only the first match
            // triggers a request.
            if (locale.getCountry().equalsIgnoreCase(str)) {
                String str2 = this.accessToken;
                boolean z = this.useQaServer;
                String str3 = this.clientId;
                String str4 = this.panelistId;
                SurveyApi.SurveyRequestCallback surveyRequestCallback = this.callback;
                // Path is base + "external-panelist/<clientId>/<panelistId>/surveys-available";
                // the access token goes as the task's second argument.
                new SurveyFetchTask(new SurveyApi.SurveyResponseHandler(surveyRequestCallback)).execute(String.format("%s%s", z ? "https://cytatro-api-qa.azurewebsites.net/api/v1/" : "https://api.surveyb.in/api/v1/", "external-panelist/" + str3 + "/" + str4 + "/surveys-available"), str2);
                return;
            }
        }
        ((SurveyRequestState) this.callback).callback.onConfirm(false);
    }

    public SurveyAvailabilityChecker(SurveyApi surveyApi, Context context, String str, String str2, String str3, SurveyRequestState surveyRequestCallback) {
        this.context = context;
        this.accessToken = str;
        // Always false here, so the non-QA base address is used.
        this.useQaServer = false;
        this.clientId = str2;
        this.panelistId = str3;
        this.callback = surveyRequestCallback;
    }
}
