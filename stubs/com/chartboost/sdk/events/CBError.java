// Stand-in for Chartboost SDK 9's com.chartboost.sdk.events.CBError (not in the build): what went
// wrong, as text.
package com.chartboost.sdk.events;

public abstract class CBError {
    public final String message;

    protected CBError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + message;
    }
}
