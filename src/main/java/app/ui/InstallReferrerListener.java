/*
 * Reads the install referrer once the referrer client has connected, and hands the utm_content
 * value, or an empty string, to a ReferrerCallback.
 */
package app.ui;

import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.util.Arrays;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient referrerClient;
    public final AppUtils.ReferrerCallback callback;

    public InstallReferrerListener(InstallReferrerClient referrerClient, AppUtils.ReferrerCallback callback) {
        this.referrerClient = referrerClient;
        this.callback = callback;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            // Only this branch ends the connection; FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE
            // report an empty string, and any other response code produces no callback.
            case InstallReferrerResponse.OK: {
                try {
                    // The whole referrer string is URL-decoded before it is split on &, and each
                    // part is then split on =.
                    String[] referrers = Uri.decode(referrerClient.getInstallReferrer()
                                    .getInstallReferrer())
                            .split("&");
                    // Example: utm_source=x&utm_content=AB12 gives AB12; the key match ignores
                    // case, and a bare utm_content with no = gives an empty string.
                    callback.onReferrer((Arrays.stream(
                            referrers)
                            .filter(valores -> valores.split("=")[0].equalsIgnoreCase("utm_content"))
                            .map(valores -> {
                                String[] partes = valores.split("=");
                                return partes.length > 1 ? partes[1] : "";
                            })
                            .findFirst()
                            .orElse("")));
                } catch (RemoteException e) {
                    // A failed remote call still reports an empty string, and the connection is
                    // still ended below.
                    callback.onReferrer("");
                }

                referrerClient.endConnection();
                break;
            }
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                callback.onReferrer("");
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        callback.onReferrer("");
    }
}
