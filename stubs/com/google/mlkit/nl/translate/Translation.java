// Stand-in for ML Kit's Translation (com.google.mlkit:translate), not in the build. There is no
// translation model on this machine, so each translation fails as one whose model is missing, and
// the callers keep the original text.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Tasks;

public class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return input -> Tasks.forException(new IllegalStateException(
                "No translation model for " + options.sourceLanguage + " -> " + options.targetLanguage));
    }
}
