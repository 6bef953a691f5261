/*
 * Implements a one-method listener interface by handing each received url, with the stored owner
 * and source, to the static r_2.a.
 */
package app.tasks;

import com.chartboost.sdk.impl.b6_2;
import com.chartboost.sdk.impl.c0_2;
import com.chartboost.sdk.impl.r_2;

public final class CallbackForwarder implements b6_2.a_2 {

    public final r_2 owner;
    public final c0_2 source;

    public CallbackForwarder(c0_2 source, r_2 owner) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void a(String url) {
        r_2.a(
                this.owner,
                this.source,
                url
        );
    }
}
