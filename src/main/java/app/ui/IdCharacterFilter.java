/*
 * An input filter that lets through only lowercase ASCII letters, digits and underscores.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class IdCharacterFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps the typed text unchanged; the rebuild below runs only once a
        // disallowed character is found, and it then rescans the whole range from start.
        for (int i = start; i < end; i++) {
            if (!String.valueOf(source.charAt(i)).matches("[a-z0-9_]")) {
                StringBuilder stringBuilder = new StringBuilder();

                for (int j = start; j < end; j++) {
                    char character = source.charAt(j);

                    if (String.valueOf(character).matches("[a-z0-9_]"))
                        stringBuilder.append(character);
                }

                // Example: pasting "Ab-1_" yields "b1_", which replaces the inserted text.
                return stringBuilder.toString();
            }
        }

        return null;
    }
}
