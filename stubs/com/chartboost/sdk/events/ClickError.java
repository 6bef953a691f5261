// Stand-in for Chartboost SDK 9's com.chartboost.sdk.events.ClickError (not in the build).
package com.chartboost.sdk.events;

public final class ClickError extends CBError {
    public ClickError(String message) {
        super(message);
    }
}
