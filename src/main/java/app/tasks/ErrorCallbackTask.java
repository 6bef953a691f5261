package app.tasks;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.CBError;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ClickError;

/**
 * Runnable that delivers a Chartboost click error or cache error to the ad callback.
 */
public final class ErrorCallbackTask
    implements Runnable {

    /**
     * Kind 0 delivers a ClickError and any other value a CacheError. The error must be of the
     * matching subtype, or the cast in run() fails.
     */
    public final int kind;
    public final Ad ad;
    public final AdCallback callback;
    public final String adLocation;
    public final CBError error;
    public final com.chartboost.sdk.impl.b_2 owner;

    /**
     * The type of the error is not checked here, so it must agree with kind.
     */
    public ErrorCallbackTask(final Ad ad, final AdCallback adCallback, final String location, final CBError error, final com.chartboost.sdk.impl.b_2 owner, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.callback = adCallback;
        this.adLocation = location;
        this.error = error;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.chartboost.sdk.impl.b_2.a(this.ad, this.callback, this.adLocation, (ClickError) this.error, this.owner);
                return;
            default:
                com.chartboost.sdk.impl.b_2.a(this.ad, this.callback, this.adLocation, (CacheError) this.error, this.owner);
        }
    }
}
