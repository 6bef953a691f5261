package li.makemoney;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Google Play services, which the host provides and this one (Robolectric)
 * has not: installed for every test and the start (robolectric.properties), it answers SUCCESS, or
 * the code a test sets (and sets back: a custom shadow's state is not reset between tests).
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    public static int code = ConnectionResult.SUCCESS;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return code;
    }
}
