/*
 * Input filter that limits typed text to lowercase ASCII letters, digits and underscores, plus the
 * dot when allowDot is 0. Input that is already fully allowed is kept unchanged, spans included.
 * Otherwise only the allowed characters of the inserted range are returned.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class CodeCharFilter implements InputFilter {
    /**
     * Zero permits '.', and any other value rejects it.
     */
    public final int allowDot;
    public CodeCharFilter(int allowDot){
        this.allowDot = allowDot;
    }
    // Returns null to keep the input as typed, or only its allowed characters otherwise.
    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end,
                               final Spanned dest, final int dstart, final int dend) {
        if (allowDot == 0) {
            for (int i = start; i < end; i++) {
                final String text = String.valueOf(source.charAt(i));
                // On the first disallowed character, the inner loop rescans the whole range from
                // start, reusing i, and returns at once; e.g. "Ab.1" becomes "b.1" when allowDot
                // is 0 and "b1" otherwise.
                if (!text.matches("[a-z0-9_.]")) {
                    final StringBuilder filteredText = new StringBuilder();
                    for (i = start; i < end; i++) {
                        final char character = source.charAt(i);
                        final String validChar = String.valueOf(character);
                        if (validChar.matches("[a-z0-9_.]"))
                            filteredText.append(character);
                    }                    return filteredText.toString();
                }
            }
        }else{
            for (int i = start; i < end; i++) {
                final String text = String.valueOf(source.charAt(i));
                if (!text.matches("[a-z0-9_]")) {
                    final StringBuilder filteredText = new StringBuilder();
                    for (i = start; i < end; i++) {
                        final char character = source.charAt(i);
                        final String validChar = String.valueOf(character);
                        if (validChar.matches("[a-z0-9_]"))
                            filteredText.append(character);
                    }                    return filteredText.toString();
                }
            }
        }        return null;
    }
}
