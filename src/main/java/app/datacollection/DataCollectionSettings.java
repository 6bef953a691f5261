/*
 * Works out whether data collection starts enabled. It reads the flag first from a private
 * preferences file, then from the app manifest's meta-data, and otherwise defaults to true. The
 * preferences value wins whenever its key exists, even against the manifest, and the manifest is
 * read only when the preferences lack the key. On Android N and later the stored context and the
 * preferences use device-protected storage.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

public final class DataCollectionSettings {
    public final Context context;
    public boolean enabled;
    public final Publisher publisher;
    /**
     * persistenceKey picks the preferences file, so each key keeps its own stored flag; the result
     * ends up in enabled.
     */
    public DataCollectionSettings(Context context, String persistenceKey, Publisher publisher) {
        // For N+, ensure use of device protected storage.
        boolean preDataCollectionStateEnabled;
        // Below N the plain context is kept, because device-protected storage does not exist
        // there.
        Context deviceProtectedContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deviceProtectedContext = ContextCompat.createDeviceProtectedStorageContext(context);
        }
        this.context = deviceProtectedContext;
        SharedPreferences preferences =
                deviceProtectedContext.getSharedPreferences(
                        "com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.publisher = publisher;

        if (preferences.contains("firebase_data_collection_default_enabled")) {
            // Specified in app's SharedPreferences, which can override manifest value.
            preDataCollectionStateEnabled =
                    preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // Specified in manifest
            try {
                // Get default for data collection.
                PackageManager packageManager = deviceProtectedContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo =
                            packageManager.getApplicationInfo(
                                    deviceProtectedContext.getPackageName(), PackageManager.GET_META_DATA);
                    // If meta-data lacks the key, the flag stays true. For example, meta-data
                    // false gives enabled false, and no entry gives true.
                    if (applicationInfo != null
                            && applicationInfo.metaData != null
                            && applicationInfo.metaData.containsKey(
                            "firebase_data_collection_default_enabled")) {
                        preDataCollectionStateEnabled =
                                applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    } else {
                        // Data collection defaults to enabled.
                        preDataCollectionStateEnabled = true;
                    }
                } else {
                    preDataCollectionStateEnabled = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be looked up also falls back to enabled.
                preDataCollectionStateEnabled = true;
            }
        }

        this.enabled = preDataCollectionStateEnabled;
    }
}
