// Stand-in for androidx.fragment.app.strictmode.Violation (androidx.fragment 1.4+; the build has
// fragment 1.3.6, which has no strict mode).
package androidx.fragment.app.strictmode;

public abstract class Violation extends RuntimeException {
}
