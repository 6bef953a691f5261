package c0;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import app.ui.AppUtils;

/**
 * Kind 22: when language identification fails, the callback gets "und" (undetermined), the tag
 * the identifier itself gives for a text it cannot place.
 */
public final class LanguageIdFailureListener implements OnFailureListener {
    public final AppUtils.LanguageCallback callback;
    public final int kind;

    public LanguageIdFailureListener(AppUtils.LanguageCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onFailure(@NonNull Exception ex) {
        callback.onLanguage("und");
    }
}
