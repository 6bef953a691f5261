/*
 * Wraps one of two static calls as a Callable, chosen by kind when call runs. Kind 0 selects the
 * first call; any other value selects the second. first and second are cast to that call's
 * parameter types, so passing objects of the wrong types throws ClassCastException at call time,
 * not at construction.
 */
package clickhandlers;

import com.pollfish.internal.a4_2;
import com.pollfish.internal.g2_2;
import com.pollfish.internal.h0_2;
import com.pollfish.internal.i_2;

import java.util.concurrent.Callable;

public final class CallableDispatcher implements Callable {

    public final int kind;
    public final Object first;
    public final Object second;

    public CallableDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {

        switch (kind) {
            case 0:
                return a4_2.b((a4_2) first, (g2_2) second);

            default:
                return h0_2.a((h0_2) first, (i_2) second);
        }
    }
}
