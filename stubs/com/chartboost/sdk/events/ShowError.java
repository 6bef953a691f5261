// Stand-in for Chartboost SDK 9's com.chartboost.sdk.events.ShowError (not in the build).
package com.chartboost.sdk.events;

public final class ShowError extends CBError {
    public ShowError(String message) {
        super(message);
    }
}
