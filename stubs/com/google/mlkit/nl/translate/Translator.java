// Stand-in for ML Kit's Translator (com.google.mlkit:translate), not in the build.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;

public interface Translator {
    Task<String> translate(String input);
}
