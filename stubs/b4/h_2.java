// Stand-in for an obfuscated internal of datatransport's API as bundled in the app (b4.h, not in the
// build): told the outcome of scheduling an event (null when it was scheduled).
package b4;

public interface h_2 {
    void e(Exception error);
}
