package ads;

import android.content.Context;

import app.ui.AppPrefs;

import com.makeopinion.cpxresearchlib.CPXResearch;

/**
 * Holds the CPX Research SDK object of the signed-in user; the offers screen opens its survey list.
 */
public final class CpxResearchHolder {
    public static CPXResearch cpxResearch;

    /** Called once the user id (pref "e") is known. */
    public static void init(Context context) {
        cpxResearch = new CPXResearch("YOUR_CPX_APP_ID", AppPrefs.getString(context, "e"));
    }
}
