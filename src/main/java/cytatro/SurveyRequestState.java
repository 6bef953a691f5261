/*
 * Bundles the manager, the caller's callback, the retry flag and the context for one survey
 * request. Handlers receive it as a SurveyRequestCallback and cast it back to reach these fields.
 */
package cytatro;

import android.content.Context;

public final class SurveyRequestState implements SurveyApi.SurveyRequestCallback {
    public final com.applovin.exoplayer2.a.RewardRequestHandler callback;
    public final Context context;
    public final SurveyManager manager;
    public final boolean shouldRetry;

    public SurveyRequestState(SurveyManager surveyManager, com.applovin.exoplayer2.a.RewardRequestHandler rewardRequestHandler, boolean shouldRetry, Context context) {
        this.manager = surveyManager;
        this.callback = rewardRequestHandler;
        this.shouldRetry = shouldRetry;
        this.context = context;
    }
}
