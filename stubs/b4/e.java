// Stand-in for an obfuscated internal of datatransport's API as bundled in the app (b4.e, not in the
// build): turns a value into what is sent.
package b4;

public interface e {
    Object apply(Object value);
}
