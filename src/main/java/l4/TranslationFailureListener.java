package l4;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import app.ui.AppUtils;

/**
 * Kind 7: a failed translation hands the original text to the callback, so the text is shown
 * untranslated.
 */
public final class TranslationFailureListener implements OnFailureListener {
    public final int kind;
    public final AppUtils.ResultCallback callback;
    public final String original;

    public TranslationFailureListener(int kind, AppUtils.ResultCallback callback, String original) {
        this.kind = kind;
        this.callback = callback;
        this.original = original;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        callback.onResult(original);
    }
}
