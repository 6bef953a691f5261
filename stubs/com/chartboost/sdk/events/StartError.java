// Stand-in for Chartboost SDK 9's com.chartboost.sdk.events.StartError (not in the build).
package com.chartboost.sdk.events;

public final class StartError extends CBError {
    public StartError(String message) {
        super(message);
    }
}
