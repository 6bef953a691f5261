// Stand-in for firebase-common's LibraryVersionComponent as bundled in the app (m7.f, not in the
// build under this name): a version read from the app's context.
package m7;

import android.content.Context;

public final class f_2 {
    private f_2() {
    }

    public interface a_2 {
        String c(Context context);
    }
}
