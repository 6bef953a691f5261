/*
 * Handles a token request for a survey started from an activity. A received token makes the
 * manager start the survey flow again, and a failure reports false on the manager's handler
 * thread.
 */
package cytatro;

import android.content.Context;

public final class SurveyTokenListener implements TokenCallback {
    public final SurveyManager manager;
    public final Context activity;
    public final com.applovin.exoplayer2.a.RewardRequestHandler callback;

    @Override // cytatro.TokenCallback
    public final void onTokenFailed(Throwable th) {
        this.manager.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                SurveyTokenListener.this.callback.onConfirm(false);
            }
        });
    }

    @Override // cytatro.TokenCallback
    public final void onTokenReceived(String token) {
        // The token string is ignored; the manager is asked again to start the survey for the same
        // activity and callback.
        this.manager.startSurvey(this.activity, this.callback, false);
    }

    public SurveyTokenListener(SurveyManager surveyManager, androidx.fragment.app.FragmentActivity fragmentActivity, com.applovin.exoplayer2.a.RewardRequestHandler rewardRequestHandler) {
        this.manager = surveyManager;
        this.activity = fragmentActivity;
        this.callback = rewardRequestHandler;
    }
}
