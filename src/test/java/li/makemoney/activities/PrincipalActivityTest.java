/*
 * Checks how the main screen reacts to the Google Play services status code that
 * ShadowGoogleApiAvailability reports. With SERVICE_MISSING, Google's install dialog appears and
 * dismissing it leaves the screen open. After a background and foreground cycle with
 * SERVICE_UPDATING, the app's own alert appears and its positive button finishes the activity. The
 * shadow's code is a static field, so the @After method puts SUCCESS back for every test that runs
 * later in the same process.
 */
package li.makemoney.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;

import li.makemoney.ServerTest;
import li.makemoney.ShadowGoogleApiAvailability;
import li.makemoney.TestSupport;
import li.makemoney.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Google Play services are checked each time the main screen resumes: a code Google can resolve
 * shows Google's dialog, any other the app's alert, whose button closes the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest extends ServerTest {
    @After
    public void playServicesBack() {
        ShadowGoogleApiAvailability.code = ConnectionResult.SUCCESS;
    }

    @Test
    public void playServicesThatAreNotUsableShowTheirDialog() throws Exception {
        ShadowGoogleApiAvailability.code = ConnectionResult.SERVICE_MISSING;
        PrincipalActivity principal = TestSupport.start("ana@example.com");
        AlertDialog google = TestSupport.nextDialog(null);
        assertEquals(principal.getString(com.google.android.gms.base.R.string.common_google_play_services_install_title),
                shadowOf(google).getTitle().toString());
        google.dismiss();
        assertFalse(principal.isFinishing());

        ShadowGoogleApiAvailability.code = ConnectionResult.SERVICE_UPDATING;
        // The background and foreground pair makes the main screen resume again, so the check
        // reruns with the new SERVICE_UPDATING code.
        TestSupport.background();
        TestSupport.foreground();
        // The dismissed Google dialog is passed in so that the dialog returned is the app's new
        // alert and not the old one.
        AlertDialog alert = TestSupport.nextDialog(google);
        assertEquals(principal.getString(R.string.play_services_apk_error), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        assertTrue(principal.isFinishing());
    }
}
