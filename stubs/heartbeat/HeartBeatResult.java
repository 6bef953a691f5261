// Stand-in for firebase-common's HeartBeatResult of newer versions (firebase-common 20.0.0's one
// has other members): one user agent with the dates it was used on.
package heartbeat;

import java.util.List;

public abstract class HeartBeatResult {
    public abstract String getUserAgent();

    public abstract List<String> getUsedDates();
}
