package app.tasks;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.impl.j3_2;

/**
 * Runnable that delivers one of two interstitial callback events, chosen by {@link #kind}.
 */
public final class InterstitialCallbackTask
    implements Runnable {

    public final int kind;
    public final InterstitialCallback callback;
    public final Interstitial interstitial;

    /**
     * Only kind equal to 0 selects j3_2.b. Every other value falls through to j3_2.a.
     */
    public InterstitialCallbackTask(final InterstitialCallback interstitialCallback, final Interstitial interstitial, int kind) {
        this.kind = kind;
        this.callback = interstitialCallback;
        this.interstitial = interstitial;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                j3_2.b(this.callback, this.interstitial);
                break;
            default:
                j3_2.a(this.callback, this.interstitial);
                break;
        }
    }
}
