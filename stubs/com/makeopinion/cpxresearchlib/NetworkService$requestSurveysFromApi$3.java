// Stand-in for a CPX Research SDK internal (the survey-list request's response step, a Kotlin
// lambda). This stand-in requests no survey list, so there is no response to pass on.
package com.makeopinion.cpxresearchlib;

import com.makeopinion.cpxresearchlib.models.SurveyModel;

public final class NetworkService$requestSurveysFromApi$3 {
    public static void a(ResponseListener listener, SurveyModel model) {
    }
}
