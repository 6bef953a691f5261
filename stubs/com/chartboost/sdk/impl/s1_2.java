// Stand-in for an obfuscated internal of Chartboost SDK 9 (com.chartboost.sdk.impl.s1, not in the
// build): the SDK start. It keeps the SDK configuration it is handed and reports the start.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;

import org.json.JSONException;
import org.json.JSONObject;

public class s1_2 {
    public JSONObject config;

    public static void a(s1_2 owner, String location, String sdkConfigJSON, StartCallback callback) {
        try {
            owner.config = new JSONObject(sdkConfigJSON);
        } catch (JSONException e) {
            callback.onStartCompleted(new StartError("Invalid SDK configuration: " + e.getMessage()));
            return;
        }
        callback.onStartCompleted(null);
    }
}
