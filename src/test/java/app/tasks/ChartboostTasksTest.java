/*
 * Runs Chartboost callback tasks with one shared recording callback and checks the single event
 * string that each one produces. The first test walks a table of task and expected-string pairs.
 * The events list is cleared before each run, so a task that fires no event or two events fails.
 * The second test covers the success and failure paths of the SDK start task, and a forwarder that
 * opens a link as an ACTION_VIEW activity.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.util.TaskRunner;

import com.chartboost.sdk.ads.*;
import com.chartboost.sdk.callbacks.*;
import com.chartboost.sdk.events.*;
import com.chartboost.sdk.impl.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chartboost's callback delivery: each task hands its event to the callback (or SDK listener) it was built with. */
@RunWith(RobolectricTestRunner.class)
public class ChartboostTasksTest {
    /**
     * Written by the Callback and by the anonymous listeners below, and cleared before each case.
     */
    private final List<String> events = new ArrayList<>();

    /** One callback for every ad type; it notes each event as "name ad-location [error]". */
    private class Callback implements BannerCallback, InterstitialCallback, RewardedCallback {
        /**
         * For example, a ClickEvent for the interstitial with a "no url" error becomes "clicked
         * inter ClickError: no url". When the error is null, nothing follows the location.
         */
        private void note(String name, Ad ad, Object error) {
            events.add(name + " " + ad.getLocation() + (error != null ? " " + error : ""));
        }
        @Override public void onAdLoaded(CacheEvent e, CacheError error) { note("loaded", e.ad, error); }
        @Override public void onAdRequestedToShow(ShowEvent e) { note("requestedToShow", e.ad, null); }
        @Override public void onAdShown(ShowEvent e, ShowError error) { note("shown", e.ad, error); }
        @Override public void onAdClicked(ClickEvent e, ClickError error) { note("clicked", e.ad, error); }
        @Override public void onImpressionRecorded(ImpressionEvent e) { note("impression", e.ad, null); }
        @Override public void onAdDismiss(DismissEvent e) { note("dismissed", e.ad, null); }
    }

    @Test
    public void eachTaskDeliversItsEvent() {
        Context context = RuntimeEnvironment.getApplication();
        Callback cb = new Callback();
        Banner banner = new Banner("banner", cb);
        Interstitial interstitial = new Interstitial("inter", cb);
        Rewarded rewarded = new Rewarded("video", cb);
        b_2 unit = new b_2();
        com.chartboost.sdk.internal.Model.a_2 model = new com.chartboost.sdk.internal.Model.a_2();
        // The anonymous listeners record arguments directly or as == comparisons. The expected
        // strings therefore show that the exact objects reached the listener.
        a_2 adListener = new a_2() {
            @Override public void a(Ad ad, String first, String second) { events.add("ad " + ad.getLocation() + " " + first + " " + second); }
        };
        h1$a sdkListener = new h1$a() {
            @Override public void a(Context c, com.chartboost.sdk.internal.Model.a_2 m, String value) { events.add("sdk " + (c == context) + " " + (m == model) + " " + value); }
        };
        q5_2 q5 = new q5_2();
        r5_2 r5 = new r5_2();
        m2_2 pair = new m2_2() {
            @Override public void a(q5_2 first, r5_2 second) { events.add("pair " + (first == q5) + " " + (second == r5)); }
        };
        // The toString forms of these errors, "ClickError: no url" and "CacheError: timeout",
        // appear unchanged in the expected strings.
        ClickError clickError = new ClickError("no url");
        CacheError cacheError = new CacheError("timeout");
        // For the same task class, the final int selects the callback: BannerCallbackTask 0 gives
        // requestedToShow and 1 gives shown. DispatchTask is built through three constructors,
        // each reaching a different receiver. TaskRunner kinds 7, 9 and 10 report a load with a
        // "No ad found" error, while kind 8 reports a load with no error.
        Object[][] cases = {
                {new AdStartTask(banner, cb, "id1", unit), "impression banner"},
                {new BannerCallbackTask(cb, banner, 0), "requestedToShow banner"},
                {new BannerCallbackTask(cb, banner, 1), "shown banner"},
                {new BannerEventTask(cb, banner, 0), "clicked banner"},
                {new BannerEventTask(cb, banner, 1), "impression banner"},
                {new InterstitialCallbackTask(cb, interstitial, 0), "dismissed inter"},
                {new InterstitialCallbackTask(cb, interstitial, 1), "shown inter"},
                {new RewardedCallbackTask(cb, rewarded, 0), "dismissed video"},
                {new RewardedCallbackTask(cb, rewarded, 1), "shown video"},
                {new ErrorCallbackTask(interstitial, cb, "id1", clickError, unit, 0), "clicked inter ClickError: no url"},
                {new ErrorCallbackTask(rewarded, cb, "id1", cacheError, unit, 1), "loaded video CacheError: timeout"},
                {new DispatchTask(banner, adListener, "first", "second", 0), "ad banner first second"},
                {new DispatchTask(rewarded, cb, "id1", unit, 1), "shown video"},
                {new DispatchTask(sdkListener, context, model, "value"), "sdk true true value"},
                {new RetryTask(cb, interstitial, "traits", 3), "requestedToShow inter"},
                {new RewardDialogTask(pair, q5, r5, 0), "pair true true"},
                {new TaskRunner(7, new j3_2(), interstitial), "loaded inter CacheError: No ad found"},
                {new TaskRunner(8, cb, banner), "loaded banner"},
                {new TaskRunner(9, new o0_2(), banner), "loaded banner CacheError: No ad found"},
                {new TaskRunner(10, new v4_2(), rewarded), "loaded video CacheError: No ad found"},
        };
        // Clearing before each run lets List.of(c[1]) demand exactly one event. The task's simple
        // class name labels any failure.
        for (Object[] c : cases) {
            events.clear();
            ((Runnable) c[0]).run();
            assertEquals(c[0].getClass().getSimpleName(), List.of(c[1]), events);
        }
    }

    @Test
    public void theSdkStartsWithItsConfigurationAndAnAdOpensItsUrl() {
        s1_2 sdk = new s1_2();
        List<Object> results = new ArrayList<>();
        // A valid JSON configuration is parsed into sdk.config, and the listener receives null.
        new AdStartTask(sdk, "start", "{\"cache\":true}", results::add).run();
        // Text that is not JSON reaches the listener as a StartError, which is recorded by its
        // class name after the earlier null.
        new AdStartTask(sdk, "start", "not json", error -> results.add(error.getClass().getSimpleName())).run();
        assertEquals(true, sdk.config.optBoolean("cache"));
        assertEquals(Arrays.asList(null, "StartError"), results);

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the started activity instead of launching it, so
        // getNextStartedActivity returns the intent that the forwarder built.
        new CallbackForwarder(new c0_2(), new r_2(app)).a("https://example.com/offer");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/offer", opened.getDataString());
    }
}
