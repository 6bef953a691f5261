// Stand-in for Chartboost SDK 9's com.chartboost.sdk.events.CacheError (not in the build).
package com.chartboost.sdk.events;

public final class CacheError extends CBError {
    public CacheError(String message) {
        super(message);
    }
}
