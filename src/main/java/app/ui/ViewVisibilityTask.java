/*
 * A Runnable that applies one change to a view: mode 0 hides it with GONE, mode 1 makes it
 * visible, and any other mode disables it and leaves its visibility as it is.
 */
package app.ui;

import android.view.View;

public final class ViewVisibilityTask implements Runnable {
    public final View view;
    public final int mode;

    public ViewVisibilityTask(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                view.setVisibility(View.GONE);
                break;
            case 1:
                view.setVisibility(View.VISIBLE);
                break;
            default:
                view.setEnabled(false);
                break;
        }
    }
}
