/*
 * Checks two things with Robolectric: that the SCAR error factories report the GMA domain with the
 * placement name, query id and message as arguments, and that ShowAdRunnable hands the activity to
 * the handler's scarAd only once the main looper runs.
 */
package ads.scar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import admodel.AdPlacementInfo;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Unity Ads' SCAR adapter: its errors under the GMA domain, and showing the loaded ad on an activity. */
@RunWith(RobolectricTestRunner.class)
public class ScarAdTest {
    @Test
    public void errorsNameThePlacementAndQuery() {
        // Placement "rewardedVideo" with query "q-17"; both come first in each error's arguments,
        // followed by the description.
        AdPlacementInfo placement = new AdPlacementInfo("rewardedVideo", "q-17");
        Object[][] cases = {
                {ScarAdError.notLoadedError(placement), AdErrorType.AD_NOT_LOADED_ERROR, "Cannot show ad that is not loaded for placement rewardedVideo"},
                {ScarAdError.missingQueryInfoError(placement), AdErrorType.QUERY_NOT_FOUND_ERROR, "Missing queryInfoMetadata for ad rewardedVideo"},
        };
        for (Object[] c : cases) {
            ScarAdError error = (ScarAdError) c[0];
            assertEquals("GMA", error.getDomain());
            assertEquals(c[1], error.errorType);
            assertEquals(c[2], error.description);
            assertArrayEquals(new Object[]{"rewardedVideo", "q-17", c[2]}, error.errorArguments);
        }
        // Built from a class name alone, the error is SCAR_NOT_PRESENT and carries that name as
        // its only argument.
        ScarAdError absent = new ScarAdError("com.google.android.gms.ads.MobileAds");
        assertEquals(AdErrorType.SCAR_NOT_PRESENT, absent.errorType);
        assertArrayEquals(new Object[]{"com.google.android.gms.ads.MobileAds"}, absent.errorArguments);
    }

    @Test
    public void theLoadedAdIsShownOnTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both show methods are overridden as no-ops, so the handler does no real showing during
        // the test.
        ScarAdHandler handler = new ScarAdHandler(new ScarConfig()) {
            @Override public void showInterstitial(Context c, AdPlacementInfo p, ScarInterstitialAdHandler h) { }
            @Override public void showRewarded(Context c, AdPlacementInfo p, ScarRewardedAdHandler h) { }
        };
        List<Activity> shownOn = new ArrayList<>();
        // scarAd is replaced with a recorder that collects each activity it is asked to show on.
        handler.scarAd = shownOn::add;
        new Handler(Looper.getMainLooper()).post(new ShowAdRunnable(handler, activity));
        // Robolectric's paused main looper holds the posted runnable, so nothing has been shown
        // yet; idle() runs it, after which exactly this activity has been recorded.
        assertEquals(0, shownOn.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(activity), shownOn);
    }
}
