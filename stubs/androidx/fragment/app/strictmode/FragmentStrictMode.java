// Stand-in for androidx.fragment.app.strictmode.FragmentStrictMode (androidx.fragment 1.4+; the
// build has fragment 1.3.6, which has no strict mode). Only the penalty flag is used.
package androidx.fragment.app.strictmode;

public final class FragmentStrictMode {
    public enum Flag {
        PENALTY_DEATH
    }
}
