// Stand-in for firebase-common's heartbeat storage (not in firebase-common 20.0.0): in
// SharedPreferences it keeps the last date a heartbeat was recorded ("last-used-date"), the current
// user agent, and the dates not yet sent under the agent each was recorded with ("used-dates|" +
// agent), as the heartbeat payload groups them.
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

public final class HeartBeatStorage {
    private static final String USED_DATES = "used-dates|";
    public final SharedPreferences prefs;

    public HeartBeatStorage(Context context, String persistenceKey) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat" + persistenceKey, Context.MODE_PRIVATE);
    }

    /** One heartbeat a day: true when none was recorded on the day of millis yet. */
    public synchronized boolean shouldRecord(long millis) {
        return !formatDate(millis).equals(prefs.getString("last-used-date", ""));
    }

    /** The UTC day of millis as yyyy-MM-dd. */
    public String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public synchronized void addUsedDate(String date) {
        String key = USED_DATES + prefs.getString("user-agent", "");
        Set<String> dates = new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
        dates.add(date);
        prefs.edit().putStringSet(key, dates).commit();
    }

    public synchronized void setUserAgent(String userAgent) {
        prefs.edit().putString("user-agent", userAgent).commit();
    }

    public synchronized ArrayList<HeartBeatResult> getStoredHeartBeats() {
        ArrayList<HeartBeatResult> results = new ArrayList<>();
        for (String key : new TreeSet<>(prefs.getAll().keySet())) {
            if (key.startsWith(USED_DATES)) {
                ArrayList<String> dates = new ArrayList<>(prefs.getStringSet(key, new HashSet<>()));
                Collections.sort(dates);
                results.add(new HeartBeatResultImpl(key.substring(USED_DATES.length()), dates));
            }
        }
        return results;
    }

    public synchronized void clearStoredHeartBeats() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(USED_DATES)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
