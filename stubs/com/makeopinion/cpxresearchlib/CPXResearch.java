// Stand-in for com.makeopinion.cpxresearchlib.CPXResearch (CPX Research SDK): the survey list of the
// app's CPX app id for one user, opened in the browser (routed through ConnectionManager).
package com.makeopinion.cpxresearchlib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.ConnectionManager;

public final class CPXResearch {
    public final String appId;
    public final String extUserId;

    public CPXResearch(String appId, String extUserId) {
        this.appId = appId;
        this.extUserId = extUserId;
    }

    public void openSurveyList(Context context) {
        String url = "https://offers.cpx-research.com/index.php?app_id=" + appId + "&ext_user_id=" + Uri.encode(extUserId);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConnectionManager.route(url))));
        } catch (ActivityNotFoundException e) {
        }
    }
}
