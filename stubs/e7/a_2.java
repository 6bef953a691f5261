// Stand-in for an obfuscated Firebase internal as bundled in the app (e7.a, not in the build): a
// listener told a result (e7.b_2).
package e7;

public final class a_2 {
    private a_2() {
    }

    public interface a_3 {
        void d(b_2 result);
    }
}
