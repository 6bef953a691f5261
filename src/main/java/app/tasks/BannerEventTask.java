package app.tasks;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.o0_2;

/**
 * Runnable that delivers one of two further banner callback events, chosen by {@link #kind}.
 */
public final class BannerEventTask implements Runnable {

    public final int kind;
    public final BannerCallback callback;
    public final Banner banner;

    /**
     * Only kind equal to 0 selects o0_2.e. Every other value falls through to o0_2.b.
     */
    public BannerEventTask(BannerCallback callback, Banner banner, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.banner = banner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                o0_2.e(this.callback, this.banner);
                return;
            default:
                o0_2.b(this.callback, this.banner);
                break;
        }
    }
}
