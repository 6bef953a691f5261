package app.util;

/**
 * The one string-builder outline R8 left behind: callers start a builder with its first piece.
 */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String s) {
        return new StringBuilder(s);
    }
}
