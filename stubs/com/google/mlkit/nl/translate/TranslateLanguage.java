// Stand-in for ML Kit's TranslateLanguage (com.google.mlkit:translate), not in the build.
package com.google.mlkit.nl.translate;

public class TranslateLanguage {
    public static final String ENGLISH = "en";

    /** The BCP-47 tag's language when it is a plain two-letter one, else null. */
    public static String fromLanguageTag(String languageTag) {
        if (languageTag == null) {
            return null;
        }
        String language = languageTag.split("[-_]")[0].toLowerCase(java.util.Locale.ROOT);
        return language.length() == 2 ? language : null;
    }
}
