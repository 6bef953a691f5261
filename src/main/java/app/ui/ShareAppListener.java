/*
 * Answers the rate-us prompt. Confirming calls the callback and then opens the app's Play Store
 * page in a custom tab. Declining does nothing, so the callback is never called in that case.
 */
package app.ui;

import android.app.Activity;

public final class ShareAppListener implements NotificationHelper.DualActionListener {
    public final NotificationHelper.SingleActionListener callback;
    public final Activity activity;

    public ShareAppListener(Activity activity, NotificationHelper.SingleActionListener callback) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        callback.onDismiss();
        // The store URL is built from the package name the app actually runs under, read at run
        // time.
        NotificationHelper.openCustomTab(activity, "https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName());
    }

    @Override
    public void onCancel() {
    }
}
