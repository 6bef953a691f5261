package app.tasks;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.v4_2;

/**
 * Runnable that delivers one of two rewarded ad callback events, chosen by {@link #kind}.
 */
public final class RewardedCallbackTask
    implements Runnable {

    public final int kind;
    public final RewardedCallback callback;
    public final Rewarded rewarded;

    /**
     * Only kind equal to 0 selects v4_2.b. Every other value falls through to v4_2.a.
     */
    public RewardedCallbackTask(final RewardedCallback rewardedCallback, final Rewarded rewarded, final int kind) {
        this.kind = kind;
        this.callback = rewardedCallback;
        this.rewarded = rewarded;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                v4_2.b(this.callback, this.rewarded);
                return;
            default:
                v4_2.a(this.callback, this.rewarded);
        }
    }
}
