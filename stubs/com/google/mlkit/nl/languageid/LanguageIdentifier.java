// Stand-in for ML Kit's LanguageIdentifier (com.google.mlkit:language-id), not in the build. There
// is no identification model on this machine, so every text gets "und" (undetermined), the answer
// ML Kit gives for a text it cannot place.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LanguageIdentifier {
    public static final String UNDETERMINED_LANGUAGE_TAG = "und";

    public Task<String> identifyLanguage(String text) {
        if (text == null) {
            throw new NullPointerException("Text can not be null");
        }
        return Tasks.forResult(UNDETERMINED_LANGUAGE_TAG);
    }
}
