package utils;

/** Text of the offer lists; the offers' getters have already decoded their HTML, so it is shown as it comes. */
public final class Util {
    public static CharSequence formatText(String text) {
        return text;
    }
}
