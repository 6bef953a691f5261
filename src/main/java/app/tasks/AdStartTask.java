/*
 * Defers one of two static SDK calls until run(). The first constructor stores an ad, its
 * callback, a location and an owner under kind 0, and the second stores start arguments under kind
 * 1. Both share four untyped fields, which run() casts back according to kind.
 */
package app.tasks;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.impl.s1_2;

/**
 * Runnable that forwards either an ad callback or a start callback of the Chartboost SDK.
 */
public final class AdStartTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object callback;
    public final String location;
    public final Object owner;

    public AdStartTask(Ad ad, AdCallback callback, String location, com.chartboost.sdk.impl.b_2 owner) {
        this.kind = 0;
        this.target = ad;
        this.callback = callback;
        this.location = location;
        this.owner = owner;
    }

    public AdStartTask(s1_2 target, String location, String sdkConfigJSON, StartCallback callback) {
        this.kind = 1;
        this.target = target;
        this.location = location;
        // The config string goes into the field named callback and the StartCallback into owner.
        // run() casts them back from the same positions, so the constructor and the kind 1 branch
        // must change together.
        this.callback = sdkConfigJSON;
        this.owner = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.chartboost.sdk.impl.b_2.b(
                        (Ad) this.target,
                        (AdCallback) this.callback,
                        this.location,
                        (com.chartboost.sdk.impl.b_2) this.owner
                );
                break;
            // Any kind other than 0 reaches this branch, and only the second constructor sets such
            // a value (1).
            default:
                s1_2.a(
                        (s1_2) this.target,
                        this.location,
                        (String) this.callback,
                        (StartCallback) this.owner
                );
                break;
        }
    }
}
