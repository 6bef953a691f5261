// Stand-in for Chartboost SDK 9's com.chartboost.sdk.callbacks.StartCallback (not in the build).
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

public interface StartCallback {
    /** error is null when the SDK started. */
    void onStartCompleted(StartError error);
}
