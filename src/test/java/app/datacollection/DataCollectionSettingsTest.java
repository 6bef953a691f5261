/*
 * Checks how DataCollectionSettings resolves its enabled flag in three stages against one
 * Robolectric application: with nothing set it is on, manifest meta-data set to false turns it
 * off, and a device-protected shared-preferences value of true turns it back on. Each stage builds
 * a new instance, so the flag is resolved again from the state set up so far.
 */
package app.datacollection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Firebase's data-collection setting: a stored override, else the manifest's meta-data, else on. */
@RunWith(RobolectricTestRunner.class)
public class DataCollectionSettingsTest {
    /**
     * One key name is used for both the manifest meta-data entry and the stored override, so this
     * constant drives both stages.
     */
    private static final String KEY = "firebase_data_collection_default_enabled";

    @Test
    public void storedOverrideThenManifestThenOn() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(true, new DataCollectionSettings(context, "app", null).enabled);

        Bundle metaData = new Bundle();
        metaData.putBoolean(KEY, false);
        // Replacing the installed package's meta-data through the shadow package manager changes
        // what the manifest reports for every later instance in this test.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals(false, new DataCollectionSettings(context, "app", null).enabled);

        // The override lives in device-protected storage, in a preferences file whose name ends
        // with the Firebase app name. Writing true here has to outrank the false still present in
        // the meta-data.
        context.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:app", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY, true).commit();
        assertEquals(true, new DataCollectionSettings(context, "app", null).enabled);
        // The override is kept per Firebase app name.
        assertEquals(false, new DataCollectionSettings(context, "other", null).enabled);
    }
}
