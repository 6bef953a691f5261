// Stand-in for an obfuscated Firebase internal as bundled in the app (e7.b, not in the build): the
// result a listener (e7.a_2.a_3) is told.
package e7;

public class b_2 {
}
