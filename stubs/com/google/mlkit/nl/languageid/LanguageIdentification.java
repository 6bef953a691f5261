// Stand-in for ML Kit's LanguageIdentification (com.google.mlkit:language-id), not in the build.
package com.google.mlkit.nl.languageid;

public class LanguageIdentification {
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
