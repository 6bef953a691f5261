// Stand-in for Unity Ads' SCAR loaded-ad interface (not in the build): an ad shown on an activity.
package admodel;

import android.app.Activity;

public interface ShowableAd {
    void show(Activity activity);
}
